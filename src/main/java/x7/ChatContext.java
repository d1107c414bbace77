package x7;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The chat screen as its panels (input bar, message list, gift panel, actions) see it.
 */
public interface ChatContext {

    /** The list finished refreshing. */
    void onRequestRefresh();

    /** Scrolls the list to the newest message shortly after. */
    void scrollToLatestDelayed();

    /** 1 plays voice messages through the earpiece, anything else through the speaker. */
    void setVoicePlayMode(int mode);

    /** Sends message in this chat. */
    void onSendMessage(IMMessage message);

    /** The peer's user id, 0 when unknown. */
    long getUserId();

    /** A locked private photo was tapped. */
    void handlePrivatePhoto(IMMessage message);

    /** Shows the loading dialog with the string resId (0 or less: the generic text). */
    void showLoadingText(int resId);

    /** Collapses the input area's bottom panel. */
    void hideBottomPanel();

    default void sendMessage(IMMessage message) {
        onSendMessage(message);
    }

    default void send(IMMessage message) {
        onSendMessage(message);
    }

    /** Closes the open bottom panel (e.g. the gift panel after sending a gift). */
    default void closePanel() {
        hideBottomPanel();
    }

    default void showLoading(int resId) {
        showLoadingText(resId);
    }

    /** The message list is being scrolled: the input area's bottom panel collapses. */
    default void onListScrolled() {
        hideBottomPanel();
    }

    /** The input area was opened: the newest messages stay in sight. */
    default void onInputShown() {
        scrollToLatestDelayed();
    }

    /**
     * The user's VIP status was looked up (0 = not VIP). A chat screen that shows VIP-only
     * content overrides this; the default shows nothing differently.
     */
    default void setVipStatus(int status) {
    }
}
