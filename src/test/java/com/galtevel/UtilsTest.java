/*
 * Checks the static Utils helpers under Robolectric with fixed inputs: hashing, keyed encryption,
 * stream reading, the SD card path, asset lookup and px to dp conversion.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.galtevel.toutiaoAd.util.Utils;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 14: the utilities. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Sixteen characters long; the nine-character key at the end of the encryption test makes
     * Encrypt return null.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void md5IsTheHexDigest() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", Utils.md5("hello"));
    }

    @Test
    public void encryptedTextComesBackOnlyWithItsKey() {
        String secret = Utils.Encrypt("{\"coins\":30}", KEY);
        assertFalse(secret.contains("coins"));
        assertEquals("{\"coins\":30}", Utils.Decrypt(secret, KEY));
        // A wrong key of the same length gives null rather than garbled text.
        assertNull(Utils.Decrypt(secret, "fedcba9876543210"));
        assertNull(Utils.Encrypt("{\"coins\":30}", "short key"));
    }

    @Test
    public void streamsAreReadToText() {
        // convertStreamToString adds a newline after every line, the last one included, so "a\nb"
        // gains a trailing newline; readStreamToString returns the text unchanged.
        assertEquals("a\nb\n", Utils.convertStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
        assertEquals("a\nb", Utils.readStreamToString(new ByteArrayInputStream("a\nb".getBytes())));
    }

    @Test
    public void theSdCardPathIsThereOnlyWhenMounted() {
        // The storage state starts unmounted here, so the path is null until the shadow reports it
        // as mounted.
        assertNull(Utils.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().toString(), Utils.getSDCardPath());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void assetsAreFoundByNameAndPixelsConvertToDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Utils.isAssetsFileExist(activity, "test_asset.txt"));
        assertFalse(Utils.isAssetsFileExist(activity, "splash_logo.png"));
        // The xhdpi qualifier gives a density of 2, so 300 px is 150 dp.
        assertEquals(150, Utils.pxToDP(activity, 300));
    }
}
