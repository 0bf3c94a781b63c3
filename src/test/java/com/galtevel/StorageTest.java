/*
 * Each test runs once for each package prefix. With external storage mounted, values set through
 * either bridge must read back with their type. They must be kept in a file under a hidden folder
 * named after the app, with the key text absent from the raw bytes, and setUser must move them
 * into a folder named after the user id. With no card mounted, the same calls must land in
 * SdkPreference. A third test checks that SdkPreference keeps string, float, int, boolean and long
 * values and keeps the login type apart from them.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.galtevel.toutiaoAd.SdkUserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 7 and 8, for each package's copy: user defaults through the JS and Lua bridges, and preferences. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StorageTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> packages() {
        return Arrays.asList(new Object[][] {{"toutiaoAd"}, {"toutiaoLog"}});
    }

    private final String pkg;

    public StorageTest(String pkg) {
        this.pkg = "com.galtevel." + pkg + ".";
    }

    @Test
    public void userDefaultsAreKeptEncryptedOnTheSdCardWithAFolderPerUser() throws Exception {
        // Mounting the card chooses the file path; the next test leaves it unmounted and so gets
        // the preferences.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.startGame();
        for (String bridge : new String[] {"JsJavaBridge", "LuaJavaBridge"}) {
            Class<?> scripts = Class.forName(pkg + bridge);
            App.call(scripts, "setUserDefault", "name", bridge);
            App.call(scripts, "setUserDefault", "volume", 0.5f);
            // App.call picks the setUserDefault overload from the boxed argument type, so string,
            // float and int each take their own path.
            App.call(scripts, "setUserDefault", "coins", 30);
            assertEquals(bridge, App.call(scripts, "getUserDefault", "name", ""));
            assertEquals(0.5f, App.call(scripts, "getUserDefault", "volume", 0f));
            assertEquals(30, App.call(scripts, "getUserDefault", "coins", 0));
            // A key that holds a string, read with an int default, gives the default 7, so stored
            // text is not converted.
            assertEquals(7, App.call(scripts, "getUserDefault", "name", 7));
        }
        // The folder is "." plus the app's package under the external storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), "." + App.PACKAGE);
        String stored = new String(Files.readAllBytes(new File(folder, "_userdafault.dat").toPath()));
        // The key text must not appear in the raw file bytes.
        assertFalse(stored.contains("coins"));

        Class<?> js = Class.forName(pkg + "JsJavaBridge");
        // After setUser with "u42", reads and writes use folder u42, so "coins" starts again from
        // its default of 0.
        App.call(App.call(Class.forName(pkg + "SdkUserDefault"), "shared"), "setUser", new SdkUserInfo("u42"));
        assertEquals(0, App.call(js, "getUserDefault", "coins", 0));
        App.call(js, "setUserDefault", "coins", 5);
        // The user's file sits one level down, in u42, under the same name.
        assertTrue(new File(folder, "u42/_userdafault.dat").exists());
        assertEquals(5, App.call(js, "getUserDefault", "coins", 0));
    }

    @Test
    public void withoutSdCardUserDefaultsGoToThePreferences() throws Exception {
        App.startGame();
        Object preferences = App.call(Class.forName(pkg + "SdkPreference"), "shared");
        for (String bridge : new String[] {"JsJavaBridge", "LuaJavaBridge"}) {
            Class<?> scripts = Class.forName(pkg + bridge);
            App.call(scripts, "setUserDefault", "name", bridge);
            App.call(scripts, "setUserDefault", "volume", 0.5f);
            App.call(scripts, "setUserDefault", "coins", 30);
            // Reading straight from SdkPreference confirms the bridge stored the value there.
            assertEquals(bridge, App.call(preferences, "getPreference", "name", ""));
            assertEquals(0.5f, App.call(scripts, "getUserDefault", "volume", 0f));
            assertEquals(30, App.call(preferences, "getPreference", "coins", 0));
            assertEquals(7, App.call(scripts, "getUserDefault", "name", 7));
        }
    }

    @Test
    public void preferencesKeepEachTypeAndTheLoginTypeApart() throws Exception {
        App.startGame();
        Object preferences = App.call(Class.forName(pkg + "SdkPreference"), "shared");
        // Before any save the login type reads as 0.
        assertEquals(0, App.call(preferences, "getLoginType"));

        App.call(preferences, "setPreference", "name", "Ann");
        App.call(preferences, "setPreference", "volume", 0.5f);
        App.call(preferences, "setPreference", "coins", 30);
        App.call(preferences, "setPreference", "sound", true);
        // 1L << 40 is 1099511627776, beyond int range, so this exercises the long path.
        App.call(preferences, "setPreference", "since", 1L << 40);
        App.call(preferences, "saveLoginType", 3);
        assertEquals("Ann", App.call(preferences, "getPreference", "name", ""));
        assertEquals(0.5f, App.call(preferences, "getPreference", "volume", 0f));
        assertEquals(30, App.call(preferences, "getPreference", "coins", 0));
        assertEquals(true, App.call(preferences, "getPreference", "sound", false));
        assertEquals(1L << 40, App.call(preferences, "getPreference", "since", 0L));
        assertEquals(3, App.call(preferences, "getLoginType"));
        // No "type" key exists after saveLoginType(3), so the login type is kept outside the
        // general keys and -1 comes back.
        assertEquals(-1, App.call(preferences, "getPreference", "type", -1));
    }
}
