package app.chat;

import android.widget.FrameLayout;

import app.ui.binding.ReportMenuBinding;

/**
 * Hides and then detaches the banner view. Any exception is swallowed, so a view that was already
 * removed is tolerated.
 */
public final class RemoveViewTask implements Runnable {
    public final ReportMenuBinding holder;
    public final FrameLayout container;

    public RemoveViewTask(ReportMenuBinding holder, FrameLayout container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public final void run() {
        ReportMenuBinding reportMenuBinding = this.holder;
        try {
            // 8 is View.GONE.
            reportMenuBinding.root().setVisibility(8);
            this.container.removeView(reportMenuBinding.root());
        } catch (Exception ignored) {
        }
    }
}
