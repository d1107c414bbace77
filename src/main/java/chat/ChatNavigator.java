package chat;

import android.content.Context;

import com.lannelio.woochat.chat.http.SessionCustomization;
import com.lannelio.woodata.entities.UserBean;

import utils.ActivityUtils;

/**
 * Opens chats from the feed screens.
 */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    /** Opens the chat with user; a null customization uses the app's P2P customization. */
    public static void goToChat(Context context, UserBean user, SessionCustomization customization) {
        ActivityUtils.openChat(context, user, customization);
    }
}
