/*
 * When run, delivers one message to each MessageListener in a MessageListenerRegistry, in list
 * order; the registry's raw list is cast to ArrayList, and an entry that is not a MessageListener
 * throws ClassCastException.
 */
package call;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public final class MessageDispatchTask implements Runnable {

  public final MessageListenerRegistry listeners;
  public final IMMessage message;

  public MessageDispatchTask(MessageListenerRegistry listeners, IMMessage message) {
    this.listeners = listeners;
    this.message = message;
  }

  @Override
  public final void run() {
    for (MessageListenerRegistry.MessageListener listener : (ArrayList<MessageListenerRegistry.MessageListener>) listeners.listeners) {
      listener.onMessage(message);
    }
  }
}
