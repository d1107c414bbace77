/*
 * Once the VIP membership state arrives, any state other than 1 starts a user lookup for the
 * message's session, handled by UserIconLoader; state 1 and failures do nothing.
 */
package app.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;

import app.support.CallSignaling;
import app.support.VipManager;

public final class ConfirmCallback implements VipManager.VipCallback {
  public final MessageNotifier host;
  public final IMMessage bodyMessage;

  public ConfirmCallback(MessageNotifier host, IMMessage message) {
    this.host = host;
    this.bodyMessage = message;
  }

  @Override
  public void onFailure() {
    // pass
  }

  @Override
  public void onSuccess(int memberState) {
    MessageNotifier host = this.host;
    IMMessage bodyMessage = this.bodyMessage;
    if (memberState != 1) {
      // The session id goes in as a one-element list, and the host's toString() serves as the
      // requester value.
      CallSignaling.MessageApi.instance.getUsers(
          /* requester */ host.toString(),
          /* sessionIds */ Arrays.asList(bodyMessage.getSessionId()),
          new UserIconLoader(host, bodyMessage));
    }
  }
}
