/*
 * Drives NewsActivity against the server held by WithServer. It waits for a first page of ten
 * articles, then reports a scroll to the end so a second page arrives. Next it taps the first row
 * and builds WebActivity from the intent that tap started, checking the page's header title and
 * the URL its WebView loaded.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends WithServer {

    @Test
    public void listsTheArticlesPageByPageAndOpensOneThroughTheServerSetting() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NgLoadMoreListView list = (NgLoadMoreListView) news.findViewById(R.id.business_activity_listView);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        // Reporting first visible row 0, with 10 visible out of 10 in total, puts the last row on
        // screen; the count is then expected to grow from 10 to 12, so the second page holds two
        // articles.
        list.onScroll(list, 0, 10, 10);
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("售后服务升级", ((TextView) list.getAdapter().getView(11, null, list)
                .findViewById(R.id.business_adapter_news_title)).getText().toString());

        tapRow(list, 0);
        Intent intent = shadowOf(news).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ViewGroup container = (ViewGroup) page.findViewById(R.id.activity_webview_container);

        assertEquals("水暖行业新标准发布", ((TextView) page.findViewById(R.id.view_common_header_title)).getText().toString());
        // The expected URL is built from the running server's own address, so the detail page must
        // be loaded through that setting rather than a fixed host.
        assertEquals(server.url() + "view/cms/cmsdetail/1", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }
}
