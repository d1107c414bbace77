package app.chat;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.ui.binding.ToastNotificationBinding;

public final class MessageClickListener implements View.OnClickListener {
    public final MessageNotifier host;
    public final IMMessage message;
    public final FrameLayout container;
    public final ToastNotificationBinding holder;

    public MessageClickListener(MessageNotifier host, IMMessage message, FrameLayout container, ToastNotificationBinding holder) {
        this.host = host;
        this.message = message;
        this.container = container;
        this.holder = holder;
    }

    /**
     * Opens the message's screen through the application context, then removes the in-app banner.
     */
    @Override
    public void onClick(View view) {
        MessageNotifier messageNotifier = this.host;
        Intent intent = messageNotifier.buildIntent(message);
        messageNotifier.application.startActivity(intent);
        // The removal is posted to the main handler. Any exception is swallowed, so a banner that
        // is already gone does not crash the click.
        messageNotifier.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    MessageClickListener.this.container.removeView(holder.root());
                } catch (Exception ignored) {
                }
            }
        });
    }
}
