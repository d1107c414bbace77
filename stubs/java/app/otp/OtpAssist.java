/* Stand-in for the payment gateway SDK's OTP assist (Paytm-like AppInvoke SDK, not served here; the
   app's OTP runnables in app.otp drive it): the assist panel fragment shown over the bank's page, the
   page's activity, the OTP state and the page actions the bank page registered, run in memory. */
package app.otp;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import res.R;

public class OtpAssist {

    /** A one-time code in an SMS: 4 to 8 digits standing alone. */
    private static final Pattern OTP = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    public AssistFragment fragment;
    public Activity activity;
    public boolean otpDetected;
    public CharSequence otpText;
    public GaEventManager gaEventManager;
    /** The helper the panel shows once the OTP is in (the gateway's helper name). */
    public String helperValue;
    public boolean helperDismissed;
    /** Page actions by key (READ_OTP, SUBMIT_BTN, FILLER_FROM_CODE, RESEND_BUTTON). */
    public final Map<String, Runnable> pendingActions = new HashMap<>();
    public boolean messagesRead;

    public OtpAssist(Activity activity, AssistFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** Runs the page action registered under key, once; nothing when none is registered. */
    public void runAction(String key) {
        Runnable action = pendingActions.remove(key);
        if (action != null) {
            action.run();
        }
    }

    /**
     * Reads the SMS inbox, newest first, for a one-time code; the first one found becomes otpText
     * and is filled in on the UI thread.
     */
    public void readAllMessages(Activity activity) {
        messagesRead = true;
        if (activity == null) {
            return;
        }
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Matcher m = OTP.matcher(String.valueOf(cursor.getString(0)));
                if (m.find()) {
                    otpText = m.group(1);
                    activity.runOnUiThread(new OtpAutoFillTask(this));
                    return;
                }
            }
        }
    }

    /** No code arrived in time: the helper is put away and the user types the code on the page. */
    public void onOtpNotDetected() {
        helperDismissed = true;
        if (fragment != null && fragment.isAdded()) {
            fragment.Q(R.id.otpHelper, false);
        }
    }

    /** The gateway's analytics of the assist. */
    public static class GaEventManager {
        public Boolean autoFillSuccess;

        public void isAutoFillSuccess(boolean success) {
            autoFillSuccess = success;
        }
    }

    /** The assist panel: a label (h0) and the OTP helper row (R.id.otpHelper) with the code field (n0). */
    public static class AssistFragment extends Fragment {
        public TextView h0;
        public TextView n0;
        /** The helper the panel currently shows. */
        public String helper;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            h0 = new TextView(inflater.getContext());
            root.addView(h0);
            LinearLayout otpHelper = new LinearLayout(inflater.getContext());
            otpHelper.setId(R.id.otpHelper);
            otpHelper.setVisibility(View.GONE);
            n0 = new TextView(inflater.getContext());
            otpHelper.addView(n0);
            root.addView(otpHelper);
            return root;
        }

        /** Switches the panel to the named helper. */
        public void L(String helperValue) {
            helper = helperValue;
        }

        /** Shows or hides the panel view with the given id. */
        public void Q(int id, Boolean show) {
            View root = getView();
            View v = root == null ? null : root.findViewById(id);
            if (v != null) {
                v.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
