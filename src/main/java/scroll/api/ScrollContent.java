package scroll.api;

/** Scrollable content whose header views follow the drag. */
public interface ScrollContent {

    boolean canScrollUp();

    boolean canScrollDown();

    /** Moves the linked header views by dy (positive moves the top one, negative the bottom one). */
    void translateHeaders(int dy, int topId, int bottomId);
}
