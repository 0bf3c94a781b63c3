/*
 * Starts the game and checks two things. The first is that a permission already granted is left
 * out of the game's request. The second is that onRequestPermissionsResult shows the denial toast
 * only for PermissionDispatcher's request code. All other codes and all-granted results are
 * ignored.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galtevel.toutiaoAd.util.PermissionDispatcher;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.GaltevelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the game asks for the permissions it lacks and tells when one is denied. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Passed back with each result in this order, so index 1 of a result array is
     * READ_EXTERNAL_STORAGE.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void onlyPermissionsNotYetGrantedAreAsked() {
        // Granted before the game starts, so the request it makes should leave READ_PHONE_STATE
        // out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GaltevelActivity game = App.startGame().get();

        // Reads the last request the shadow activity recorded.
        List<String> asked = Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(asked.contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void aDeniedPermissionIsToldOnlyForTheGamesRequest() {
        GaltevelActivity game = App.startGame().get();
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;

        game.onRequestPermissionsResult(PermissionDispatcher.PERMISSION_REQUEST_CODE, ASKED, new int[] {granted, granted, granted});
        game.onRequestPermissionsResult(1, ASKED, new int[] {granted, denied, granted});
        // Neither all-granted with the game's code nor a denial under another code (1) may show a
        // toast.
        assertEquals(0, ShadowToast.shownToastCount());

        game.onRequestPermissionsResult(PermissionDispatcher.PERMISSION_REQUEST_CODE, ASKED, new int[] {granted, denied, granted});
        // A denial under the game's own request code must show this exact text.
        assertEquals("Some Permission is Denied!", ShadowToast.getTextOfLatestToast());
    }
}
