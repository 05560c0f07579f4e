package com.ng.foundation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ng.foundation.widget.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server that the app reaches through the ng.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    /**
     * Replaced in each test's set-up.
     */
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start();
        System.setProperty("ng.server", server.url());
    }

    /**
     * Closes the screens the test left open and lets the last answers arrive, so that nothing of
     * this test runs on the main thread after it (where the next test's set-up would run it).
     */
    @After
    public void stopServer() throws InterruptedException {
        // Ends only because removeActivity drops the screen, so currentActivity eventually returns
        // null.
        for (Activity screen; (screen = AppManager.getAppManager().currentActivity()) != null; ) {
            AppManager.getAppManager().removeActivity(screen);
            // A screen whose window is still attached is detached first, then destroyed.
            if (screen.getWindow().getDecorView().getParent() != null) {
                screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        }
        // Cleared before the stop, so nothing later picks up the stopped server's address.
        System.clearProperty("ng.server");
        server.stop();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // Idles until the main looper has stayed idle for 200 ms of real time, checking every 10
        // ms; any new work restarts the wait.
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 200; Thread.sleep(10)) {
            if (!mainLooper.isIdle()) {
                mainLooper.idle();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** taps the view and returns the intent of the activity it starts for a result, once its request has answered */
    public static Intent clickForStartedActivity(Activity activity, int viewId) throws InterruptedException {
        final ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(viewId).performClick();
        // Waits up to 10 s through waitUntil; peek leaves the intent for the get on the next line.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    /** taps row i of the list as a person would: the row's own click listener */
    public static void tapRow(ListView list, int i) {
        // The row is built fresh with no convertView, so the click goes to listeners the adapter
        // sets on the row, not to the list's item-click listener.
        list.getAdapter().getView(i, null, list).performClick();
    }

    /** idles the main looper, where the requests answer, until the condition holds (one that throws does not hold yet) */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 10 s of real time; each round idles the looper once, then checks.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            RuntimeException failure = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // Kept only as the cause of the timeout error.
                failure = e;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out", failure);
            }
            // Gives other threads time to deliver answers between rounds.
            Thread.sleep(10);
        }
    }
}
