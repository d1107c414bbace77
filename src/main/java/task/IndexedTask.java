package task;

import com.google.android.recaptcha.Recaptcha;
import com.lannelio.flame.ui.userinfo.UserInfoPage;

/**
 * Background work picked by kind (first and second are the handlers the caller built it with).
 * 3: the bind-phone panel (target) was shown: its reCAPTCHA client is fetched ahead of the
 * send-code check, when it has none yet.
 */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedTask(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                UserInfoPage page = (UserInfoPage) target;
                if (page.recaptchaClient == null) {
                    Recaptcha.getTasksClient(page.activity.getApplication(), UserInfoPage.RECAPTCHA_SITE_KEY)
                            .addOnSuccessListener(client -> {
                                if (page.recaptchaClient == null) {
                                    page.recaptchaClient = client;
                                }
                            });
                }
                break;
            }
        }
    }
}
