/*
 * Shows a row of star images that the user taps to rate, and reports the rating as the count of
 * selected stars. setNum creates the stars and, for each one, a StarListener registered on
 * EventBus. A tap posts a StarSelectEvent with the star's index and the id shared by this view's
 * stars. Every listener holding that id selects its star when its index is at or below the tapped
 * one. The listeners leave the bus when the view is detached.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.business.event.StarSelectEvent;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarView extends BaseCustomView {

    private LinearLayout container;
    /**
     * Holds every StarListener registered by setNum, so onDetachedFromWindow can unregister them
     * all.
     */
    private List<Object> mListeners = new ArrayList<>();

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_star;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        container = (LinearLayout) view.findViewById(R.id.business_view_star_container);
    }

    public void setNum(int num) {
        Random r = new Random();
        // One random id serves all stars created in this call. Listeners act only on events
        // carrying their own id, so taps on another StarView, which draws its own id, are ignored
        // unless the two draws are equal.
        final int generateId = r.nextInt();

        for (int i = 0; i < num; i++) {
            final ImageView starView = new ImageView(mContext);
            // The index stored as the tag is what the click posts and what each listener compares
            // with the tapped position.
            starView.setTag(i);
            starView.setBackgroundResource(R.drawable.star_select);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 22));
            if (i != 0) {
                layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 10);
            }
            starView.setLayoutParams(layoutParams);

            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StarSelectEvent((int) starView.getTag(), generateId));
                }
            });
            // Stars start unselected, so getRating returns 0 until the first tap.
            container.addView(starView);
            // A subscriber per star, since a star's ImageView cannot subscribe itself.
            Object mListener = new StarListener(starView, generateId);
            mListeners.add(mListener);
            EventBus.getDefault().register(mListener);
        }
    }

    /**
     * Counts the selected stars across all children; after a tap this equals the tapped index plus
     * one.
     */
    public int getRating() {
        int total = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            ImageView starView = (ImageView) container.getChildAt(i);
            if(starView.isSelected()){
                total++;
            }
        }
        return total;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each listener registered by setNum is taken off the bus; the list itself is kept.
        if (mListeners != null && mListeners.size() > 0) {
            for (Object mListener : mListeners) {
                EventBus.getDefault().unregister(mListener);
            }
        }
    }

    /**
     * 一颗星的订阅者；公开的类，事件总线在别的包里用反射调用它
     */
    public static class StarListener {
        private final ImageView starView;
        private final int generateId;

        StarListener(ImageView starView, int generateId) {
            this.starView = starView;
            this.generateId = generateId;
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void handleStarSelectEvent(StarSelectEvent event) {
            if (event != null && event.getTag() == generateId) {
                int tag = (int) starView.getTag();
                // Stars up to the clicked index are marked selected; e.g. clicking
                // index 1 of 5 selects indexes 0 and 1, so getRating returns 2.
                if (tag <= event.getPos()) {
                    starView.setSelected(true);
                } else {
                    starView.setSelected(false);
                }
            }
        }
    }
}
