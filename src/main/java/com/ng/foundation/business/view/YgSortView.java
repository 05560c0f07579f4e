/*
 * Builds a single-choice sort panel: initView fills the layout's container with one
 * FilterSelectView per name, and addItem makes each click check only that item, post a
 * FilterHidePanelEvent with its name and menu, then post its YgSearchEvent.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.business.event.YgSearchEvent;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;

/**
 * 云购的排序面板：选中一项后收起面板，并按该排序重新加载（YgSearchEvent）
 */
public class YgSortView extends BaseCustomView {

    private static final String[] NAMES = {"即将揭晓", "人气", "最新", "总需人次"};

    /**
     * Protected so YgCategoryView can set it in its own initView before calling addItem, which
     * reads it.
     */
    protected LinearLayout container;

    public YgSortView(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.buiness_view_demand_center_filter;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        container = (LinearLayout) view.findViewById(R.id.business_view_demand_center_filter_container);
        for (int i = 0; i < NAMES.length; i++) {
            // The index becomes the sort value, so the first name has "0" and starts checked; the
            // category is left null, and every item uses menu 1.
            addItem(NAMES[i], i == 0, 1, new YgSearchEvent(null, String.valueOf(i)));
        }
    }

    /**
     * 加一个选项：点中时在第 menuId 个菜单上显示它的名字，并发出 event
     */
    protected void addItem(final String name, boolean checked, final int menuId, final YgSearchEvent event) {
        final FilterSelectView item = new FilterSelectView(mContext);
        item.set(name, checked);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every child first, so the container must hold only FilterSelectView items
                // for this cast to succeed.
                for (int i = 0; i < container.getChildCount(); i++) {
                    ((FilterSelectView) container.getChildAt(i)).setCheckFlag(false);
                }
                item.setCheckFlag(true);
                EventBus.getDefault().post(new FilterHidePanelEvent(true, name, menuId));
                EventBus.getDefault().post(event);
            }
        });
        container.addView(item);
    }
}
