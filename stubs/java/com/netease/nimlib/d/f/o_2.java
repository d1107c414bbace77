/* The app's own action holder placed in the IM SDK's package (not an SDK class): built with its kind and handed to IndexedConsumer / IndexedTask, which read nothing else from it. */
package com.netease.nimlib.d.f;

public final class o_2 {
    public final int a;

    public o_2(int a) {
        this.a = a;
    }
}
