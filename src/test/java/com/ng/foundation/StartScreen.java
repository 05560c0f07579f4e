/*
 * Drives one app screen so it can be viewed without a device. The test reads its setup from system
 * properties, optionally logs in and fakes a GPS fix, and builds the starting intent. It then
 * opens activities through Robolectric and follows each one the current screen starts. After an
 * optional tab tap, it prints the final screen's view tree and renders the decor view into a PNG.
 * open and settle advance the main looper so network answers arrive before anything is read.
 */
package com.ng.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ng.foundation.business.activity.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run by Start: opens the launcher (or the activity named by start.activity), follows the
 * activities it starts (first logging in through LoginActivity when start.login is "account/password"; start.extras "key=value,..." are its string extras; start.location "lat,lng" sets the last known location), prints the shown screen's views and writes target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String login = System.getProperty("start.login", "");
        // start.login is split at the slash, so "a/b" logs in as account a with password b before
        // any screen opens.
        if (!login.isEmpty()) {
            LoginActivityTest.login(login.split("/")[0], login.split("/")[1]);
        }
        String[] at = System.getProperty("start.location", "").split(",");
        // An unset property splits into a single empty string, so only a value with exactly one
        // comma sets a location. The fix is stamped with the current time.
        if (at.length == 2) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[0]));
            location.setLongitude(Double.parseDouble(at[1]));
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.contains(".") ? name : "com.ng.foundation.business.activity." + name);
        if (intent == null) {
            throw new IllegalStateException("the manifest has no launcher: name an activity");
        }
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                // The key is the text before the first '=', and the limit of 2 keeps any later '='
                // in the value: "url=a=b" puts url "a=b". Entries without '=' are skipped, which
                // also covers the empty default.
                intent.putExtra(extra.split("=")[0], extra.split("=", 2)[1]);
            }
        }
        Activity activity = open(intent);
        // Stops at the first screen that starts nothing, or that starts an intent with no
        // component.
        for (Intent next; (next = nextScreen(activity)) != null && next.getComponent() != null; ) {
            System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
            activity = open(next);
        }
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) { // the main frame's tab with this index (0 home .. 3 mine)
            // settle lets the chosen tab load before the screen is captured.
            activity.findViewById(R.id.index_menu_container).findViewWithTag("MENU_" + tab).performClick();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ":");
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size, which setup() gave it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + activity.getClass().getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }

    /** the activity the screen started; on the first-run pages, the one their last page's start button starts */
    private static Intent nextScreen(Activity activity) {
        ViewPager pages = (ViewPager) activity.findViewById(R.id.whatsnew_viewpager);
        // Acts only when the first-run pager is present and the activity has not already started
        // something; peek leaves any started intent queued for the return below.
        if (pages != null && shadowOf(activity).peekNextStartedActivity() == null) {
            // Jumps to the last first-run page and idles so the page change is processed before
            // the click.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.startBtn).performClick();
        }
        // getNextStartedActivity consumes the intent, so each started screen is followed once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible, so it is laid out
        // before settle.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** lets the screen's requests answer: two seconds of idling the main looper, where they do */
    private static void settle() throws InterruptedException {
        // 20 rounds of 250 ms of looper time and 100 ms of real sleep: 5 s of scheduled
        // main-thread work and 2 s of wall time for background replies.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views without an id have NO_ID (-1) and print only their class.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                // Ids made at runtime have no resource entry, so the id is printed in hex instead.
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds two spaces, so the printed indentation mirrors the view
                // tree.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
