package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

/*
 * Stand-in for the reCAPTCHA SDK's tasks client (not served here). The app stores the client it is
 * handed (RecordTouchHandler → UserInfoPage.recaptchaClient) and asks it for a token per action.
 */
public interface RecaptchaTasksClient {
    /** A token for one action, handed to the backend with the request it protects. */
    Task<String> executeTask(RecaptchaAction action);
}
