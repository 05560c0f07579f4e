/*
 * Checks that the ng.server property, when set, replaces the origin of either server address and
 * leaves other hosts alone.
 */
package com.ng.foundation.component.http;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResourceUtilsTest {

    @After
    public void clearSetting() {
        // Clearing after each test keeps the setting from changing other tests' URLs.
        System.clearProperty("ng.server");
    }

    @Test
    public void serverSettingReplacesBothServerOrigins() {
        assertEquals("http://203.0.113.1:8030/view/a", ResourceUtils.resolveUrl("http://203.0.113.1:8030/view/a"));
        System.setProperty("ng.server", "http://127.0.0.1:9/");
        // The setting's trailing slash is not doubled: it takes the place of the origin together
        // with the path's leading slash.
        assertEquals("http://127.0.0.1:9/view/a", ResourceUtils.resolveUrl("http://203.0.113.10:8030/view/a"));
        assertEquals("http://127.0.0.1:9/after/b", ResourceUtils.resolveUrl("http://203.0.113.1:8030/after/b"));
        assertEquals("http://m.kuaidi100.com/index_all.html", ResourceUtils.resolveUrl("http://m.kuaidi100.com/index_all.html"));
    }
}
