/*
 * Renders a fixed list of four sort options, each a FilterSelectView taken from the layout, and
 * keeps exactly one of them checked. A click on any option checks it, unchecks the other three,
 * and then posts two events on the default EventBus. The first is a FilterHidePanelEvent carrying
 * the option's label. The second is a SearchGoodsEvent whose first two string arguments identify
 * the chosen sort. The view keeps no sort state beyond the check marks; acting on the choice is
 * left to whoever subscribes to those events.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.business.event.SearchGoodsEvent;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;

public class ComprehensiveView extends BaseCustomView {
    //综合排序
    private FilterSelectView comprehensiveView;
    //价格从低到高
    private FilterSelectView priceAscView;
    //价格从高到低
    private FilterSelectView priceDscView;
    //销量优先
    private FilterSelectView saleView;

    public ComprehensiveView(Context context) {
        super(context);
    }

    public ComprehensiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_comprehensive;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        // The first option starts checked and the other three start unchecked, so the initial look
        // matches what the first option's click handler would produce, but no event is posted at
        // setup.
        comprehensiveView = (FilterSelectView) view.findViewById(R.id.business_view_comprehensive);
        comprehensiveView.set("综合排序", true);
        // Each handler reads all four fields when it is clicked, not when the listener is created,
        // so the fields assigned further down are already set by the time any click arrives.
        comprehensiveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveView.setCheckFlag(true);
                priceAscView.setCheckFlag(false);
                priceDscView.setCheckFlag(false);
                saleView.setCheckFlag(false);
                // In every handler the panel event is posted before the search event, and both are
                // posted after the check marks have been updated.
                EventBus.getDefault().post(new FilterHidePanelEvent(true, "综合排序", 1));
                EventBus.getDefault().post(new SearchGoodsEvent("1", "1", ""));
            }
        });
        priceAscView = (FilterSelectView) view.findViewById(R.id.business_view_comprehensive_price_asc);
        priceAscView.set("价格从低到高", false);
        priceAscView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveView.setCheckFlag(false);
                priceAscView.setCheckFlag(true);
                priceDscView.setCheckFlag(false);
                saleView.setCheckFlag(false);
                EventBus.getDefault().post(new FilterHidePanelEvent(true, "价格从低到高", 1));
                // The two price options share "3" as the first argument and differ only in the
                // second: "1" for low to high and "2" for high to low. Sales first passes "2" and
                // "2".
                EventBus.getDefault().post(new SearchGoodsEvent("3", "1", ""));
            }
        });
        priceDscView = (FilterSelectView) view.findViewById(R.id.business_view_comprehensive_price_dsc);
        priceDscView.set("价格从高到低", false);
        priceDscView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveView.setCheckFlag(false);
                priceAscView.setCheckFlag(false);
                priceDscView.setCheckFlag(true);
                saleView.setCheckFlag(false);
                EventBus.getDefault().post(new FilterHidePanelEvent(true, "价格从高到低", 1));
                EventBus.getDefault().post(new SearchGoodsEvent("3", "2", ""));
            }
        });
        saleView = (FilterSelectView) view.findViewById(R.id.business_view_comprehensive_sale);
        saleView.set("销量优先", false);
        saleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comprehensiveView.setCheckFlag(false);
                priceAscView.setCheckFlag(false);
                priceDscView.setCheckFlag(false);
                saleView.setCheckFlag(true);
                EventBus.getDefault().post(new FilterHidePanelEvent(true, "销量优先", 1));
                EventBus.getDefault().post(new SearchGoodsEvent("2", "2", ""));
            }
        });
    }
}
