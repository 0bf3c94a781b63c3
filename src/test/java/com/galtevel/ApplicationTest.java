/*
 * Checks, for each package's application class, that only the activity registered through
 * setMainActivity has its lifecycle passed on. It reads what that package's SdkActivityMgr logged.
 * The ad case runs under Robolectric's default application, and the log case swaps in the
 * toutiaoLog application through Config.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 18: each package's application hands the lifecycle of its main activity, and only that, to its GaltevelSdk. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /**
     * An empty activity type, so that the registered main activity can be told apart from a plain
     * Activity.
     */
    public static class MainActivity extends Activity {
    }

    @Test
    public void theAdApplicationForwardsItsMainActivity() throws Exception {
        forwardsOnlyTheMainActivity("com.galtevel.toutiaoAd");
    }

    @Test
    @Config(application = com.galtevel.toutiaoLog.GaltevelApplication.class)
    public void theLogApplicationForwardsItsMainActivity() throws Exception {
        forwardsOnlyTheMainActivity("com.galtevel.toutiaoLog");
    }

    private void forwardsOnlyTheMainActivity(String pkg) throws Exception {
        // App.call finds setMainActivity by name and arity, so one helper serves either
        // application class.
        App.call(RuntimeEnvironment.getApplication(), "setMainActivity", MainActivity.class);
        // A plain Activity taken through its whole lifecycle must leave the manager's log empty.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertTrue(App.logs(pkg + ".SdkActivityMgr").isEmpty());

        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        String by = "Update by caller ";
        // Only these five calls are expected, in this order, so the onCreate that setup triggers
        // must not appear.
        assertEquals(Arrays.asList(by + "onStart", by + "onResume", by + "onPause", by + "onStop", by + "onDestroy"),
                App.logs(pkg + ".SdkActivityMgr"));
    }
}
