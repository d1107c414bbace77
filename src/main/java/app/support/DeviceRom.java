/*
 * Reads two ROM properties once, during class initialisation, into miuiVersion and displayId. Each
 * value is looked up first in the system build.prop file, which is read only below API 26, and
 * then through the hidden SystemProperties.get method found by reflection. readProperty lowercases
 * what it finds and returns null when neither source has the key. Any failure while loading or
 * reflecting is swallowed, leaving the affected fields null.
 */
package app.support;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

@SuppressLint("PrivateApi")
public final class DeviceRom {
    public static final String displayId;
    public static final String[] romPropKeys;
    public static final String miuiVersion;

    static {
        String[] brandKeys = {"m9", "M9", "mx", "MX"};
        romPropKeys = brandKeys;
        Build.BRAND.toLowerCase();
        Properties properties = new Properties();
        // On API 26 and above the Properties object stays empty, so every lookup goes straight to
        // the reflected method.
        if (Build.VERSION.SDK_INT < 26) {
            Closeable closeable = null;
            try {
                FileInputStream fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                closeable = fileInputStream;
                properties.load(fileInputStream);
            } catch (Exception e) {
            } finally {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String miui = null;
        String display = null;
        try {
            // If the class or method cannot be found, both readProperty calls are skipped and both
            // fields stay null.
            Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            miui = readProperty(properties, method, "ro.miui.ui.version.name");
            display = readProperty(properties, method, "ro.build.display.id");
        } catch (Exception e) {
        }
        miuiVersion = miui;
        displayId = display;
    }

    /**
     * The file value takes precedence. Only a missing key falls back to invoking the static method
     * with a null receiver, and a failed invocation yields null rather than an exception.
     */
    public static String readProperty(Properties properties, Method method, String key) {
        String property = properties.getProperty(key);
        if (property == null) {
            try {
                property = (String) method.invoke(null, key);
            } catch (Exception e) {
            }
        }
        return property != null ? property.toLowerCase() : property;
    }
}
