/*
 * Vertical layout with a fixed 44 dp title bar above a container that fills the remaining height.
 * setViews pairs each title with the page at the same position. It adds an equal-width, clickable
 * TextView to the bar and the page to the container. show updates the title colors and page
 * visibility for one index, and setIndex does the same, then notifies the listener.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.util.DisplayUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 标签页：上面一排标题，下面显示选中标题的那一页；选中时回调 OnPageSelectedListener
 */
public class NgTabView extends LinearLayout {

    private LinearLayout tabBar;
    private FrameLayout container;
    private List<View> views;
    private OnPageSelectedListener listener;

    public NgTabView(Context context) {
        this(context, null);
    }

    public NgTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(getResources().getColor(R.color.white));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 44)));
        container = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take all the space under the title bar.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setViews(String[] titles, View[] views) {
        setViews(titles, Arrays.asList(views));
    }

    public void setViews(String[] titles, List<View> views) {
        this.views = views;
        tabBar.removeAllViews();
        container.removeAllViews();
        // Driven by titles, so views must hold at least titles.length entries; title i always
        // opens page i.
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(index);
                }
            });
            // Zero width with weight 1 shares the bar equally among the titles.
            tabBar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            container.addView(views.get(i), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 先显示第一页（不通知监听者）；要别的页时调用 setIndex
        show(0);
    }

    /**
     * 选中第 index 页，并通知监听者
     */
    public void setIndex(int index) {
        show(index);
        if (listener != null) {
            // index must be in 0..views.size()-1, since the page is fetched by it.
            listener.onPageSelected(index, views.get(index));
        }
    }

    private void show(int index) {
        // Expects the bar to hold one TextView per page in page order, as setViews builds it.
        for (int i = 0; i < views.size(); i++) {
            TextView title = (TextView) tabBar.getChildAt(i);
            title.setTextColor(getResources().getColor(i == index ? R.color.main_blue : R.color.title_color));
            title.setBackgroundColor(getResources().getColor(i == index ? R.color.gray_bg : R.color.white));
            // Unselected pages are GONE, so only the selected page takes space in the container.
            views.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int currentIndex, View selectedView);
    }
}
