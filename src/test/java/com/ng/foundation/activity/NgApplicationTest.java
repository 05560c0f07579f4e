/*
 * Checks that starting the application's location client posts one LocationEvent carrying the last
 * known location faked into the shadow LocationManager.
 */
package com.ng.foundation.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ng.foundation.event.LocationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NgApplicationTest {

    private final List<LocationEvent> events = new ArrayList<LocationEvent>();

    @Subscribe
    public void onEvent(LocationEvent event) {
        events.add(event);
    }

    @Test
    public void locationClientPostsTheLastKnownLocation() {
        NgApplication app = (NgApplication) RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.3);
        location.setTime(System.currentTimeMillis());
        // The fix is set before start() so the client finds it when it starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        // The test is subscribed only around start() and unregistered in finally. The event must
        // therefore be posted during start(), on this thread, to be counted, and a failing start
        // does not leave the test object on the default bus.
        EventBus.getDefault().register(this);
        try {
            app.mLocationClient.start();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        // A delta of 0 demands the exact coordinates.
        assertEquals(30.5, events.get(0).getLatitude(), 0);
        assertEquals(114.3, events.get(0).getLongitude(), 0);
    }
}
