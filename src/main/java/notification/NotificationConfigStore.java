package notification;

import android.util.Base64;

import com.lannelio.woodata.local.PreferenceStore;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the IM status bar notification settings in the app preferences, so they survive restarts.
 * The config is stored serialized (Base64) under one key.
 */
public final class NotificationConfigStore {

    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    private NotificationConfigStore() {
    }

    /** The stored config, or null when none was saved (or it can no longer be read). */
    public static StatusBarNotificationConfig getConfig() {
        String stored = (String) PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_STATUS_BAR_CONFIG);
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return (StatusBarNotificationConfig) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException | IllegalArgumentException e) {
            return null;
        }
    }

    public static void saveConfig(StatusBarNotificationConfig config) {
        if (config == null) {
            PreferenceStore.PreferenceStoreHolder.instance.putValue("", KEY_STATUS_BAR_CONFIG);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        } catch (IOException e) {
            throw new IllegalStateException("notification config not serializable", e);
        }
        PreferenceStore.PreferenceStoreHolder.instance.putValue(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), KEY_STATUS_BAR_CONFIG);
    }
}
