package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/*
 * Stand-in for EasyFloat's PermissionUtils (EasyFloat is not served here). The answer is
 * Settings.canDrawOverlays; a request opens the system's overlay-permission screen and reports
 * the answer when the user comes back.
 */
public final class PermissionUtils {
    private static final int REQUEST_CODE = 199;

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, "easyfloat.permission").commitAllowingStateLoss();
        manager.executePendingTransactions();
        fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
    }

    /** Headless fragment that receives the settings screen's result. */
    public static final class RequestFragment extends Fragment {
        OnPermissionResult result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            Activity activity = getActivity();
            result.permissionResult(checkPermission(activity));
            result = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
