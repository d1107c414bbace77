/*
 * When advertiser ID collection is enabled and the fetched app settings turn codeless events on,
 * the task sends the device's advertiser ID to the "app" path. It copies the returned
 * auto_event_setup_enabled flag, together with this task's timestamp, into UserSettingsStore. If
 * any check fails, nothing is written. Every run that returns normally ends by clearing
 * UserSettingsStore.isFetching.
 */
package app.callbacks;

import android.os.Bundle;

import app.ui.dispatch.AdvertisingIds;
import com.facebook.internal.FetchedAppSettings;

import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

/** Asks the server whether auto event setup is enabled for the app and stores that setting. */
public final class AutoEventSetupTask implements Runnable {

    /**
     * Stored as lastTimestamp only when the server replies with a JSON body, so a failed fetch
     * leaves the previous timestamp in place.
     */
    public final long timestamp;

    public AutoEventSetupTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (UserSettingsStore.advertiserIdCollection.isEnabled()) {
            FetchedAppSettings settings =
                    FetchedAppSettingsManager.queryAppSettings(
                            SdkSettings.getApplicationId(), false);
            // A null settings object and codeless events being off are handled the same way: no
            // request is sent.
            if (settings != null && settings.getCodelessEventsEnabled()) {
                String aam = null;
                AdvertisingIds aaid =
                        AdvertisingIds.Companion.get(SdkSettings.getApplicationContext());
                if (aaid != null && aaid.getAdvertiserId() != null) {
                    aam = aaid.getAdvertiserId();
                }

                // aam stays null when AdvertisingIds.get returns null or has no ID, and then no
                // request is made.
                if (aam != null) {
                    Bundle params = new Bundle();
                    params.putString("advertiser_id", aam);
                    params.putString("fields", "auto_event_setup_enabled");

                    ApiRequest request =
                            ApiRequest.Companion.newPathRequest(
                                    null, "app", null);
                    request.parameters = params;
                    JSONObject jsonObject = request.executeAndWait().jsonObject;
                    if (jsonObject != null) {
                        // optBoolean yields false when the key is missing or cannot be read as a
                        // boolean, so an incomplete reply stores false.
                        boolean eventSetupEnabled =
                                jsonObject.optBoolean("auto_event_setup_enabled", false);
                        UserSettingsStore.Setting setting = UserSettingsStore.autoEventSetup;
                        setting.value = eventSetupEnabled;
                        setting.lastTimestamp = this.timestamp;
                        UserSettingsStore.writeSetting(setting);
                    }
                }
            }
        }
        // Reached on every path that does not throw. If an earlier call throws, isFetching stays
        // true.
        UserSettingsStore.isFetching.set(false);
    }
}
