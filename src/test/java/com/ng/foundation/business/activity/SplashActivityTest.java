/*
 * Drives the splash screen under Robolectric and checks where it leads. On the first launch it
 * leads to Whatsnew, and Whatsnew's start button leads to MainFrameActivity. After that, a second
 * splash in the same test goes straight to MainFrameActivity. The splash helper moves the main
 * looper's clock forward and then reads the intent the finished splash started. The second call
 * depends on what the pass through Whatsnew left behind within this test.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.index.MainFrameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends WithServer {

    /** plays the splash and returns what it opens then */
    private static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time run every message posted within that span. The assertion
        // below needs the splash to have finished by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsWhatsnewUntilItsStartButtonThenTheHomeDirectly() {
        // The first call runs on a fresh app, so the splash must pick Whatsnew.
        Intent first = splash();
        assertEquals(Whatsnew.class.getName(), first.getComponent().getClassName());

        Whatsnew whatsnew = Robolectric.buildActivity(Whatsnew.class, first).setup().get();
        ((ViewPager) whatsnew.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2, false);
        // Idling runs the work the page change posted, before the start button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        whatsnew.findViewById(R.id.startBtn).performClick();
        assertEquals(MainFrameActivity.class.getName(), shadowOf(whatsnew).getNextStartedActivity().getComponent().getClassName());
        assertTrue(whatsnew.isFinishing());

        // This is the same helper on the same app, and now it leads to the home screen, with no
        // Whatsnew in between.
        assertEquals(MainFrameActivity.class.getName(), splash().getComponent().getClassName());
    }
}
