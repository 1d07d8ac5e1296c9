/*
 * Checks the storage, camera and fine-location permissions, asks the system only for the missing
 * ones, and reports success through a PermissionGrant callback. When nothing is missing the
 * callback fires at once. Otherwise the activity must forward its permission result to
 * requestPermissionsResult, which calls back only if every returned result is granted.
 */
package com.telrolin.shop.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telrolin.shop.utils.SPDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions the app works with, all at once; code 100 means all are granted.
 */
public class PermissionUtils {

    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Activity.checkSelfPermission and requestPermissions exist only from API 23, so callers must
     * check the version before calling this.
     */
    @TargetApi(23)
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), CODE_MULTI_PERMISSION);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionGrant grant) {
        // Results for other request codes, or on a device below API 23, are ignored without
        // calling back.
        if (requestCode != CODE_MULTI_PERMISSION || Build.VERSION.SDK_INT < 23) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                SPDialogUtils.showToast(activity, "请在设置中打开应用所需的权限");
                return;
            }
        }
        grant.onPermissionGranted(CODE_MULTI_PERMISSION);
    }
}
