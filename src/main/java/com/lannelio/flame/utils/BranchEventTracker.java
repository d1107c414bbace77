/*
 * Logs a named custom event through the Branch SDK, using the name as the event name, the
 * description, and a custom-data key and value. One shared tracker lives in Holder, and its app
 * field is the context used for logging.
 */
package com.lannelio.flame.utils;

import android.app.Application;

import io.branch.referral.Defines;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;


public final class BranchEventTracker {
    /**
     * Set from outside; trackEvent passes it to logEvent as the context, so assign it before
     * tracking.
     */
    public Application app;

    public static class Holder {
        public static final BranchEventTracker instance = new BranchEventTracker();
    }

    /**
     * eventName must be non-null, because the scan below calls equals on it. When there is no
     * Branch instance, the event is dropped without error.
     */
    public final void trackEvent(String eventName) {
        HashMap hashMap = new HashMap();
        JSONObject descriptionJson = new JSONObject();
        JSONObject customDataJson = new JSONObject();
        boolean isStandardEvent = false;
        BRANCH_STANDARD_EVENT[] values = BRANCH_STANDARD_EVENT.values();
        int length = values.length;
        int i = 0;
        // Exact, case-sensitive match against the standard event names, stopping at the first hit.
        while (true) {
            if (i >= length) {
                break;
            } else if (eventName.equals(values[i].getName())) {
                isStandardEvent = true;
                break;
            } else {
                i++;
            }
        }
        ArrayList arrayList = new ArrayList();
        try {
            customDataJson.put(eventName, eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            descriptionJson.put(Defines.Jsonkey.Description.getKey(), eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (io.branch.referral.Branch.getInstance() != null) {
            // BranchEvent sends a name that equals a standard event name as that standard event.
            new BranchEvent(eventName).setDescription(eventName).addCustomDataProperty(eventName, eventName).logEvent(this.app);
        }
    }
}
