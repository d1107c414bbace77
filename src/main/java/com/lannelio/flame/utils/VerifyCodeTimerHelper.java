/*
 * Runs a 60-second resend countdown on a send-code button and keeps it across pause and resume.
 * The send time is stored in KeyValueData. Once the caller adds lifecycleObserver to a lifecycle,
 * it can rebuild the countdown from the elapsed seconds on resume. Pause cancels the timer and
 * schedules the DispatchRunnable after 300 ms, as onFinish does.
 */
package com.lannelio.flame.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.dispatch.DispatchRunnable;

import com.lannelio.woodata.local.KeyValueData;

public final class VerifyCodeTimerHelper {
    public final EditText codeInput;
    public CountDownTimer countDownTimer;
    public final Context context;
    public final TextView sendCodeButton;
    public final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                owner.getLifecycle().removeObserver(this);
            } else if (event == Lifecycle.Event.ON_RESUME) {
                // Continue a countdown that was still running when the screen was left
                long phoneSendVerifyCodeTime = KeyValueData.getInstance().getPhoneSendVerifyCodeTime();
                // A stored time of 0 means no countdown is pending; onFinish writes 0.
                if (phoneSendVerifyCodeTime != 0L) {
                    long elapsedSeconds = (System.currentTimeMillis() - phoneSendVerifyCodeTime) / 1000L;
                    // Resuming less than a second after sending, or 60 s or later, starts no
                    // countdown.
                    if (elapsedSeconds != 0L && elapsedSeconds < 60L) {
                        VerifyCodeTimerHelper.this.startCountdown(elapsedSeconds);
                    }
                }
            } else if (event == Lifecycle.Event.ON_PAUSE && VerifyCodeTimerHelper.this.countDownTimer != null) {
                // The stored send time stays, so the time spent paused counts once the screen
                // resumes.
                VerifyCodeTimerHelper.this.countDownTimer.cancel();
                VerifyCodeTimerHelper.this.countDownTimer = null;
                VerifyCodeTimerHelper.this.sendCodeButton.postDelayed(new DispatchRunnable(VerifyCodeTimerHelper.this, 12), 300L);
            }
        }
    };

    public VerifyCodeTimerHelper(Context context, TextView textView, EditText editText) {
        this.context = context;
        this.sendCodeButton = textView;
        this.codeInput = editText;
    }

    public void startCountdown(long elapsedSeconds) {
        // 0 marks a fresh send and records the time. A positive value resumes an earlier countdown
        // without touching the stored time.
        if (elapsedSeconds == 0) {
            KeyValueData.getInstance().setPhoneSendVerifyCodeTime(System.currentTimeMillis());
        }
        this.sendCodeButton.setEnabled(false);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null && countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // One extra second lets the first tick show the full count. Example: elapsed 0 gives 61000
        // ms, and the first tick reads round(61) - 1, shown as "60s". Elapsed 20 gives 41000 ms
        // and starts at "40s".
        CountDownTimer timer = new CountDownTimer(((60 - elapsedSeconds) * 1000) + 1000, 1000L) {
            @Override // android.os.CountDownTimer
            public void onFinish() {
                VerifyCodeTimerHelper.this.sendCodeButton.setText("0s");
                VerifyCodeTimerHelper.this.sendCodeButton.postDelayed(new DispatchRunnable(VerifyCodeTimerHelper.this, 12), 300L);
                VerifyCodeTimerHelper.this.countDownTimer = null;
                KeyValueData.getInstance().setPhoneSendVerifyCodeTime(0L);
            }

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                int round = Math.round(((float) millisUntilFinished) / 1000.0f) - 1;
                String str = "0s";
                // Guards against a negative count near the end of the timer.
                if (round >= 0) {
                    str = round + "s";
                }
                VerifyCodeTimerHelper.this.sendCodeButton.setText(str);
            }
        };
        this.countDownTimer = timer;
        timer.start();
    }
}
