/*
 * A Runnable whose run method does nothing, for callers that need one.
 */
package com.lannelio.flame.ui.main;

public final class NoopRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
