/*
 * Shows a product's reviews in four tabs. Each tab is a GoodsEvaluateView for the same goodsId
 * with a different filter value, and selecting a tab loads its reviews.
 */
package com.ng.foundation.business.activity;

import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.view.GoodsEvaluateView;
import com.ng.foundation.widget.NgTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */
public class EvulationActivity extends BaseActivity {
    private NgTabView tabView;
    private String goodsId ;
    @Override
    public int getResourceId() {
        return R.layout.activity_evulation;
    }

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // goodsId stays null when no extras were passed; the views are built with it
            // regardless.
            goodsId = getIntent().getExtras().getString("goodsId");
        }
        tabView = (NgTabView) findViewById(R.id.business_activity_evaluation_tabview);
        String[] menuNames = {"全部评论", "好评", "中评", "差评"};
        final List<View> mViews = new ArrayList<View>();
        // Views are added in the same order as menuNames (all, positive, neutral, negative
        // reviews), so view i sits under label i. The page listener relies on that index.
        mViews.add(new GoodsEvaluateView(EvulationActivity.this, goodsId, -1));
        mViews.add(new GoodsEvaluateView(EvulationActivity.this, goodsId, 3));
        mViews.add(new GoodsEvaluateView(EvulationActivity.this, goodsId, 2));
        mViews.add(new GoodsEvaluateView(EvulationActivity.this, goodsId, 1));
        // On each page selection, the view at the selected index is asked for getGoodsReview(1).
        tabView.setOnPageSelectedListener(new NgTabView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int currentIndex, View selectedView) {
                ((GoodsEvaluateView)mViews.get(currentIndex)).getGoodsReview(1);
            }
        });
        tabView.setViews(menuNames, mViews);
        tabView.setIndex(0);
    }
}
