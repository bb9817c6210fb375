/*
 * create wraps a callback in a PermissionHelper. requestPermissions remembers the asked-for list
 * and asks the system only for those not yet granted. The hosting Activity must forward
 * onRequestPermissionsResult and onActivityResult to the helper. Both recheck the whole remembered
 * list instead of reading the grant array, so the callback reflects the current grant state.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and reports granted or denied once the user
 * has answered (or at once, when all are granted already).
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied(String... permissions);
    }

    public static PermissionHelper create(PermissionCallback callback) {
        return new PermissionHelper(callback);
    }

    public static class PermissionHelper {

        /**
         * Shared by the permission dialog and the settings-page return, which both end in the same
         * recheck.
         */
        private static final int REQUEST_CODE = 0x501;

        private final PermissionCallback callback;
        /**
         * Set by requestPermissions; missing iterates it, so report runs only after a request has
         * set it.
         */
        private String[] permissions;

        PermissionHelper(PermissionCallback callback) {
            this.callback = callback;
        }

        public void requestPermissions(Activity activity, String... permissions) {
            this.permissions = permissions;
            String[] missing = missing(activity);
            // With everything granted, no dialog is shown and onGranted runs synchronously inside
            // this call.
            if (missing.length == 0) {
                callback.onGranted();
            } else {
                ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
            }
        }

        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
            // The passed arrays are ignored; missing asks the system again for each remembered
            // permission.
            if (requestCode == REQUEST_CODE) {
                report(activity);
            }
        }

        /**
         * Back from the settings page opened with this request code: reports the permissions again.
         */
        public void onActivityResult(Activity activity, int requestCode, int resultCode) {
            // The null check skips a result that arrives before any request has set the list.
            if (requestCode == REQUEST_CODE && permissions != null) {
                report(activity);
            }
        }

        private void report(Activity activity) {
            String[] missing = missing(activity);
            if (missing.length == 0) {
                callback.onGranted();
            } else {
                // Only the permissions still not granted are passed: asking for camera and storage
                // with camera granted reports storage alone.
                callback.onDenied(missing);
            }
        }

        private String[] missing(Activity activity) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing.toArray(new String[0]);
        }
    }
}
