/*
 * Timer task that drives a CountdownPopup: each tick is posted to the popup's main-thread handler,
 * where it either shows the remaining seconds or stops the timer and closes the popup.
 */
package app.vip.handlers;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final CountdownPopup popup;
    public int secondsLeft = 5;

    public CountdownTask(CountdownPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.handler.post(new Runnable() {
            @Override
            public void run() {
                // Counting starts at 5, so the ticks show 5, 4, 3, 2, 1 and 0; the seventh tick
                // finds -1, cancels the timer and dismisses.
                if (secondsLeft < 0) {
                    popup.timer.cancel();
                    popup.dismiss();
                } else {
                    popup.setCountdownText(secondsLeft + "");
                    secondsLeft--;
                }
            }
        });
    }
}
