package app.adapterevents;

/**
 * Maps a value met in a list row to the value used for it (e.g. whether an id is in a set).
 */
public interface ChildViewClickListener {
    Object transform(Object value);
}
