package permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Runtime permission requests for one activity, as a stream: each value that reaches
 * {@link #request} asks for the permissions and emits true when all of them are granted.
 * Permissions already granted are answered at once; the others are asked through a headless
 * fragment added to the activity.
 */
public final class PermissionRequest {

    /** The value to start a request stream with, e.g. {@code Observable.just(TRIGGER)}. */
    public static final Object TRIGGER = new Object();

    static final String FRAGMENT_TAG = "permissions.PermissionRequest";

    public final FragmentActivity activity;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Listener role of a permission request; it declares no method of its own. */
    public interface Callback {
    }

    /** For every value of {@code trigger}, asks for {@code permissions} and emits whether all were granted. */
    public static Observable<Boolean> request(final PermissionRequest request, Observable<?> trigger, final String[] permissions) {
        return trigger.flatMap(value -> request.ask(permissions));
    }

    Observable<Boolean> ask(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(Boolean.TRUE);
        }
        AsyncSubject<Boolean> result = AsyncSubject.create();
        requestFragment().ask(missing.toArray(new String[0]), result);
        return result;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that asks the system and hands each answer to its waiting subject. */
    public static final class RequestFragment extends Fragment {

        private final Map<Integer, AsyncSubject<Boolean>> pending = new HashMap<>();
        private int nextCode = 1;

        public RequestFragment() {
        }

        @SuppressWarnings("deprecation")
        void ask(String[] permissions, AsyncSubject<Boolean> result) {
            int code = nextCode++ & 0xff;
            pending.put(code, result);
            requestPermissions(permissions, code);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            AsyncSubject<Boolean> result = pending.remove(requestCode);
            if (result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            result.onNext(granted);
            result.onComplete();
        }
    }
}
