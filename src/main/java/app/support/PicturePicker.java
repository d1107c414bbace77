/*
 * Opens a single-image gallery through PictureSelector and turns the picked LocalMedia items into
 * File objects. openGallery2 routes the selection through PicturePickListener to the caller's
 * PickCallback. The caller can then pass the list to toFiles with a ContentResolver to get files.
 * The instance returned by getInstance holds no state.
 */
package app.support;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.image.ImageLoaderEngine;

public final class PicturePicker {
    public static volatile PicturePicker instance;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static PicturePicker getInstance() {
        if (instance == null) {
            synchronized (PicturePicker.class) {
                if (instance == null) instance = new PicturePicker();
            }
        }
        return instance;
    }

    /**
     * Four columns, single selection, and direct return, so tapping one image ends the picker at
     * once.
     */
    public static void openGallery2(Activity activity, PickCallback listener) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageLoaderEngine.InstanceHolder.INSTANCE)
                .setImageSpanCount(4)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .forResult(new PicturePickListener(listener));
    }

    public static ArrayList toFiles(List result, ContentResolver resolver) {
        ArrayList files = new ArrayList();
        Iterator iterator = result.iterator();

        while (iterator.hasNext()) {
            LocalMedia item = (LocalMedia) iterator.next();
            String path;
            // Path choice, example: cut=true, compressed=false gives the cut path. cut=false,
            // compressed=false gives the original path. compressed=true gives the compress path
            // even when the item was also cut.
            if (item.isCut() && !item.isCompressed()) {
                path = item.getCutPath();
            } else if (!item.isCompressed() && (!item.isCut() || !item.isCompressed())) {
                path = item.getPath();
            } else {
                path = item.getCompressPath();
            }

            File file;
            if (PictureMimeType.isContent(path) && !item.isCut() && !item.isCompressed()) {
                // content URIs are resolved to a file path through the "_data" column
                Uri uri = Uri.parse(path);
                String[] proj = new String[]{"_data"};
                Cursor cursor = resolver.query(uri, proj, (String) null, (String[]) null, (String) null);
                String dataPath;
                try {
                    // Reads the first row, so the URI is expected to match exactly one media row.
                    // The finally block closes the cursor even if the read throws.
                    cursor.moveToFirst();
                    dataPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                } finally {
                    cursor.close();
                }

                file = new File(dataPath);
            } else {
                file = new File(path);
            }

            // Output order matches the input list, one File per item.
            files.add(file);
        }

        return files;
    }

    public interface CancelablePickCallback extends PickCallback {
        void onCancelled();
    }

    public interface PickCallback {
        void onPicked(List<LocalMedia> list);
    }
}
