package tasks;

import android.view.View;
import android.widget.TextView;

import com.lannelio.woodata.http.callback.HttpResponeListener;

import app.ui.FocusWatcher;

/**
 * A step run on the main thread; kind picks it.
 * 3: a view gained or lost focus: a text view showing 1 to 100 characters is queued on its
 * FocusWatcher (first the view, second the watcher) for its text to be read.
 * 17: a request started: the listener (first) hears onStart with the request key (second).
 */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FocusRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                View view = (View) first;
                FocusWatcher watcher = (FocusWatcher) second;
                if (view instanceof TextView) {
                    int length = ((TextView) view).getText().toString().trim().length();
                    if (length > 0 && length <= 100) {
                        watcher.getPendingViews().add(view);
                    }
                }
                break;
            }
            case 17:
                ((HttpResponeListener) first).onStart((String) second);
                break;
        }
    }
}
