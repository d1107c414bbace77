package com.lannelio.flame.ui.userinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.wooui.activity.WooActivity;

import app.callbacks.ClickDispatcher;
import binding.UploadAvatarBinding;
import util.ToastUtil;

/**
 * Choosing a new avatar: tapping the picture opens the gallery (ClickDispatcher 17), the photo
 * picked is uploaded (AvatarPickCallback) and shown once the backend has it (UploadAvatarObserver).
 */
public class UploadAvatarActivity extends WooActivity<UserInformationViewModel, UploadAvatarBinding> {
    public static final int DEFAULT_INDEX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.upload_avatar_title);
        setContentView(R.layout.activity_upload_avatar);
        binding = UploadAvatarBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // The title bar and the hint go above the picture.
        View header = getLayoutInflater().inflate(R.layout.layout_upload_avatar_header, binding.root, false);
        binding.root.addView(header, 0);
        bindViews();
        binding.ivAvatar.setOnClickListener(new ClickDispatcher(this, 17));

        viewModel.modifyIconLiveData.observe(this, new UploadAvatarObserver(this));
        viewModel.errorData.observe(this, error -> {
            hideLoading();
            ToastUtil.show(R.string.network_is_not_available, Toast.LENGTH_SHORT);
        });
    }
}
