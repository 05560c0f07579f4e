/*
 * List view on CustListView that asks for the next page when the user scrolls to the last row.
 * onScroll fires OnLoadMoreListener with pageNum and sets loading; the caller then calls addPage
 * after a page loads, or clear on refresh, which reopens requests and moves or resets the page
 * number.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.ng.foundation.widget.verticalDragView.CustListView;

public class NgLoadMoreAdapterListView extends CustListView implements AbsListView.OnScrollListener {

    private int pageNum = 1;
    /**
     * Kept as passed in, so getCount below counts data rows only, without header or footer views.
     */
    private ListAdapter mAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * loading blocks repeat requests while a page loads; the caller must call addPage after a load,
     * or clear on refresh, to allow the next request.
     */
    private boolean loading = false;

    public NgLoadMoreAdapterListView(Context context) {
        super(context);
        init(context);
    }

    public NgLoadMoreAdapterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NgLoadMoreAdapterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context mContext) {
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.mAdapter = adapter;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    /**
     * Advances the page counter for the next request; from the start value of 1, the first request
     * asks for page 1 and the one after addPage asks for page 2.
     */
    public void addPage() {
        pageNum++;
        loading = false;
    }

    public void clear() {
        loading = false;
        pageNum = 1;
    }

    /**
     * setAdapter must be called before scrolling starts, since mAdapter is read here.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        if (!loading) {
            // 当最后一条item显示出来时，加载更多
            final int lastInScreen = firstVisibleItem + visibleItemCount;
            // Example: firstVisibleItem 15 with 5 visible rows gives 20, and with 20 total rows
            // the last row is on screen, so a load starts. The other checks stop requests when the
            // list is empty or holds only header and footer rows.
            if ((lastInScreen >= totalItemCount) && (totalItemCount != 0) && (totalItemCount != getHeaderViewsCount() + getFooterViewsCount())
                    && (mAdapter.getCount() > 0)) {
                loading = true;
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore(pageNum);
                }
            }
        }
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

}
