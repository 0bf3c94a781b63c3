package android.support.v4.a;

import android.content.Context;

/**
 * Stand-in, under its shrunk name, for the support library's ContextCompat: hands on to the
 * platform's permission check.
 */
public class a_2 {
    // checkSelfPermission
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
