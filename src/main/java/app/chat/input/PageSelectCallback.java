/*
 * Copies the result of a VIP lookup into the session's message sender.
 */
package app.chat.input;

import app.support.VipManager;

public final class PageSelectCallback implements VipManager.VipCallback {
    public final MessageInputController controller;

    public PageSelectCallback(MessageInputController messageInputController) {
        this.controller = messageInputController;
    }

    @Override
    public final void onSuccess(int i) {
        this.controller.getSessionContext().messageSender.setVipStatus(i);
    }

    @Override
    public final void onFailure() {
        // A failed lookup sets VIP status to 0, the same value a successful lookup returning 0
        // would set.
        this.controller.getSessionContext().messageSender.setVipStatus(0);
    }
}
