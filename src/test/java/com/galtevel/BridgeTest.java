/*
 * Each test runs twice, once for each package prefix. It reaches that package's JsJavaBridge,
 * LuaJavaBridge, SdkListenerCenter, SdkError and GaltevelSdk by class name through App.call, so
 * one test body covers both copies. It checks the exit dialog and the retain and release of Lua
 * function ids. It also checks the listener registry, error texts, message delivery to an Sdk
 * subclass, and a script sent with no JavaScript engine.
 */
package com.galtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 9, 12, 13, 15 and 16, for each package's copy of the bridges and SDK classes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Records the message its handler gets; Message.obtain(msg) copies it because the looper
     * recycles the original once dispatch returns.
     */
    public static class AdTarget extends com.galtevel.toutiaoAd.Sdk {
        Message received;

        @Override
        protected void onHandleMessage(Message msg) {
            received = Message.obtain(msg);
        }
    }

    /**
     * The same recorder for the log package's Sdk type.
     */
    public static class LogTarget extends com.galtevel.toutiaoLog.Sdk {
        Message received;

        @Override
        protected void onHandleMessage(Message msg) {
            received = Message.obtain(msg);
        }
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> packages() {
        // The {0} in the name puts the package name into each test's title.
        return Arrays.asList(new Object[][] {{"toutiaoAd"}, {"toutiaoLog"}});
    }

    private final String pkg;

    public BridgeTest(String pkg) {
        // The trailing dot lets class names be built by appending, as in "com.galtevel.toutiaoAd."
        // + "JsJavaBridge".
        this.pkg = "com.galtevel." + pkg + ".";
    }

    @Test
    public void exitAsksFirstThenOkEndsTheProcess() throws Exception {
        App.startGame();
        Class<?> js = Class.forName(pkg + "JsJavaBridge");
        App.call(js, "exit", "Quit", "Leave the game?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Quit", shadowOf(dialog).getTitle());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage());

        // Cancel: once the main looper has run, the dialog is closed and the process is still
        // alive.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        App.call(js, "exit", "Quit", "Leave the game?");
        // A second exit shows a fresh dialog, and its OK button must kill the process, as
        // ShadowProcess records it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void luaFunctionsAreRetainedThroughTheCallbackAndAllReleasedOnDestroy() throws Exception {
        Class<?> lua = Class.forName(pkg + "LuaJavaBridge");
        // With the callback null, id 3 is registered with nothing to retain it through, yet
        // destroy must still release it below.
        App.call(lua, "setJavaToLuaCallback", new Object[] {null});
        App.call(lua, "setAdMobRewardedVideoListener", 3);

        App.LuaCalls calls = new App.LuaCalls();
        App.call(lua, "setJavaToLuaCallback", calls);
        App.call(lua, "setAdMobRewardedVideoListener", 5);
        App.call(lua, "setAdMobRewardedVideoListener", 6);
        // Only ids given after the callback was set are retained, in the order they came.
        assertEquals(Arrays.asList(5, 6), calls.retained);
        App.call(lua, "destroy");
        // containsAll leaves release order and any extra releases unchecked.
        assertTrue(calls.released.containsAll(Arrays.asList(3, 5, 6)));
    }

    @Test
    public void theListenerCenterKeepsTheLatestOfEachKindAndErrorsHaveMessages() throws Exception {
        Class<?> center = Class.forName(pkg + "SdkListenerCenter");
        Object init = listener("InitListener"), later = listener("InitListener"), exit = listener("ExitListener");
        App.call(center, "register", init);
        App.call(center, "register", later);
        App.call(center, "register", exit);
        // The second InitListener replaces the first, fetchListener takes a kind text such as "SDK
        // init", and a kind never registered, "Pay", gives null.
        assertSame(later, App.call(center, "fetchListener", "SDK init"));
        assertSame(exit, App.call(center, "fetchListener", "User exit"));
        assertNull(App.call(center, "fetchListener", "Pay"));

        Class<?> errors = Class.forName(pkg + "SdkError");
        // One code has a message and the other has none, so getError returns null for the second.
        assertEquals("GaltevelSdk -> everything is ok!", App.call(errors, "getError", 0x00100000));
        assertNull(App.call(errors, "getError", 0x00100003));
    }

    @Test
    public void aPostedMessageArrivesAtItsTarget() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("item", "gem");
        Object sender = App.call(Class.forName(pkg + "GaltevelSdk"), "shared");
        AdTarget adTarget = new AdTarget();
        LogTarget logTarget = new LogTarget();
        // App.call matches parameters by instance, so only the target built on the matching
        // package's Sdk fits; 7 and the bundle must arrive as the message's what and data.
        App.call(sender, "postMessage", pkg.contains("Ad") ? adTarget : logTarget, 7, bundle);
        // Posting is queued on the main looper, so it is idled before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        Message received = pkg.contains("Ad") ? adTarget.received : logTarget.received;
        assertEquals(7, received.what);
        assertEquals("gem", received.getData().getString("item"));
    }

    @Test
    public void aScriptWithNoEngineIsLoggedAndDropped() throws Exception {
        App.call(Class.forName(pkg + "JsJavaBridge"), "runJavascriptString", "cc.log('ready');");
        // With no engine attached, the script text itself is expected in the bridge's log.
        assertTrue(App.logs(pkg + "JsJavaBridge").contains("cc.log('ready');"));
    }

    private Object listener(String kind) throws Exception {
        Class<?> type = Class.forName(pkg + "SdkListener$" + kind);
        // A proxy whose every method returns null is enough to register; the listener kinds are
        // nested types, hence SdkListener$kind.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }
}
