/*
 * Base for tabs: onCreateView inflates getContentView(), hands the view to init(view) and then
 * returns it for the fragment manager to attach.
 */
package com.ng.foundation.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有页签的基类：加载 getContentView() 的布局，再调用 init
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container still supplies layout params.
        View view = inflater.inflate(getContentView(), container, false);
        init(view);
        return view;
    }

    /**
     * support-v4 19.1.0 的 Fragment 没有 getContext()
     */
    public Context getContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * @return 页签布局
     */
    protected abstract int getContentView();

    /**
     * 初始化页签
     */
    protected abstract void init(View view);
}
