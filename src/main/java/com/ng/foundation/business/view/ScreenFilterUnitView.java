/*
 * Shows one titled filter group as a grid of selectable chips backed by SceenUnitViewAdapter. set
 * must run first: it creates the adapter, so clearListeners and getSelected only work after it.
 * The caller's select callback is wrapped so a null callback is tolerated.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.adapter.SceenUnitViewAdapter;
import com.ng.foundation.widget.base.BaseCustomView;

import java.util.List;

/**
 * 筛选GridView项
 */
public class ScreenFilterUnitView<T> extends BaseCustomView {

    private GridView gridView;
    /**
     * Created anew on each call to set; null until set has run.
     */
    private SceenUnitViewAdapter adapter;
    private TextView tvTitle;

    public ScreenFilterUnitView(Context context) {
        super(context);
    }

    public ScreenFilterUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_screen_filter_unit;
    }

    @Override
    protected void initView(View view, TypedArray attrs) {
        gridView = (GridView) view.findViewById(R.id.view_screen_gridview);
        tvTitle = (TextView) view.findViewById(R.id.business_view_screen_filter_unit_title);
    }

    /**
     * The id argument is handed to the adapter unchanged; columns sets how many chips share a grid
     * row.
     */
    public void set(String title, List datas, int id, int columns, final SceenUnitViewAdapter.OnSelectListener<T> mOnSelectListener) {
        tvTitle.setText(title);
        gridView.setNumColumns(columns);
        adapter = new SceenUnitViewAdapter<>(mContext, datas, id);
        // Forwards the adapter's callback, which the caller uses to write the chip label, only
        // when a callback was supplied.
        adapter.setOnSelectListener(new SceenUnitViewAdapter.OnSelectListener<T>() {
            @Override
            public void onSelect(android.widget.TextView tvShow, T obj) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(tvShow, obj);
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    public void clearListeners() {
        adapter.clearListener();
    }

    /**
     * Unchecked cast of the adapter's current selection to the view's type parameter.
     */
    public T getSelected() {
        return (T) adapter.getSelected();
    }
}
