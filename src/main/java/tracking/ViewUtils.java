package tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Walks a view tree and reads what each view shows, for screen tracking. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Every view below root (not root itself), parents before their children. */
    public static List<View> getChildViews(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View parent, List<View> out) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            out.add(child);
            collect(child, out);
        }
    }

    /** The text a view shows (a TextView's text, else its content description), or "" when none. */
    public static String getViewText(View view) {
        CharSequence text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText();
        }
        if (text == null || text.length() == 0) {
            text = view.getContentDescription();
        }
        return text == null ? "" : text.toString();
    }
}
