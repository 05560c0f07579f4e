package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.ApiGoodsDetailEvent;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Web view that loads the graphic description page of whichever goods item arrives in an
 * ApiGoodsDetailEvent.
 */
public class GraphicDetailView extends BaseCustomView {

    private WebView webView;

    public GraphicDetailView(Context context) {
        super(context);
    }

    public GraphicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_graphic_detail;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        // Registers on the default EventBus when the view is built, as the goods may arrive before
        // it is attached; it leaves the bus when detached.
        EventBus.getDefault().register(this);
        webView = (WebView) view.findViewById(R.id.view_graphic_detail_webview);
    }

    /**
     * Runs on the main thread because it touches the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void apiGoodsDetailEventHandle(ApiGoodsDetailEvent event) {
        // Skips events with no goods or an id of 0, so the previous page stays loaded.
        if (event.getGoods() != null && event.getGoods().getId() != 0) {
            String url = "http://203.0.113.1:8030/view/goods/detaildesc?id=" + event.getGoods().getId();
            webView.loadUrl(ResourceUtils.resolveUrl(url));
        }
    }

    /**
     * Off the bus while detached (its screen closed), on it again if attached once more.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
