/*
 * Wraps a runtime camera-permission request behind two callbacks. permission() either answers at
 * once, or adds a headless PermissionFragment holding this object and the request code. The
 * fragment sends the request in onCreate, then on the result removes itself and calls one
 * callback.
 */
package dorlenia.leesrobots.com.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the camera permission and reports the answer: permissionSuccess() when it is granted
 * (at once if it already was), negativeButton() when the user refuses. The answer comes back
 * through a small fragment added to the activity, so the activity does not have to forward
 * onRequestPermissionsResult.
 */
public abstract class CheckPermission {
    private static final String TAG = "CheckPermission";
    private Activity activity;

    public CheckPermission(Activity activity) {
        this.activity = activity;
    }

    public abstract void permissionSuccess();

    public abstract void negativeButton();

    /**
     * Request code 101 stands for the camera, the one permission the app asks for.
     */
    public void permission(int requestCode) {
        // Before Android 6.0 permissions are granted at install, so success is reported without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            permissionSuccess();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.checkPermission = this;
        fragment.requestCode = requestCode;
        // The fragment has no view and is added by tag only.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Sends the request when added, passes the answer on and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Kept in plain fields rather than arguments, so both are lost when the system recreates
         * the fragment.
         */
        private CheckPermission checkPermission;
        private int requestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (checkPermission == null) {
                // Recreated by the system without its caller: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            // Results for other codes, or arriving after a recreation, are ignored.
            if (code != requestCode || checkPermission == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermission.permissionSuccess();
            } else {
                checkPermission.negativeButton();
            }
        }
    }
}
