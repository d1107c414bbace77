/*
 * Keeps pending callbacks in two-level maps: the outer key groups callbacks by caller, and the
 * inner key identifies one request. FreeMsgNumListener and SendMsgCheckListener look up their
 * callback here only when a response arrives. Removing a group beforehand therefore makes later
 * responses for it do nothing. One shared instance is reached through InstanceHolder.INSTANCE.
 */
package app.support;

import android.text.TextUtils;

import com.lannelio.woodata.entities.response.FreeMsgNumRe;

import java.util.HashMap;

public final class CallbackRegistry {
    public final HashMap<Object, HashMap<Object, SendMsgCallback>> sendMsgCallbacks = new HashMap<>();

    public final HashMap<Object, HashMap<Object, FreeMsgNumCallback>> freeMsgCallbacks = new HashMap<>();

    /**
     * Null or empty keys are ignored. Otherwise both maps lose the whole group, so listeners
     * already in flight for that key find no callback.
     */
    public final void removeCallbacks(String mapKey) {
        if (!TextUtils.isEmpty(mapKey)) {
            HashMap<Object, SendMsgCallback> objs = this.sendMsgCallbacks.get(mapKey);
            if (objs != null) {
                objs.clear();
            }

            this.sendMsgCallbacks.remove(mapKey);
            HashMap<Object, FreeMsgNumCallback> freeObjs = this.freeMsgCallbacks.get(mapKey);
            if (freeObjs != null) {
                freeObjs.clear();
            }

            this.freeMsgCallbacks.remove(mapKey);
        }
    }


    /**
     * Receives the free-message count result from FreeMsgNumListener.
     */
    public interface FreeMsgNumCallback {
        void onSuccess(FreeMsgNumRe re);

        void onFailure();
    }

    /**
     * Told by SendMsgCheckListener whether the chat page may be opened, or that the check failed.
     */
    public interface SendMsgCallback {
        void onResult(boolean canOpenChatPage);

        void onError();
    }

    public static final class InstanceHolder {
        public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }
}
