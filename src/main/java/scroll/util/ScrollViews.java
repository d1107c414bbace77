package scroll.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

/** Hit testing and scrollability checks for finding the view a finger scrolls. */
public final class ScrollViews {

    private ScrollViews() {
    }

    /**
     * Whether (x, y), in parent's coordinates, falls on a visible child. On a hit, offset receives
     * what to add to the point to get it in the child's coordinates.
     */
    public static boolean isPointInChild(ViewGroup parent, View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float dx = parent.getScrollX() - child.getLeft() - child.getTranslationX();
        float dy = parent.getScrollY() - child.getTop() - child.getTranslationY();
        float localX = x + dx;
        float localY = y + dy;
        boolean hit = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (hit && offset != null) {
            offset.set(dx, dy);
        }
        return hit;
    }

    /** Lists, scroll views, web views and nested-scrolling views scroll their own content. */
    public static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent;
    }
}
