/*
 * Guide pager: init() fills the ViewPager with one inflated layout per entry in PAGES, and a page
 * that holds startBtn saves the shown flag, opens MainFrameActivity and finishes this activity.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.activity.index.MainFrameActivity;
import com.ng.foundation.util.SharedPreferenceHelper;

/**
 * 首次启动的引导页：最后一页点“立即体验”后记下已看过，进入首页
 */
public class Whatsnew extends BaseActivity {

    /**
     * Array order is page order; getCount and positions 0 to 2 come from this array.
     */
    private static final int[] PAGES = {R.layout.whats1, R.layout.whats2, R.layout.whats3};

    @Override
    public int getResourceId() {
        return R.layout.whatsnew_viewpager;
    }

    @Override
    public void init() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // attachToRoot is false; the page is added explicitly below, so it enters the
                // container only once.
                View page = LayoutInflater.from(Whatsnew.this).inflate(PAGES[position], container, false);
                View startBtn = page.findViewById(R.id.startBtn);
                // Only layouts that contain startBtn get the listener; pages without it are plain
                // swipes.
                if (startBtn != null) {
                    startBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is saved before navigating away; finish() then drops the
                            // guide from the back stack, so Back does not return to it.
                            SharedPreferenceHelper.getInstance().saveBooleanKey(NgBusinessConstants.PARAM_IS_SHOW, true);
                            startActivity(new Intent(Whatsnew.this, MainFrameActivity.class));
                            finish();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added when the pager discards that
                // position.
                container.removeView((View) object);
            }
        });
    }
}
