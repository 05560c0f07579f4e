/*
 * ListView that asks for the next page when its last row scrolls into view. onScroll calls
 * OnLoadMoreListener with pageNum and sets loading, and the caller must later call addPage after a
 * successful load or clear on refresh so that the next request can fire.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NgLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private int pageNum = 1;
    /**
     * The adapter as passed to setAdapter; its count excludes header and footer views.
     */
    private ListAdapter mAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * loading blocks repeat requests until addPage or clear is called, so each page is requested
     * once.
     */
    private boolean loading = false;

    public NgLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public NgLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NgLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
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
     * Moves to the next page and reopens requests; pageNum starts at 1, so the first call to
     * onLoadMore receives 1.
     */
    public void addPage() {
        pageNum++;
        loading = false;
    }

    /**
     * Resets to page 1 for a refresh and reopens requests.
     */
    public void clear() {
        loading = false;
        pageNum = 1;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        // mAdapter must already be set when scrolling begins, because its count is read below.
        if (!loading) {
            // 当最后一条item显示出来时，加载更多
            final int lastInScreen = firstVisibleItem + visibleItemCount;
            // With 3 rows visible from index 7 out of 10, 7 plus 3 reaches 10 and a load fires. A
            // list holding nothing, or only header and footer views, never triggers one.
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
