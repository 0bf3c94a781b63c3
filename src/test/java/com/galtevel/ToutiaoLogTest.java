/*
 * Checks under Robolectric that the game's JsJavaBridge calls end up as AppLog events. Each test
 * starts the game through App, calls the bridge, then compares the log lines tagged AppLog that
 * App.logs returns.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galtevel.toutiaoLog.JsJavaBridge;

import java.util.Arrays;

import org.cocos2dx.javascript.GaltevelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the game's event reports reach the log SDK. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoLogTest {
    /**
     * The AppLog stub writes this prefix before each event once it is initialised, here with app
     * id 5000001; the event name and its JSON parameters follow.
     */
    private static final String SENT = "app 5000001 event:";

    @Test
    public void eachReportReachesTheLogSdk() {
        App.startGame();
        JsJavaBridge.logRegister("wechat", true);
        JsJavaBridge.logLogin("guest", false);
        JsJavaBridge.logAccessAccount("phone", true);
        JsJavaBridge.logPurchase("gem", "bag of gems", "g100", 3, "alipay", "CNY", true, 600);
        JsJavaBridge.logLevelUp(12);
        JsJavaBridge.logEvent("tutorial_done", "{\"step\":4}");

        // subList(1, 7) skips the single AppLog line that starting the game writes, as the second
        // test counts. The key order in each expected JSON is the order GameReportHelper puts the
        // keys in.
        assertEquals(Arrays.asList(
                SENT + "register params:{\"method\":\"wechat\",\"is_success\":true}",
                SENT + "log_in params:{\"method\":\"guest\",\"is_success\":false}",
                SENT + "access_account params:{\"account_type\":\"phone\",\"is_success\":true}",
                SENT + "purchase params:{\"content_type\":\"gem\",\"content_name\":\"bag of gems\",\"content_id\":\"g100\","
                        + "\"content_num\":3,\"payment_channel\":\"alipay\",\"currency\":\"CNY\",\"is_success\":true,\"currency_amount\":600}",
                SENT + "update_level params:{\"level\":12}",
                SENT + "tutorial_done params:{\"step\":4}"),
                App.logs("AppLog").subList(1, 7));
    }

    @Test
    public void anEventWhoseParametersAreNotJsonIsNotSent() {
        GaltevelActivity game = App.startGame().get();
        JsJavaBridge.logEvent("tutorial_done", "step 4");

        // Only the start-up line is there, so the event with malformed parameters was dropped, and
        // the game keeps running.
        assertEquals(1, App.logs("AppLog").size());
        assertFalse(game.isFinishing());
    }
}
