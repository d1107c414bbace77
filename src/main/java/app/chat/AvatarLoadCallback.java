/*
 * Turns a fetched user list into a message notification. Glide downloads the first user's small
 * icon as a file sized to 80 by 80. Once it is ready, MessageNotifier posts the notification with
 * that user's nickname, the message's push content and the image file.
 */
package app.chat;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woochat.custom.PushContentBuilder;
import com.lannelio.woodata.entities.UserBean;

import app.support.CallSignaling;

import java.io.File;
import java.util.List;

public final class AvatarLoadCallback implements CallSignaling.UserDataCallback {
  public final MessageNotifier host;
  public final IMMessage imMessage;

  public AvatarLoadCallback(MessageNotifier host, IMMessage imMessage) {
    this.host = host;
    this.imMessage = imMessage;
  }

  @Override
  public void onUsersFetched(final List<UserBean> users) {
    // Only the first user is used; a null or empty list, like a failed fetch, posts no
    // notification.
    if (users != null && users.size() > 0) {
      RequestBuilder<File> requestBuilder = Glide.with(host.application)
          .asFile()
          .load(users.get(0).smallIcon)
          .override(80, 80);
      requestBuilder.into(
          new CustomTarget() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
              // pass
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
              // The target is declared raw, so the resource arrives as Object; asFile() above is
              // what makes it a File.
              File imageFile = (File) resource;
              MessageNotifier.showNotification(
                  host,
                  imMessage,
                  users.get(0).nickname,
                  PushContentBuilder.build(imMessage),
                  imageFile);
            }
          });
    }
  }

  @Override
  public void onFetchFailed() {
    // pass
  }
}
