package app.callbacks2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.woodata.entities.response.BaseRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl2;

import java.io.IOException;

/**
 * Deferred work picked by {@link #kind}:
 * 3 runs the phone-bind page's reCAPTCHA check (target UserInfoPage, first its success listener,
 * second its failure listener), meant for a background thread;
 * any other kind delivers a parsed HTTP answer (target the listener, first the BaseRe, second the
 * request key): code 0 is a success with its data, anything else a failure; onFinished follows.
 */
public final class LoadTask implements Runnable {

    public final Object target;
    public final int kind;
    public final Object first;
    public final Object second;

    public LoadTask(Object target, int kind, Object first, Object second) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void run() {
        switch (kind) {
            case 3:
                ((UserInfoPage) target).executeRecaptcha((OnSuccessListener) first, (OnFailureListener) second);
                break;
            default:
                HttpResponeListenerImpl2 listener = (HttpResponeListenerImpl2) target;
                BaseRe result = (BaseRe) first;
                String key = (String) second;
                if (result == null) {
                    listener.onFailure(key, -1, new IOException("no readable answer"));
                } else if (result.code == 0) {
                    listener.onSuccess(key, result.data);
                } else {
                    listener.onFailure(key, result.code, new IOException(result.msg));
                }
                listener.onFinished();
                break;
        }
    }
}
