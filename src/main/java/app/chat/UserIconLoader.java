package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lannelio.woodata.entities.UserBean;

import app.support.CallSignaling;

import java.io.File;
import java.util.List;

/**
 * Loads the sender's small icon and hands it to a MessageToastTarget for this message.
 */
public final class UserIconLoader implements CallSignaling.UserDataCallback {
    public final MessageNotifier host;
    public final IMMessage message;

    public UserIconLoader(MessageNotifier host, IMMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void onUsersFetched(List<UserBean> list) {
        // A null or empty list is ignored, and only the first user is used.
        if (list != null) {
            if (list.size() > 0) {
                UserBean userBean = list.get(0);
                String iconUrl = userBean.smallIcon;
                MessageNotifier messageNotifier = this.host;
                // The icon is requested at 80x80 pixels.
                RequestBuilder<File> builder = Glide.with(messageNotifier.application).asFile().load(iconUrl).override(80, 80);
                ((RequestBuilder) builder).into(new MessageToastTarget(this.message, userBean));
            }
        }
    }

    /**
     * Failures are ignored, so no toast is shown.
     */
    @Override
    public final void onFetchFailed() {
    }
}
