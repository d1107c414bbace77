package k1;

/**
 * Marker type of the hand-written view bindings in app.ui.binding. Each binding keeps its own
 * root view field; nothing is required here.
 */
public interface a_2 {
}
