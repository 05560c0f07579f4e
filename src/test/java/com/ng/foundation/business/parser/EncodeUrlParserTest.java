/*
 * Feeds scanned text to the URL parser and checks where it leads. A shop detail address opens that
 * shop by the number in its path. A bare shop domain is looked up on the test server and opens a
 * flagship or distributor screen by the id returned. Text that names no shop ends in a toast and
 * no start.
 */
package com.ng.foundation.business.parser;

import android.app.Activity;
import android.content.Intent;

import com.ng.foundation.WithServer;
import com.ng.foundation.business.activity.DistributorActivity;
import com.ng.foundation.business.activity.FlagsShipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class EncodeUrlParserTest extends WithServer {

    /** hands the scanned text to the parser; returns the screen it opens, once the server has answered when asked */
    private static Intent scanned(String text) throws InterruptedException {
        // Resetting first keeps a toast from an earlier call from ending this call's wait too
        // soon.
        ShadowToast.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EncodeUrlParser.parseUrl(activity, text);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Null when the parser only showed a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopAddressesAndDomainsOpenTheirShops() throws Exception {
        Intent shop = scanned("http://www.shop-mall.example/shop/detail-7-1-0.html");
        assertEquals(FlagsShipActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("7", shop.getStringExtra("id"));

        Intent flagship = scanned("http://yijiang.shopmall.example");
        assertEquals(FlagsShipActivity.class.getName(), flagship.getComponent().getClassName());
        assertEquals("13", flagship.getStringExtra("id"));

        Intent distributor = scanned("http://hongyuan.shopmall-cn.example");
        assertEquals(DistributorActivity.class.getName(), distributor.getComponent().getClassName());
        assertEquals("15", distributor.getStringExtra("id"));

        // The domain is also matched with no scheme or over https.
        assertEquals("13", scanned("yijiang.shopmall.example").getStringExtra("id"));
        assertEquals("15", scanned("https://hongyuan.shopmall-cn.example").getStringExtra("id"));
    }

    @Test
    public void anUnknownDomainOrOtherTextOpensNothing() throws Exception {
        assertNull(scanned("http://nobody.shopmall.example"));
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());

        assertNull(scanned("hello"));
        // The toast repeats the rejected text after its prefix.
        assertEquals("无效的二维码信息:hello", ShadowToast.getTextOfLatestToast());
    }
}
