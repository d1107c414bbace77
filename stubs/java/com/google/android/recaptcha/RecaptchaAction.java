package com.google.android.recaptcha;

/*
 * Stand-in for the reCAPTCHA SDK's action name (not served here): the name of the protected step.
 */
public final class RecaptchaAction {
    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public static RecaptchaAction custom(String action) {
        return new RecaptchaAction(action);
    }

    public String getAction() {
        return action;
    }
}
