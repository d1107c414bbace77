/*
 * Requests runtime permissions, first swapping the legacy storage permissions for the media
 * permissions that apply from API 33.
 */
package com.lannelio.flame.utils;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import permissions.PermissionRequest;
import permissions.PermissionRequestTask;
import io.reactivex.Observable;
import listeners.MessageCallback;
import listeners.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class PermissionHelper implements PermissionListener {
    /**
     * Example on API 33+: [CAMERA, READ_EXTERNAL_STORAGE] becomes [CAMERA, READ_MEDIA_IMAGES,
     * READ_MEDIA_AUDIO, READ_MEDIA_VIDEO]. Below 33, or with neither legacy entry, the same array
     * is returned. remove drops only the first copy of each legacy entry, and the media entries
     * are appended even if already present.
     */
    public static String[] convertStoragePermissions(String[] strArr) {
        if (Build.VERSION.SDK_INT >= 33 && (Arrays.asList(strArr).contains("android.permission.READ_EXTERNAL_STORAGE") || Arrays.asList(strArr).contains("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            ArrayList arrayList = new ArrayList(strArr.length);
            Collections.addAll(arrayList, strArr);
            arrayList.remove("android.permission.READ_EXTERNAL_STORAGE");
            arrayList.remove("android.permission.WRITE_EXTERNAL_STORAGE");
            arrayList.add("android.permission.READ_MEDIA_IMAGES");
            arrayList.add("android.permission.READ_MEDIA_AUDIO");
            arrayList.add("android.permission.READ_MEDIA_VIDEO");
            return (String[]) arrayList.toArray(new String[0]);
        }
        return strArr;
    }

    @Override
    public final void requestPermissions(FragmentActivity fragmentActivity, MessageCallback messageCallback, String... strArr) {
        String[] permissions = convertStoragePermissions(strArr);
        PermissionRequest permissionRequest = new PermissionRequest(fragmentActivity);
        // The request runs when the trigger item is emitted, and its outcome goes to a subscriber
        // built from the activity and callback.
        Observable.just(PermissionRequest.TRIGGER).compose(new PermissionRequestTask(permissionRequest, permissions))
                .subscribe(new com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2(6, fragmentActivity, messageCallback));
    }
}
