package app.chat;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import app.res2.IdRes;
import imagetarget.ImageTarget;
import imagetransition.ImageTransition;
import androidx.core.app.NotificationCompat;

/**
 * Once the avatar bitmap loads, posts the message notification, then rings and vibrates.
 */
public final class NotificationImageTarget extends ImageTarget {
    public final MessageNotifier host;
    public final RemoteViews remoteViews;
    public final NotificationCompat.Builder builder;

    public NotificationImageTarget(MessageNotifier host, RemoteViews remoteViews, NotificationCompat.Builder builder) {
        this.host = host;
        this.remoteViews = remoteViews;
        this.builder = builder;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.remoteViews.setImageViewBitmap(IdRes.iv_head, bitmap);
        // The RemoteViews is reattached so the built notification shows the new avatar.
        this.builder.setContent(this.remoteViews);
        Notification notification = this.builder.build();
        MessageNotifier messageNotifier = this.host;
        // Each notification uses the current requestCode and then increments it. Distinct ids keep
        // earlier notifications from being replaced.
        messageNotifier.getNotificationManager().notify(MessageNotifier.requestCode, notification);
        MessageNotifier.requestCode++;
        NotificationAlerter.getInstance().playRingtone();
        NotificationAlerter.getInstance().vibrate();
        // The ringtone is stopped after 1000 ms on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new StopSoundTask(), 1000);
    }
}
