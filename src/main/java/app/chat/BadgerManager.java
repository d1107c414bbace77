package app.chat;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public final class BadgerManager {
    public static BadgerManager instance;
    public final HashMap values;

    /**
     * Both branches start with an empty map, so type has no effect on the initial state.
     */
    public BadgerManager(int type) {
        if (type != 1) {
            this.values = new HashMap();
            return;
        }
        this.values = new HashMap();
    }

    /**
     * Fields are checked in this order: orderId, mid, txnToken, callbackUrl. The first empty one
     * throws. Amount is stored without a check.
     */
    public BadgerManager(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.values = new HashMap();
        if (TextUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("Invalid orderId");
        } else if (!TextUtils.isEmpty(mid)) {
            if (!TextUtils.isEmpty(txnToken)) {
                if (!TextUtils.isEmpty(callbackUrl)) {
                    this.values.put("ORDER_ID", orderId);
                    this.values.put("TXN_AMOUNT", amount);
                    this.values.put("MID", mid);
                    this.values.put("TXN_TOKEN", txnToken);
                    this.values.put("CALLBACK_URL", callbackUrl);
                    return;
                }
                throw new IllegalArgumentException("Invalid callbackurl");
            }
            throw new IllegalArgumentException("Invalid txnToken");
        } else {
            throw new IllegalArgumentException("Invalid mid");
        }
    }

    /**
     * Returns the first element of the float array stored under owner and then key. It returns NaN
     * when the owner, key or array is missing, or the array is empty.
     */
    public final float getFloat(Object owner, String key) {
        if (!this.values.containsKey(owner)) {
            return Float.NaN;
        }
        HashMap hashMap = (HashMap) this.values.get(owner);
        if (hashMap == null || !hashMap.containsKey(key)) {
            return Float.NaN;
        }
        float[] floats = (float[]) hashMap.get(key);
        if (floats == null) {
            return Float.NaN;
        }
        if (floats.length > 0) {
            return floats[0];
        }
        return Float.NaN;
    }

    /**
     * Lazily starts one HandlerThread named "HT-Badger" and reuses it after that.
     */
    public final Handler getHandler() {
        HandlerThread handlerThread;
        // The lock on the map ensures concurrent callers share a single thread.
        synchronized (this.values) {
            handlerThread = (HandlerThread) this.values.get("Badger");
            if (handlerThread == null) {
                String name = "HT-".concat(TextUtils.isEmpty("Badger") ? "Default" : "Badger");
                handlerThread = new HandlerThread(name);
                handlerThread.start();
                this.values.put("Badger", handlerThread);
            }
        }
        // Every call returns a new Handler, but all of them use the same looper.
        return new Handler(handlerThread.getLooper());
    }
}
