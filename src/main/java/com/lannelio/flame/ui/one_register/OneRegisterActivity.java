package com.lannelio.flame.ui.one_register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.login.CallingCodeLoadListener;
import com.lannelio.flame.ui.login.CompleteUserInfoActivity;
import com.lannelio.flame.ui.main.MainActivity;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.flame.ui.views.PhoneBindSpinner;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.request.OneRegisterReq;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.event.FinishLoginEvent;
import com.lannelio.wooui.activity.SingleDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks2.CallbackDispatcher;
import app.http.RequestHelper;
import app.register.RegisterResponseListener;
import app.ui.binding.OneRegisterBinding;
import util.ToastUtil;

/**
 * One-tap register: gender and age make a new account (RegisterResponseListener logs it into IM),
 * then the app opens like after a login. The calling-code picker follows the server's country;
 * the chosen code is kept in countryCode.
 */
public class OneRegisterActivity extends SingleDataActivity<OneRegisterViewModel, OneRegisterBinding> {
    /**
     * Not among the first commit's paths: the register request has none there.
     */
    public static final String REGISTER_PATH = "/user/oneRegister";
    public static final String MALE = "1";
    public static final String FEMALE = "2";

    public String countryCode;
    public String gender = MALE;
    public EditText ageInput;
    public TextView maleView;
    public TextView femaleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(R.string.register);
        setContentView(R.layout.activity_one_register_screen);
        binding = OneRegisterBinding.bind(findViewById(R.id.layout_calling_code));
        ageInput = findViewById(R.id.et_age);
        maleView = findViewById(R.id.tv_male);
        femaleView = findViewById(R.id.tv_female);
        maleView.setOnClickListener(v -> selectGender(MALE));
        femaleView.setOnClickListener(v -> selectGender(FEMALE));
        findViewById(R.id.tv_register).setOnClickListener(this::onRegisterClick);
        selectGender(MALE);

        PhoneBindSpinner spinner = binding.phoneSpinner;
        spinner.setAdapter(new PhoneBindSpinner.CallingCodeAdapter());
        spinner.onItemSelectedListener = new CallbackDispatcher(this, 0);
        RequestHelper.requestObjectWithoutLifecycle(UserInfoPage.COUNTRY_CODES_PATH, new Object(),
                CountryCallingCodeV2Re.class, new CallingCodeLoadListener(spinner));
    }

    public void selectGender(String value) {
        gender = value;
        maleView.setBackgroundResource(MALE.equals(value) ? R.color.colorPrimary : R.color.color_B4B4B4);
        femaleView.setBackgroundResource(FEMALE.equals(value) ? R.color.colorPrimary : R.color.color_B4B4B4);
    }

    public void onRegisterClick(View view) {
        String ageText = ageInput.getText().toString().trim();
        int age = TextUtils.isDigitsOnly(ageText) && !ageText.isEmpty() ? Integer.parseInt(ageText) : 0;
        if (age <= 0) {
            ToastUtil.showToast(R.string.enter_age, 0);
            return;
        }
        RequestHelper.requestObject(REGISTER_PATH, new OneRegisterReq(age, gender), LoginRe.class, this,
                new RegisterResponseListener(viewModel));
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    @Override
    public void onLoginSuccess(Object result) {
        LoginRe loginRe = (LoginRe) result;
        dismissLoading();
        if (!loginRe.dataComplete) {
            Intent intent = new Intent(this, CompleteUserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userinfoStr", new Gson().toJson(loginRe));
            intent.putExtra("mBundle", bundle);
            startActivity(intent);
        } else {
            MainActivity.start(this);
            EventBus.getDefault().post(new FinishLoginEvent());
            finish();
        }
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        // RegisterResponseListener has shown the failure toast.
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishLoginEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
