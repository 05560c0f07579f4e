/*
 * Opens a web page in a WebView added to the layout at runtime, taking the address and title from
 * the intent extras. A right header button appears only when a serializable click listener is
 * passed. Back presses walk the page history before leaving the screen.
 */
package com.ng.foundation.widget;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.listener.OnRightBtnClickListener;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.component.http.ResourceUtils;

/**
 * 网页页面：参数 link_url 为地址，title 为标题；param_bg_right_btn 与 param_right_btn_listener 设置标题栏右边的按钮
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getResourceId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        CommonHeaderView header = (CommonHeaderView) findViewById(R.id.activity_webview_header);
        header.setTitle(bundle.getString("title"));
        // The listener travels as a Serializable extra and is called with this activity on click.
        final OnRightBtnClickListener listener = (OnRightBtnClickListener) bundle.getSerializable("param_right_btn_listener");
        if (listener != null) {
            // getInt returns 0 when param_bg_right_btn is absent.
            header.setRightBtnImgResource(bundle.getInt("param_bg_right_btn"));
            header.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(WebActivity.this);
                }
            });
        }
        webView = new WebView(this);
        // JavaScript is turned on for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        ((LinearLayout) findViewById(R.id.activity_webview_container)).addView(webView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(ResourceUtils.resolveUrl(bundle.getString("link_url")));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is history; the activity closes only when
        // none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
