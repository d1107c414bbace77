package com.lannelio.flame.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.userinfo.UserInfoPage;
import com.lannelio.flame.ui.views.PhoneBindSpinner;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.UrlData;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2ItemRe;
import com.lannelio.woodata.entities.response.CountryCallingCodeV2Re;
import com.lannelio.woodata.entities.response.LoginRe;
import com.lannelio.woodata.event.FinishLoginEvent;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.wooui.activity.SingleDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks2.CallbackDispatcher;
import app.http.RequestHelper;
import app.ui.binding.CompleteUserInfoBinding;
import util.ToastUtil;

/**
 * Profile completion after a login whose data is incomplete. It receives the LoginRe as JSON under
 * "userinfoStr" in the "mBundle" extra, saves nickname, gender, age and country on the user, then
 * goes on to the avatar screen with the updated LoginRe.
 */
public class CompleteUserInfoActivity extends SingleDataActivity<CompleteUserInfoViewModel, CompleteUserInfoBinding> {
    /**
     * The user-info save of the first commit (EditInfoActivity's), sent with the whole user.
     */
    public static final String SAVE_USER_PATH = "/ZWxq5y2wpxJ9o-oFs-kiwg==/xZMLj0mfNWYvPrm6A0Pea9CbayFE1QqWBKC_F2Zbplk=";
    public static final String MALE = "1";
    public static final String FEMALE = "2";

    public LoginRe loginRe;
    /**
     * Calling code of the country picked in the spinner (set by the spinner's listener).
     */
    public String countryCode;
    public String gender = MALE;
    public EditText nicknameInput;
    public EditText ageInput;
    public TextView maleView;
    public TextView femaleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(R.string.complete_info);
        setContentView(R.layout.activity_complete_user_info_screen);
        binding = CompleteUserInfoBinding.bind(findViewById(R.id.layout_calling_code));
        Bundle bundle = getIntent().getBundleExtra("mBundle");
        loginRe = new Gson().fromJson(bundle == null ? null : bundle.getString("userinfoStr"), LoginRe.class);
        nicknameInput = findViewById(R.id.et_nickname);
        ageInput = findViewById(R.id.et_age);
        maleView = findViewById(R.id.tv_male);
        femaleView = findViewById(R.id.tv_female);
        maleView.setOnClickListener(v -> selectGender(MALE));
        femaleView.setOnClickListener(v -> selectGender(FEMALE));
        findViewById(R.id.tv_next).setOnClickListener(this::onNextClick);
        if (loginRe != null && loginRe.user != null) {
            nicknameInput.setText(loginRe.user.nickname);
            if (loginRe.user.age > 0) {
                ageInput.setText(String.valueOf(loginRe.user.age));
            }
            selectGender(FEMALE.equals(loginRe.user.gender) ? FEMALE : MALE);
        } else {
            selectGender(MALE);
        }

        PhoneBindSpinner spinner = binding.phoneSpinner;
        spinner.setAdapter(new PhoneBindSpinner.CallingCodeAdapter());
        spinner.onItemSelectedListener = new CallbackDispatcher(this, 9);
        RequestHelper.requestObjectWithoutLifecycle(UserInfoPage.COUNTRY_CODES_PATH, new Object(),
                CountryCallingCodeV2Re.class, new CallingCodeLoadListener(spinner));
    }

    public void selectGender(String value) {
        gender = value;
        maleView.setBackgroundResource(MALE.equals(value) ? R.color.colorPrimary : R.color.color_B4B4B4);
        femaleView.setBackgroundResource(FEMALE.equals(value) ? R.color.colorPrimary : R.color.color_B4B4B4);
    }

    public void onNextClick(View view) {
        if (loginRe == null || loginRe.user == null) {
            ToastUtil.showToast(R.string.network_is_not_available, 0);
            return;
        }
        String nickname = nicknameInput.getText().toString().trim();
        String ageText = ageInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(R.string.enter_nickname, 0);
            return;
        }
        if (TextUtils.isEmpty(ageText) || !TextUtils.isDigitsOnly(ageText) || Integer.parseInt(ageText) <= 0) {
            ToastUtil.showToast(R.string.enter_age, 0);
            return;
        }
        final UserBean user = loginRe.user;
        user.nickname = nickname;
        user.gender = gender;
        user.age = Integer.parseInt(ageText);
        // The country is the first one of the list with the picked calling code.
        for (CountryCallingCodeV2ItemRe item : binding.phoneSpinner.adapter.items) {
            if (item.callingCode != null && item.callingCode.equals(countryCode)) {
                user.country = item.countryCode;
                user.nationalFlagUrl = item.nationalFlagUrl;
                break;
            }
        }
        final CompleteUserInfoViewModel model = viewModel;
        RequestHelper.requestObject(SAVE_USER_PATH, user, Object.class, this, new HttpResponeListenerImpl<Object>() {
            @Override
            public void onStart(String method) {
                model.onRequestStart(method);
            }

            @Override
            public void onSuccess(String method, Object o) {
                loginRe.user = user;
                model.onLoginSuccess(loginRe);
            }

            @Override
            public void onFailure(String method, int errcode, Throwable error) {
                model.postError(errcode, error == null ? null : error.getMessage(), method);
            }
        });
    }

    @Override
    public void onUrlReceived(UrlData data) {
        showLoading();
    }

    /**
     * The profile is saved: the avatar comes next, with the same extras.
     */
    @Override
    public void onLoginSuccess(Object result) {
        dismissLoading();
        Intent intent = new Intent(this, SetAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userinfoStr", new Gson().toJson(result));
        intent.putExtra("mBundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onLoginError(ErrorData<?> error) {
        dismissLoading();
        ToastUtil.showToast(R.string.network_is_not_available, 0);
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
