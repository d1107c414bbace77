/*
 * Links a content view's scrolling with header views. It finds the scrollable view under a touch
 * point, reports whether the current view can scroll up or down, and offsets top and bottom views
 * by translation for an over-drag. It also replays an animated fling on scrollView. The fling
 * needs startScroll first, which checks the direction can scroll and sets lastScrollY, the
 * baseline each animation frame's delta is measured from.
 */
package scroll.linkage;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import scroll.api.ScrollContent;
import scroll.boundary.ScrollBoundaryChecker;
import scroll.util.ScrollViews;

public final class ScrollLinkage implements ScrollContent, ValueAnimator.AnimatorUpdateListener {

    public final View rootView;

    /**
     * Target that startScroll checks and onAnimationUpdate scrolls.
     */
    public View scrollView;

    /**
     * View whose edges canScrollUp and canScrollDown test.
     */
    public View currentView;

    /**
     * 底部滚动联动视图
     */
    public View bottomView;

    /**
     * 顶部滚动联动视图
     */
    public View topView;

    /**
     * 记录惯性滚动的偏移距离
     */
    public int lastScrollY = 0;

    /**
     * These flags can switch off a direction whatever the boundary checker reports.
     */
    public boolean upEnabled = true;

    public boolean downEnabled = true;

    public ScrollBoundaryChecker scrollChecker = new ScrollBoundaryChecker();

    /**
     * 递归从 view 开始，找到手指 x, y 底下的最上层的可滚动 view，否则返回 defView
     *
     * @param view 递归的起点
     * @param pt   手指的 x, y
     * @param defView 找不到可滚动的 view 时，需要返回的 view
     * @return 找到的 view 或者 defView
     */
    public static View findScrollTarget(View view, PointF pt, View defView) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int count = vp.getChildCount();
            PointF pointTmp = new PointF();
            while (count > 0) {
                count--; // 上层的 view ，在 ViewGroup 中的位置更靠后，所以这里要从后遍历
                View child = vp.getChildAt(count);
                boolean isHit = ScrollViews.isPointInChild(vp, child, pt.x, pt.y, pointTmp);
                if (isHit) {
                    // A ViewPager is never returned itself. The search descends into its children
                    // instead, as it does for any hit child that cannot scroll.
                    if (!(child instanceof ViewPager) && ScrollViews.isScrollableView(child)) {
                        return child;
                    } else {
                        // pt is shifted into the child's coordinates for the recursive call and
                        // shifted back afterwards, so the caller's point is unchanged.
                        pt.offset(pointTmp.x, pointTmp.y);
                        View targetView = findScrollTarget(child, pt, defView);
                        pt.offset(-pointTmp.x, -pointTmp.y);
                        // The first hit child decides the result: if nothing scrollable is found
                        // inside it, defView comes back without the children beneath it being
                        // tried.
                        return targetView;
                    }
                }
            }
            return defView;
        } else {
            return defView;
        }
    }

    public ScrollLinkage(View rootView) {
        // All three views start as the same root view.
        this.rootView = scrollView = currentView = rootView;
    }

    public final boolean canScrollUp() {
        return upEnabled && scrollChecker.canScrollUp(currentView);
    }

    public final boolean canScrollDown() {
        return downEnabled && scrollChecker.canScrollDown(currentView);
    }

    /**
     * Example: dy = 30 with a top view found moves that view down 30 and keeps rootView at 0. dy =
     * -20 with bottomId -1 moves rootView up 20 instead.
     */
    public final void translateHeaders(int dy, int topId, int bottomId) {
        boolean topResult = false;
        if (topId != -1) {
            View view = rootView.findViewById(topId);
            if (view != null) {
                if (dy > 0) {
                    topResult = true;
                    view.setTranslationY(dy);
                }
                // 恢复位置
                else if (view.getTranslationY() > 0) {
                    view.setTranslationY(0);
                }
            }
        }

        if (bottomId != -1) {
            View view = rootView.findViewById(bottomId);
            if (view != null) {
                if (dy < 0) {
                    // topResult is set here too, so a moved bottom view also keeps rootView in
                    // place.
                    topResult = true;
                    view.setTranslationY(dy);
                }
                // 恢复位置
                else if (view.getTranslationY() < 0) {
                    view.setTranslationY(0);
                }
            }
        }

        // 恢复位置
        if (!topResult) {
            rootView.setTranslationY(dy);
        } else {
            rootView.setTranslationY(0);
        }

        // topView follows only downward offsets and bottomView only upward ones.
        if (topView != null) {
            topView.setTranslationY(Math.max(0, dy));
        }
        if (bottomView != null) {
            bottomView.setTranslationY(Math.min(0, dy));
        }
    }

    public final ScrollLinkage startScroll(int dy) {
        if (scrollView == null || dy == 0) {
            return null;
        }

        // Negative dy needs content further down and positive dy needs content further up. dy =
        // -50 with room below stores -50 and returns this; with no room the method returns null.
        if ((dy < 0 && scrollView.canScrollVertically(1))
                || (dy > 0 && scrollView.canScrollVertically(-1))
        ) {
            lastScrollY = dy;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int curScroll;
        curScroll = (Integer) animation.getAnimatedValue();
        try {
            // Only the change since the last frame is scrolled, scaled by scaleY: lastScrollY -50
            // and a value of -80 give -30 at scale 1.
            float dy = (curScroll - lastScrollY) * scrollView.getScaleY();
            // AbsListView gets scrollListBy because View.scrollBy on a list shifts the view's own
            // scroll offset rather than its rows.
            if (scrollView instanceof AbsListView) {
                ((AbsListView) scrollView).scrollListBy((int) dy);
            } else {
                scrollView.scrollBy(0, (int) dy);
            }
        } catch (Throwable ex) {
            // Errors are printed and swallowed, and lastScrollY still advances, so a failed
            // frame's delta is not carried into the next frame.
            ex.printStackTrace();
        }
        lastScrollY = curScroll;
    }
}
