package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in, under its shrunk name, for the support library's ActivityCompat: hands on to the
 * platform's runtime permission calls.
 */
public class a_2 {
    // requestPermissions
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // shouldShowRequestPermissionRationale
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
