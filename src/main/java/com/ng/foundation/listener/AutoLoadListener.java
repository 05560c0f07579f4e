/*
 * Paging scroll listener that asks for the next page whenever the list is scrolled to its last
 * item.
 */
package com.ng.foundation.listener;

import android.widget.AbsListView;

/**
 * 滚动到底部自动加载：最后一行显示出来时调用 callBack.execute(下一页)；一页加载后调用 addPage()，
 * 重新从第一页加载时调用 clearPage()
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

    private final AutoLoadCallBack callBack;
    /** 下一页的页码，从 1 开始 */
    private int page = 1;
    /** 请求了一页而还没有加载完时为 true，不再重复请求 */
    private boolean loading;

    public AutoLoadListener(AutoLoadCallBack callBack) {
        this.callBack = callBack;
    }

    public void addPage() {
        page++;
        loading = false;
    }

    public void clearPage() {
        page = 1;
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list from triggering a load. loading blocks repeats
        // while the bottom stays visible, so the caller must call addPage or clearPage after every
        // request or none follows. Example: first 10, visible 5, total 15 gives 10 + 5 >= 15, so
        // it loads.
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            callBack.execute(page);
        }
    }

    public interface AutoLoadCallBack {
        void execute(int page);
    }
}
