package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/*
 * Stand-in for the reCAPTCHA SDK's entry point (not served here). No Google service is reached:
 * the client is made in process and each token names the site key, the action and a fresh id.
 */
public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, final String siteKey) {
        RecaptchaTasksClient client = new RecaptchaTasksClient() {
            @Override
            public Task<String> executeTask(RecaptchaAction action) {
                return Tasks.forResult(siteKey + ":" + action.getAction() + ":" + UUID.randomUUID());
            }
        };
        return Tasks.forResult(client);
    }
}
