package app.chat;

import android.widget.FrameLayout;

import app.ui.binding.ToastNotificationBinding;

/**
 * Hides and then detaches the banner view. Any exception is swallowed, so a view that was already
 * removed is tolerated.
 */
public final class RemoveViewTask implements Runnable {
    public final ToastNotificationBinding holder;
    public final FrameLayout container;

    public RemoveViewTask(ToastNotificationBinding holder, FrameLayout container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final void run() {
        ToastNotificationBinding reportMenuBinding = this.holder;
        try {
            // 8 is View.GONE.
            reportMenuBinding.root().setVisibility(8);
            this.container.removeView(reportMenuBinding.root());
        } catch (Exception ignored) {
        }
    }
}
