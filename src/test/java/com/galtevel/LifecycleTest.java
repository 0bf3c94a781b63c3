/*
 * Starts the game and sets Lua callbacks in both packages' bridges, then plays a rewarded video. A
 * pause and resume come while the video covers the game, and the test checks that the video is
 * shown again. It then ends the activity and checks each package's SdkActivityMgr log for the
 * lifecycle calls and that both Lua ids were released. A second test checks that the back key is
 * handled without finishing the game.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;


import com.galtevel.toutiaoAd.JsJavaBridge;

import java.util.Arrays;

import org.cocos2dx.javascript.GaltevelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/** Jobs 4 and 11: the game activity's lifecycle reaches every managed SDK, and the back key stays in the game. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void lifecycleReachesTheSdksAndAPlayingVideoIsShownAgain() throws Exception {
        ActivityController<GaltevelActivity> game = App.startGame();
        App.LuaCalls lua = new App.LuaCalls();
        // One LuaCalls object serves both bridges; the distinct ids 11 and 12 show each package's
        // release separately.
        com.galtevel.toutiaoAd.LuaJavaBridge.setJavaToLuaCallback(lua);
        com.galtevel.toutiaoLog.LuaJavaBridge.setJavaToLuaCallback(lua);
        com.galtevel.toutiaoAd.LuaJavaBridge.setAdMobRewardedVideoListener(11);
        com.galtevel.toutiaoLog.LuaJavaBridge.setAdMobRewardedVideoListener(12);
        JsJavaBridge.setAdEventListener("onAdEvent");
        JsJavaBridge.loadRewardedVideoAd("945000001", 1, "");
        JsJavaBridge.showRewardedVideoAd();

        // the ad's own screen covers the game while it plays, and the game comes back before it ended
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Pause and resume are called directly, as when the ad's own screen covers the game and
        // the game returns before the ad ends.
        instrumentation.callActivityOnPause(game.get());
        instrumentation.callActivityOnResume(game.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Two full runs of four events are expected: one for the show and one more because the
        // resume came while the video was playing.
        assertEquals(Arrays.asList("opened", "completed", "verified", "closed", "opened", "completed", "verified", "closed"),
                ToutiaoAdTest.events(App.jsCalls("onAdEvent")));

        game.pause().stop().destroy();
        for (String pkg : new String[] {"com.galtevel.toutiaoAd", "com.galtevel.toutiaoLog"}) {
            for (String event : new String[] {"onPause", "onResume", "onStop", "onDestroy"}) {
                // The message names the package and event, so a failing pair is reported by name.
                assertTrue(pkg + " " + event, App.logs(pkg + ".SdkActivityMgr").contains("Update by caller " + event));
            }
        }
        // Destroying the game is expected to release the Lua ids of both packages.
        assertTrue(lua.released.containsAll(Arrays.asList(11, 12)));
    }

    @Test
    public void theBackKeyIsConsumed() {
        GaltevelActivity game = App.startGame().get();

        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Both the down and the up of back must be reported as handled, and the activity must not
        // finish.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
    }
}
