package billing;

import android.os.Handler;
import android.os.Looper;

import com.lannelio.woodata.entities.response.GoogleRe;

import java.util.ArrayList;

/**
 * Google Play purchases of the app: screens that show a purchase add a {@link PayListener}; the
 * start of a purchase and each purchase the backend verified are reported to them on the main
 * thread.
 */
public final class PaymentManager {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ArrayList<PayListener> listeners = new ArrayList<>();

    /** Told when a purchase starts and when the backend has verified one. */
    public interface PayListener {

        void onStart();

        void onSuccess(GoogleRe response);
    }
}
