/*
 * Shared holder, reached through InstanceHolder.instance, of the listener list that
 * MessageDispatchTask walks and of a Handler bound to the main looper.
 */
package call;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

public final class MessageListenerRegistry {

  /**
   * 单例模式，只执行一次
   */
  public static final class InstanceHolder {
    public static final MessageListenerRegistry instance = new MessageListenerRegistry();
  }

  public interface MessageListener {
    void onMessage(IMMessage message);
  }

  /**
   * Raw list; every entry must be a MessageListener, because dispatch casts each one.
   */
  public final ArrayList listeners = new ArrayList<>();
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

}
