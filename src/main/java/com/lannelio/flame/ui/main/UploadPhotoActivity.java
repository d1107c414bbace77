package com.lannelio.flame.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannelio.flame.R;
import com.lannelio.flame.ui.setting.UserInformationViewModel;
import com.lannelio.woodata.entities.ErrorData;
import com.lannelio.woodata.entities.response.MyImageRe;
import com.lannelio.wooui.activity.SingleDataActivity;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestHelper;
import app.setting.listener.BindListListener;
import app.support.PicturePicker;
import app.ui.dispatch.ViewClickListener;
import image.ImageLoader;

/**
 * The member's photo wall: an add tile first, then the photos. A photo picked from the gallery is
 * uploaded (UploadPhotoListener) and the wall reloads; tapping a photo opens the viewer.
 */
public class UploadPhotoActivity extends SingleDataActivity<UserInformationViewModel, UploadPhotoActivity.Binding> {
    public static final int DEFAULT_INDEX = 0;
    /** The member's photos; no path for it appears elsewhere in the app, so it is named here. */
    public static final String MY_IMAGES_PATH = "/user/myImages";

    /** The photos only, without the add tile. */
    public List<MyImageRe> photos = new ArrayList<>();
    public final PhotoAdapter photoAdapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_photos);
        setContentView(R.layout.activity_upload_photo);
        binding = new Binding(findViewById(R.id.ll_upload_photo));
        binding.photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        binding.networkError.layout.setOnClickListener(v -> requestPhotos());
        findViewById(R.id.tv_right).setOnClickListener(new ViewClickListener(this, 7));

        UserInformationViewModel vm = viewModel;
        vm.myImagesLiveData.observe(this, new UploadPhotoListObserver(this));
        vm.avatarErrorLiveData.observe(this, new UploadNetworkErrorObserver(this));
        vm.errorData.observe(this, new UploadErrorObserver(this));
        vm.rawLiveData.observe(this, new UploadRefreshObserver(this));
        showLoading();
        requestPhotos();
    }

    public void requestPhotos() {
        RequestHelper.requestList(MY_IMAGES_PATH, new Object(), MyImageRe.class, new BindListListener(viewModel));
    }

    /** Opens the gallery; the photo picked is uploaded. */
    public void pickPhoto() {
        PicturePicker.openGallery2(self, new UploadPhotoListener(this));
    }

    /** Upload failures are shown by UploadErrorObserver. */
    @Override
    public void onLoginError(@NonNull ErrorData<?> error) {
    }

    /** The views of activity_upload_photo. */
    public static final class Binding {
        public final View root;
        public final RecyclerView photoRecycler;
        public final NetworkBinding networkError;

        public Binding(View root) {
            this.root = root;
            photoRecycler = root.findViewById(R.id.rv_photos);
            networkError = new NetworkBinding(root.findViewById(R.id.ll_network_error));
        }
    }

    /** The included "network error, tap to retry" layout. */
    public static final class NetworkBinding {
        public final LinearLayout layout;

        public NetworkBinding(LinearLayout layout) {
            this.layout = layout;
        }
    }

    /** The photo wall tiles: the add tile shows its word, the others their photo. */
    public static final class PhotoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public PhotoAdapter() {
            super(R.layout.item_upload_photo);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Object item) {
            MyImageRe image = (MyImageRe) item;
            ImageView view = holder.getView(R.id.iv_photo);
            holder.setVisible(R.id.tv_add, image.isAddPhoto);
            if (image.isAddPhoto) {
                view.setImageDrawable(null);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(view, image.thumbUrl, view);
            }
        }
    }
}
