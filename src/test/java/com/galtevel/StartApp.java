/*
 * Builds the splash and checks its image. It then advances the main looper by 2 s and inspects the
 * intent the splash started. It checks the intent's action and flags, that the splash finishes,
 * and that the process is killed. The intent is resolved through the package manager to the game
 * activity, which is built and checked for keep-screen-on, its permission request and the start
 * lines logged by three SDKs. A second test checks that a splash opened into an existing task
 * finishes without starting anything.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galtevel.toutiao.ad.R;
import com.galtevel.toutiaoAd.activity.RgSplashActivity;
import com.galtevel.toutiaoAd.toutiaoAd.ToutiaoAdSdk;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.GaltevelActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Starts the app as the launcher does: the splash, its 2 s, then the game's activity from the
 * intent that the splash started. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void showLog() {
        // Sends Robolectric's log to standard output, so a run shows the app's own log lines.
        ShadowLog.stream = System.out;
    }

    @Test
    public void launchShowsTheSplashThenStartsTheGame() throws Exception {
        RgSplashActivity splash = Robolectric.buildActivity(RgSplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.splash_image);
        assertNotNull(image.getDrawable());

        // Moving the looper clock 2 seconds on runs the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.galtevel.toutiao.ad.action.SPLASH", started.getAction());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking checks that both flags are set while allowing any others.
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The activity class is taken from whatever the package manager resolves for the intent,
        // so the test follows the manifest; asSubclass throws if that class is not a
        // GaltevelActivity.
        String game = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name;
        GaltevelActivity activity = Robolectric.buildActivity(
                Class.forName(game).asSubclass(GaltevelActivity.class), started).setup().get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));
        // Each SDK logs that it started, with the app id and dev key that were read from
        // meta-data.
        assertTrue(App.logs(ToutiaoAdSdk.class.getName()).contains("init"));
        assertTrue(App.logs("AppLog").contains("init app id:5000001 for com.galtevel.toutiao.ad"));
        assertTrue(App.logs("AppsFlyer").contains("Started for com.galtevel.toutiao.ad with dev key sampleDevKey"));
    }

    @Test
    public void aLaunchIntoAnExistingTaskFinishesAtOnce() {
        ActivityController<RgSplashActivity> splash = Robolectric.buildActivity(RgSplashActivity.class);
        // Set before setup, so onCreate already sees a splash that is not the root of its task.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();

        assertTrue(splash.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even after the 2 s have passed, nothing is started.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
