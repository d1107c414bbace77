package app.storage;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the app keeps its files (downloaded audio and the like): the app's external files folder
 * when external storage is present, else its internal files folder.
 */
public final class StoragePaths {

    /** Created by the first caller that needs it. */
    public static StoragePaths instance;

    public final String rootPath;

    public StoragePaths() {
        Context context = Utils.getApp();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        this.rootPath = root.getAbsolutePath();
    }
}
