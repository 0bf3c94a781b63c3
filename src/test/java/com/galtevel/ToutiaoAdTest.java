/*
 * Covers the rewarded video through the ad package's JsJavaBridge and the ad SDK's start from
 * meta-data. A loaded slot must be available at once, and its show is queued on the main looper.
 * When the looper runs, the show reaches the JavaScript function as opened, completed, verified
 * and closed, each event carrying the slot's code id, orientation and extra. The close reloads the
 * slot. Two shows queued from another thread play once, an empty code id fails, and removing the
 * app id keeps the ad SDK from starting.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galtevel.toutiaoAd.GaltevelSdk;
import com.galtevel.toutiaoAd.JsJavaBridge;
import com.galtevel.toutiaoAd.SdkMetaData;
import com.galtevel.toutiaoAd.toutiaoAd.ToutiaoAdSdk;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 and 5: the ad SDK's start with the manifest's settings, and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdTest {

    @Test
    public void aRewardedVideoPlaysThroughToJavascriptAndItsSlotReloads() throws Exception {
        App.startGame();
        // Every ad event is expected as a call of the JavaScript function named here.
        JsJavaBridge.setAdEventListener("onAdEvent");
        JsJavaBridge.loadRewardedVideoAd("945000001", 1, "level-3");
        // The load must make the ad available at once, before the looper runs.
        assertTrue(JsJavaBridge.isRewardedVideoAvailable());

        JsJavaBridge.showRewardedVideoAd();
        // The show only queues work, so JavaScript hears nothing until the main looper is idled.
        assertTrue(App.jsCalls("onAdEvent").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> calls = App.jsCalls("onAdEvent");
        assertEquals(Arrays.asList("opened", "completed", "verified", "closed"), events(calls));
        for (JSONObject call : calls) {
            // Each call's "data" is itself JSON text describing the slot, so it is parsed a second
            // time.
            JSONObject slot = new JSONObject(call.getString("data"));
            assertEquals("level-3", slot.getString("extra"));
            assertEquals("945000001", slot.getString("adid"));
            assertEquals(1, slot.getInt("orientation"));
        }
        // Index 2 is the "verified" event; its reward is verified with an amount of 0.
        JSONObject reward = new JSONObject(calls.get(2).getString("data"));
        assertTrue(reward.getBoolean("rewardverify"));
        assertEquals(0, reward.getInt("rewardamount"));

        // the close loaded the same slot again, so there is a new ad to show
        JsJavaBridge.showRewardedVideoAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Eight calls means four more from the second show; index 7, the second close, still names
        // the same code id.
        assertEquals(8, App.jsCalls("onAdEvent").size());
        assertEquals("945000001", new JSONObject(App.jsCalls("onAdEvent").get(7).getString("data")).getString("adid"));
    }

    @Test
    public void twoShowsQueuedFromAnotherThreadPlayTheAdOnce() throws Exception {
        App.startGame();
        JsJavaBridge.setAdEventListener("onAdEvent");
        JsJavaBridge.loadRewardedVideoAd("945000001", 1, "level-3");
        // Both shows are queued from a thread other than the main one before the looper runs.
        Thread script = new Thread(() -> {
            JsJavaBridge.showRewardedVideoAd();
            JsJavaBridge.showRewardedVideoAd();
        });
        script.start();
        script.join();

        shadowOf(Looper.getMainLooper()).idle();
        // Only one run of four events is expected, although two shows were queued.
        assertEquals(Arrays.asList("opened", "completed", "verified", "closed"), events(App.jsCalls("onAdEvent")));
    }

    @Test
    public void aLoadWithoutCodeIdFails() throws Exception {
        App.startGame();
        JsJavaBridge.setAdEventListener("onAdEvent");
        JsJavaBridge.loadRewardedVideoAd("", 1, "level-3");

        // An empty code id must give a single "failed" event and leave nothing to show.
        assertEquals(Arrays.asList("failed"), events(App.jsCalls("onAdEvent")));
        assertFalse(JsJavaBridge.isRewardedVideoAvailable());
    }

    @Test
    public void theManifestsAppIdAndNameReachTheAdSdk() throws Exception {
        // No activity is built in this test before this check.
        assertTrue(App.logs("TTAdSdk").contains("init app id:5000001, app name:Galtevel"));

        // Removing TTAD_APP_ID from the package's meta-data makes isSupportTTAd false, so init
        // must not start ToutiaoAdSdk.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(App.PACKAGE).applicationInfo.metaData.remove(SdkMetaData.TTAD_APP_ID);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(SdkMetaData.isSupportTTAd(activity));
        GaltevelSdk.shared().init(activity);
        assertFalse(App.logs(ToutiaoAdSdk.class.getName()).contains("init"));
    }

    /**
     * Lists each call's "event" field in the order the calls were logged.
     */
    static List<String> events(List<JSONObject> calls) throws Exception {
        String[] events = new String[calls.size()];
        for (int i = 0; i < events.length; i++) {
            events[i] = calls.get(i).getString("event");
        }
        return Arrays.asList(events);
    }
}
