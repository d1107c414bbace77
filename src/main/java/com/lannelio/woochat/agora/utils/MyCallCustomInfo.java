package com.lannelio.woochat.agora.utils;

import java.io.Serializable;

/**
 * Call options the caller sends inside the invite and the callee's call screen gets as the
 * "my_call_custom_info" extra.
 */
public class MyCallCustomInfo implements Serializable {

    /**
     * Whether the call is charged in diamonds.
     */
    public boolean consumesDiamonds;

    public MyCallCustomInfo(boolean consumesDiamonds) {
        this.consumesDiamonds = consumesDiamonds;
    }
}
