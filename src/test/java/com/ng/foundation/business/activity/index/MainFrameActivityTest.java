/*
 * Covers the main frame as a whole: it opens on the home tab and offers an update dialog, and one
 * back press only warns. A failed update download restores the dialog's buttons, and the bottom
 * menu switches between the four tab pages. The download test runs its own loopback file server
 * beside the shared one and stops it in finally whatever the outcome.
 */
package com.ng.foundation.business.activity.index;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.LoginActivityTest;
import com.ng.foundation.business.model.ApiVerionDataModel;
import com.ng.foundation.business.view.UpdateInfoDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFrameActivityTest extends WithServer {

    @Test
    public void opensOnTheHomeTabOffersTheUpdateAndTheFirstBackAsksForASecond() throws Exception {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragment_index_1_container));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateInfoDialog);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Only one back press is sent, so the activity must still be running after the warning.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUpdateFileSentWithoutItsLengthFailsAndTheOfferComesBack() throws Exception {
        // Port 0 takes any free loopback port; the update address below reads the real one back.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> { // length 0: sent in chunks, with no Content-Length
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("update 1.1".getBytes("UTF-8"));
            exchange.close();
        });
        files.start();
        try {
            MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
            ApiVerionDataModel version = new ApiVerionDataModel();
            version.setVersionName("1.1");
            version.setDesc("<p>修复已知问题</p>");
            version.setUpgradeUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/plumbing-1.1.apk");
            // The dialog is built and filled here instead of waiting for the server's offer, so
            // its download address points at the local file server.
            UpdateInfoDialog dialog = new UpdateInfoDialog(activity);
            dialog.setData(version);
            dialog.show();

            dialog.findViewById(R.id.business_dialog_update_info_sure_btn).performClick();
            waitUntil(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
            // Both buttons being enabled again after the failure toast is how the test sees the
            // offer come back for another try.
            assertTrue(dialog.findViewById(R.id.business_dialog_update_info_sure_btn).isEnabled());
            assertTrue(dialog.findViewById(R.id.business_dialog_update_info_cancle_btn).isEnabled());
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void itsMenuSwitchesAmongTheFourTabs() throws Exception {
        // Logging in first lets the cart and mine tabs show their own pages instead of starting
        // the login screen.
        LoginActivityTest.login("13800000001", "123456");
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        int[] shown = {R.id.fragment_index_1_container, R.id.fragment_category_tabContainer,
                R.id.fragment_shopping_cart_container, R.id.fragment_mine_username};
        // Visiting 1, 2, 3 and then 0 leaves every tab once and ends back on home; the shown array
        // is indexed by the same number as the MENU_ tag.
        for (int tab : new int[]{1, 2, 3, 0}) {
            activity.findViewById(R.id.index_menu_container).findViewWithTag("MENU_" + tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < shown.length; i++) {
                View view = activity.findViewById(shown[i]);
                // A page may be absent from the hierarchy or merely hidden, and both count as not
                // shown; only the selected tab's view may be shown.
                assertEquals("tab " + tab + " shows " + i, i == tab, view != null && view.isShown());
            }
        }
    }
}
