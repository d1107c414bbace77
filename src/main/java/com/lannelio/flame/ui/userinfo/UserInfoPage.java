package com.lannelio.flame.ui.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.views.PhoneBindSpinner;
import com.lannelio.flame.utils.VerifyCodeTimerHelper;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;

import java.util.HashMap;

import app.adapter.CallingCodeSelectAdapter;
import app.http.RequestHelper;
import app.recording.RecordTouchHandler;
import app.ui.binding.BindPhoneBinding;
import app.ui.dispatch.ViewClickListener;
import kotlin.jvm.internal.ChatKit;
import util.ToastUtil;

/**
 * Popup asking the user to link a phone number: calling code, phone, SMS code. Sending the code
 * first gets a reCAPTCHA token (handleResult), then asks the backend to send the SMS and starts
 * the 60 s resend countdown; the link button sends phone and code (BindPhoneClickListener).
 * ui.main.MainStateObserver creates it once and shows it whenever the backend prompts.
 */
public final class UserInfoPage {

    /** Calling codes and the current country; no path for it appears elsewhere, so it is named here. */
    public static final String COUNTRY_CODES_PATH = "/user/countryCallingCodes";
    /** Sends the SMS code to a phone; no path for it appears elsewhere, so it is named here. */
    public static final String SEND_CODE_PATH = "/user/sendBindPhoneCode";
    public static final String RECAPTCHA_SITE_KEY = "bind_phone";

    public final FragmentActivity activity;
    public final BindPhoneBinding binding;
    public final PopupWindow popupWindow;
    public final CallingCodeSelectAdapter callingCodeAdapter;
    public VerifyCodeTimerHelper timerHelper;
    public RecaptchaTasksClient recaptchaClient;
    /** Token of the last reCAPTCHA check, cleared once the phone is linked. */
    public String recaptchaToken;
    /** Failed reCAPTCHA checks so far, as the backend counts them (sent with the code request). */
    public int recaptchaFailTimes;
    /** Reset by MainStateObserver on each show. */
    public int countDown;
    public PhoneCodeTextWatcher phoneWatcher;
    public PhoneTextWatcher codeWatcher;

    public UserInfoPage(FragmentActivity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_bind_phone, null, false);
        binding = BindPhoneBinding.bind(view);
        callingCodeAdapter = new CallingCodeSelectAdapter();
        PhoneBindSpinner spinner = binding.spinner;
        spinner.setAdapter(callingCodeAdapter);
        spinner.onItemSelectedListener = new PhoneBindSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                callingCodeAdapter.selectedPosition = position;
                callingCodeAdapter.notifyDataSetChanged();
                updateBindButton();
            }
        };
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        RequestHelper.requestObjectWithoutLifecycle(COUNTRY_CODES_PATH, new Object(),
                CountryCallingCodeV2Re.class, new CountryCodeCallback(this));
    }

    /** Wires the inputs and buttons; called on every show, each listener is set once. */
    public void setupListeners() {
        if (phoneWatcher == null) {
            phoneWatcher = new PhoneCodeTextWatcher(this);
            binding.etPhone.addTextChangedListener(phoneWatcher);
        }
        if (codeWatcher == null) {
            codeWatcher = new PhoneTextWatcher(this);
            binding.etCode.addTextChangedListener(codeWatcher);
        }
        binding.btnSendCode.setOnClickListener(new ViewClickListener(this, 16));
        binding.btnBind.setOnClickListener(new BindPhoneClickListener(this, 0));
        binding.btnClose.setOnClickListener(new BindPhoneClickListener(this, 1));
        updateBindButton();
    }

    public void hideKeyboard() {
        ChatKit.hideKeyboard(binding.getRoot());
    }

    /** Linking needs a calling code, a phone of at least 5 characters and a code. */
    public void updateBindButton() {
        boolean ready = callingCodeAdapter.selectedPosition >= 0
                && binding.etPhone.getText().toString().length() >= 5
                && binding.etCode.getText().toString().length() > 0;
        binding.btnBind.setEnabled(ready);
    }

    /**
     * Runs a reCAPTCHA check for sending the code; the token goes to success, an error to
     * failure. The client is fetched first when there is none yet (RecordTouchHandler stores it
     * and comes back here).
     */
    public void executeRecaptcha(OnSuccessListener success, OnFailureListener failure) {
        if (recaptchaClient == null) {
            Recaptcha.getTasksClient(activity.getApplication(), RECAPTCHA_SITE_KEY)
                    .addOnSuccessListener(new RecordTouchHandler(this, success, failure))
                    .addOnFailureListener(failure);
            return;
        }
        recaptchaClient.executeTask(RecaptchaAction.custom("send_code"))
                .addOnSuccessListener(success)
                .addOnFailureListener(failure);
    }

    /**
     * Result of the reCAPTCHA check started by the send-code button: with a token the SMS code is
     * requested; null means the check failed and the button is given back.
     */
    public void handleResult(String token) {
        if (token == null) {
            binding.progressBar.setVisibility(View.GONE);
            binding.btnSendCode.setEnabled(binding.etPhone.getText().toString().length() >= 5);
            ToastUtil.show(R.string.net_broken, 0);
            return;
        }
        recaptchaToken = token;
        HashMap<String, Object> params = new HashMap<>();
        String callingCode = callingCodeAdapter.selectedPosition >= 0
                ? callingCodeAdapter.items.get(callingCodeAdapter.selectedPosition).callingCode : "";
        params.put("phone", callingCode + " " + binding.etPhone.getText().toString());
        params.put("recaptchaToken", token);
        params.put("recaptchaFailTimes", recaptchaFailTimes);
        RequestHelper.requestObjectWithoutLifecycle(SEND_CODE_PATH, params, Object.class, new SendCodeCallback(this));
    }
}
