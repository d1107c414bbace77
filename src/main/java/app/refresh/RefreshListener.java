package app.refresh;

/** Told when the user pulls a list to reload it. */
public interface RefreshListener {

    void onRefresh();
}
