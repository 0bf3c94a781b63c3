package android.support.d;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in, under its shrunk name, for the support library's multidex install. From API 21 the
 * platform loads every dex of the app itself, so there is nothing left to install.
 */
public class a_2 {
    public static void a(Context context) {
        Log.i("MultiDex", "Dex files are loaded by the platform for " + context.getPackageName());
    }
}
