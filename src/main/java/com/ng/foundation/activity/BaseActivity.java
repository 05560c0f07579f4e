/*
 * Base for screens: onCreate registers the activity with AppManager, sets the layout from
 * getResourceId() and then calls init(), so views exist when init() runs; onDestroy unregisters
 * it.
 */
package com.ng.foundation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ng.foundation.widget.AppManager;

/**
 * 所有页面的基类：设置布局，初始化页面
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Holds the runtime subclass's simple name, not BaseActivity's.
     */
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getResourceId());
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 获取页面传入的字符串参数
     */
    protected String getStringParams(String key) {
        // Expects the launching Intent to carry extras; getString returns null when the key is
        // absent.
        return getIntent().getExtras().getString(key);
    }

    /**
     * @return 页面布局
     */
    public abstract int getResourceId();

    /**
     * 初始化页面
     */
    public abstract void init();
}
