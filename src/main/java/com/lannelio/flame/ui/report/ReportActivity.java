package com.lannelio.flame.ui.report;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannelio.flame.R;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.woodata.http.callback.HttpResponeListenerImpl;
import com.lannelio.woodata.http.callback.UpFileListener;
import com.lannelio.wooui.activity.WooActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.adapter.GiftLevelRankAdapter;
import app.callbacks2.CallbackDispatcher;
import app.http.RequestHelper;
import app.support.PicturePicker;
import app.ui.dispatch.ViewClickListener;
import util.ToastUtil;

/**
 * Reporting a user (action com.lannelio.flame.report; extras userStringId and position, where the
 * report comes from: 2 the chat, 3 a video). One reason is picked, a note and one photo may be
 * added; the photo is uploaded first, then the report is sent.
 */
public class ReportActivity extends WooActivity<ReportViewModel, Object> {
    public static final String ACTION = "com.lannelio.flame.report";
    /** The report; no path for it appears elsewhere in the app, so it is named here. */
    public static final String REPORT_PATH = "/user/report";
    /** The photo of a report, named here like REPORT_PATH. */
    public static final String REPORT_IMAGE_PATH = "/user/reportImage";

    public String userStringId;
    public int position;
    public final GiftLevelRankAdapter reportAdapter = new GiftLevelRankAdapter(2);
    /** The photo picked, null while none. */
    public File selectedPhoto;
    public ImageView photoView;
    public EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userStringId = getIntent().getStringExtra("userStringId");
        position = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_report);

        List<Object> reasons = new ArrayList<>();
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            reasons.add(new ReportEntity(reason, false));
        }
        RecyclerView list = findViewById(R.id.rv_report);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(reportAdapter);
        reportAdapter.setList(reasons);
        reportAdapter.addChildClickViewIds(R.id.tv_title);
        reportAdapter.setOnItemChildClickListener(new CallbackDispatcher(this, 14));

        contentView = findViewById(R.id.et_report);
        photoView = findViewById(R.id.iv_report_photo);
        photoView.setOnClickListener(new ViewClickListener(this, 11));
        findViewById(R.id.tv_report_submit).setOnClickListener(v -> submit());

        viewModel.urlData.observe(this, url -> showLoading());
        viewModel.data.observe(this, result -> {
            hideLoading();
            ToastUtil.show(R.string.report_success, Toast.LENGTH_SHORT);
            finish();
        });
        viewModel.errorData.observe(this, error -> {
            hideLoading();
            ToastUtil.show(R.string.net_broken, Toast.LENGTH_SHORT);
        });
    }

    /** The reason checked, or null. */
    public ReportEntity selectedReason() {
        for (Object item : reportAdapter.getData()) {
            if (((ReportEntity) item).check) {
                return (ReportEntity) item;
            }
        }
        return null;
    }

    public void submit() {
        ReportEntity reason = selectedReason();
        if (reason == null) {
            ToastUtil.show(R.string.report_pick_reason, Toast.LENGTH_SHORT);
            return;
        }
        if (selectedPhoto == null) {
            sendReport(reason.title, null);
            return;
        }
        ReportViewModel vm = viewModel;
        vm.onRequestStart(REPORT_IMAGE_PATH);
        RequestHelper.uploadFile(REPORT_IMAGE_PATH, "image", selectedPhoto, MyImageRe.class, new UpFileListener<Object>() {
            @Override
            public void onProgressUpdate(int progress, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String method, Object o) {
                sendReport(reason.title, ((MyImageRe) o).imageUrl);
            }

            @Override
            public void onFailure(String method, int errcode, Throwable error) {
                vm.postError(errcode, error.getMessage(), method);
            }
        });
    }

    public void sendReport(String reason, String imageUrl) {
        ReportViewModel vm = viewModel;
        ReportReq req = new ReportReq();
        req.userStringId = userStringId;
        req.reason = reason;
        req.content = contentView.getText().toString();
        req.imageUrl = imageUrl;
        req.source = position;
        RequestHelper.requestObjectWithoutLifecycle(REPORT_PATH, req, Object.class, new HttpResponeListenerImpl<Object>() {
            @Override
            public void onStart(String url) {
                vm.onRequestStart(url);
            }

            @Override
            public void onSuccess(String url, Object o) {
                vm.onLoginSuccess(url);
            }

            @Override
            public void onFailure(String url, int code, Throwable error) {
                vm.postError(code, error.getMessage(), url);
            }
        });
    }

    /** The report sent: who, why, the note, the photo's url (may be null) and where it came from. */
    public static class ReportReq implements Serializable {
        public String userStringId;
        public String reason;
        public String content;
        public String imageUrl;
        public int source;
    }

    /**
     * The photo picked from the gallery becomes the report's photo.
     */
    public static final class PhotoCallback implements PicturePicker.PickCallback {
        public final ReportActivity activity;

        public PhotoCallback(ReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPicked(List<LocalMedia> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            ArrayList files = PicturePicker.toFiles(list, activity.getContentResolver());
            activity.selectedPhoto = (File) files.get(0);
            Glide.with(activity.photoView).load(activity.selectedPhoto).into(activity.photoView);
        }
    }
}
