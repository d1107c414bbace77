package scroll.boundary;

import android.view.View;

/** Tells whether a content view still has room to scroll before the drag moves the headers. */
public class ScrollBoundaryChecker {

    /** True when the view is not at its top, i.e. it can still scroll towards the start. */
    public boolean canScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    /** True when the view is not at its bottom, i.e. it can still scroll towards the end. */
    public boolean canScrollDown(View view) {
        return view != null && view.canScrollVertically(1);
    }
}
