package app.adapter;

/** Marks a list listener that also takes child-view clicks; it declares no method of its own. */
public interface ItemChildClickHandler {
}
