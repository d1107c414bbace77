/*
 * Returns the absolute path of an "agora-rtc.log" file inside a log directory, creating that
 * directory when needed. From Android Q it uses a "log" folder in the app's external documents
 * directory; earlier versions use a folder under external storage named by the package.
 */
package call;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class AgoraLogPaths {

    public static String getLogFilePath(Application app) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "log");
        } else {
            // Before Q the directory itself is named "agora-rtm.log" inside the package-named
            // folder, and mkdirs creates the whole chain.
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + app.getPackageName() + File.separator + "agora-rtm.log");
            if (!dir.exists()) {
                boolean result = dir.mkdirs();
                if (!result) {
                    // With dir null the file below has no parent, so the path becomes
                    // "agora-rtc.log" resolved against the working directory.
                    dir = null;
                }
            }
        }
        if (dir != null) {
            if (!dir.exists()) {
                boolean result = dir.mkdir();
                if (!result) {
                    // An empty string tells the caller the directory could not be created.
                    return "";
                }
            }
        }
        File file = new File(dir, "agora-rtc.log");
        return file.getAbsolutePath();
    }


}
