/*
 * Image carousel: setData wraps each data item into a page and adds one indicator dot per item,
 * and CycleAdapter builds an image view for each page that loads the item's URL and reports
 * clicks. When looping is on (cycle with more than one item), the adapter reports 200 copies of
 * the list and paging starts in the middle, so positions are reduced modulo the item count
 * wherever they are used. wheelTask turns one page every WHEEL_TIME milliseconds while wheel is
 * set, and is removed when the view leaves the window.
 */
package com.ng.foundation.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.entity.CycleObject;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.util.NgImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setCycle 循环翻页，setWheel 自动翻页，下方圆点指示当前页
 */
public class CycleViewPager extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int WHEEL_TIME = 4000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<CycleObject> items = new ArrayList<>();
    private ImageCycleViewListener mListener;
    private boolean cycle;
    private boolean wheel;

    private final Runnable wheelTask = new Runnable() {
        @Override
        public void run() {
            if (wheel && items.size() > 1) {
                // Taking the result modulo the adapter count wraps the last page to position 0:
                // with 3 items and no looping, page 2 goes to 0; when looping over 600 positions,
                // 599 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            }
            // The task reposts itself on every run, whatever the check above decided; only
            // removeCallbacks ends the chain.
            postDelayed(this, WHEEL_TIME);
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cycle_viewpager_contet, this, true);
        viewPager = (ViewPager) findViewById(R.id.layout_viewager_content);
        indicatorLayout = (LinearLayout) findViewById(R.id.layout_viewpager_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When looping, pager positions run past the list, so the dot index is reduced:
                // position 301 with 3 items lights dot 1.
                showIndicator(position % items.size());
            }
        });
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Removing the task first stops a repeated call from starting a second chain of turns.
        removeCallbacks(wheelTask);
        if (wheel) {
            postDelayed(wheelTask, WHEEL_TIME);
        }
    }

    /**
     * @param wrapper  把每条数据包装成一页
     * @param listener 点击时得到该页及其在 data 中的位置
     */
    public void setData(List<? extends EntityObject> data, CycleWrapperListener wrapper, ImageCycleViewListener listener) {
        mListener = listener;
        items.clear();
        indicatorLayout.removeAllViews();
        if (data != null) {
            for (EntityObject obj : data) {
                items.add(wrapper.wrapper(obj));
                LayoutInflater.from(getContext()).inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, true);
            }
        }
        viewPager.setAdapter(new CycleAdapter());
        if (!items.isEmpty()) {
            // setData reads cycle here, so setCycle must be called before it. Starting at size ×
            // 100, the middle of size × 200, leaves room to swipe both ways: with 3 items the
            // pager starts at 300, which is item 0 because 300 % 3 is 0, matching dot 0.
            viewPager.setCurrentItem(isLooping() ? items.size() * 100 : 0, false);
            showIndicator(0);
        }
    }

    private boolean isLooping() {
        // A single item never loops, so it cannot be swiped into copies of itself.
        return cycle && items.size() > 1;
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot is an inflated indicator row. The selected one shows the pressed point
            // image and the rest show the plain one.
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i).findViewById(R.id.image_indicator);
            dot.setImageResource(i == index ? R.drawable.icon_point_pre : R.drawable.icon_point);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(wheelTask);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 200 copies of the list when looping, the real list otherwise.
            return isLooping() ? items.size() * 200 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // index is the item's place in the data list, and it is what the click reports.
            final int index = position % items.size();
            final SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            // FIT_XY stretches each image to fill the page.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            NgImageLoader.displayImage(items.get(index).getUrl(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(items.get(index), index, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page view is created fresh in instantiateItem and dropped here.
            container.removeView((View) object);
        }
    }

    public interface CycleWrapperListener {
        CycleObject wrapper(EntityObject obj);
    }

    public interface ImageCycleViewListener {
        void onImageClick(CycleObject item, int position, View imageView);
    }
}
