/*
 * Checks every requested permission and calls onGranted at once when all are held. Otherwise it
 * stores the action under a fresh request code and asks the system. The page must forward its
 * result callback to onRequestPermissionsResult, which looks the action up by that code and calls
 * onGranted or onDenied.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import actions.PageAction;

import java.util.HashMap;

/**
 * Runs the action at once when every permission is held, else asks for them and runs it when
 * the page forwards the answer.
 */
public final class PermissionHelper {
    public static final HashMap<Integer, PageAction> pending = new HashMap<>();
    /**
     * Codes start at 100 and rise by one per request, so each pending request gets its own key.
     */
    public static int nextRequestCode = 100;

    public static void request(Activity activity, String[] permissions, PageAction action) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            action.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, action);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the entry means a repeated or unknown code is ignored.
        PageAction action = pending.remove(requestCode);
        if (action == null) {
            return;
        }
        // An empty result array counts as denied, since the loop alone would leave granted true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            action.onGranted();
        } else {
            action.onDenied();
        }
    }
}
