/*
 * Base for input-panel entries that pick a picture. A click opens the gallery through
 * PicturePicker, the results are converted to files, and the first file is passed to the
 * subclass's onPicked.
 */
package com.lannelio.woochat.chat.atcholder;

import com.luck.picture.lib.entity.LocalMedia;

import util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.support.PicturePicker;

public abstract class PickImageAction extends BaseAction {
    private boolean multiSelect;

    public PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {
        int requestCode = makeRequestCode(4);
        showSelector(getTitleId(), requestCode, multiSelect);
    }

    public abstract void onPicked(File file);

    private void showSelector(int titleId, int requestCode, boolean multiSelect) {
        PicturePicker.getInstance().openGallery2(getActivity(), new PicturePicker.PickCallback() {
            @Override
            public void onPicked(List<LocalMedia> result) {
                // When several pictures are chosen, only the first reaches onPicked; for example,
                // three selected images send one. An empty result, or a null first file, calls
                // nothing.
                ArrayList<File> mSelected = PicturePicker.toFiles(result,getActivity().getContentResolver());
                if(mSelected.size()>0&&mSelected.get(0)!=null){
                    AppLog.d("PickImageAction","---" + mSelected.get(0).getPath());
                    PickImageAction.this.onPicked(mSelected.get(0));
                }

            }
        });
    }
}
