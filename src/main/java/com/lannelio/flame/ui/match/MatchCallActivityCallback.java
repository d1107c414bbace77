/*
 * Holds a MatchCallActivity as a MatchDialog.MatchListener and declares no methods of its own.
 */
package com.lannelio.flame.ui.match;

public final class MatchCallActivityCallback implements MatchDialog.MatchListener {
    public final MatchCallActivity activity;

    public MatchCallActivityCallback(MatchCallActivity activity) {
        this.activity = activity;
    }
}
