package com.lannelio.flame.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.lannelio.flame.R;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.local.KeyValueData;
import com.lannelio.wooui.activity.WooActivity;

import app.callbacks.ClickDispatcher;
import app.ui.binding.EditInfoBinding;
import app.ui.dispatch.ViewClickListener;
import util.ToastUtil;

/**
 * Edits the profile: nickname, signature, height and weight. Save sends the whole user
 * (ClickDispatcher), the answer comes through UserInfoHttpListener.
 */
public class EditInfoActivity extends WooActivity<UserInformationViewModel, EditInfoBinding> {
    public static final int DEFAULT_INDEX = 0;

    /**
     * The avatar url sent with the profile; the current one, as this screen does not change it.
     */
    public String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.edit_info);
        setContentView(R.layout.activity_edit_info_screen);
        binding = EditInfoBinding.bind(findViewById(R.id.layout_edit_info));
        UserBean user = KeyValueData.getInstance().getLoginUser();
        if (user != null) {
            icon = user.icon;
            binding.nickname.setText(user.nickname);
            binding.sign.setText(user.sign);
            binding.height.setText(String.valueOf(user.height));
            binding.weight.setText(String.valueOf(user.weight));
        }
        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this, 13));
        findViewById(R.id.tv_right).setOnClickListener(new ClickDispatcher(this, 12));

        viewModel.resultLiveData.observe(this, o -> onSaved());
        viewModel.errorLiveData.observe(this, error -> {
            hideLoading();
            if (error == null || TextUtils.isEmpty(error.msg)) {
                ToastUtil.showToast(R.string.network_is_not_available, 0);
            } else {
                ToastUtil.showToast(error.msg);
            }
        });
    }

    /**
     * The server took the profile: the stored user gets the same values.
     */
    public void onSaved() {
        hideLoading();
        UserBean user = KeyValueData.getInstance().getLoginUser();
        if (user != null) {
            user.nickname = binding.nickname.getText().toString();
            user.icon = icon;
            user.sign = binding.sign.getText().toString();
            // Blank or non-numeric text keeps the stored value, as the request did.
            try {
                user.height = Integer.parseInt(binding.height.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            try {
                user.weight = Integer.parseInt(binding.weight.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            KeyValueData.getInstance().setLoginUser(user);
        }
        ToastUtil.showToast(R.string.saved, 0);
        finish();
    }
}
