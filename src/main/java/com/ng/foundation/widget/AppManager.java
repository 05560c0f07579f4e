/*
 * Lazily created singleton that keeps open activities on a stack, so the newest can be found and
 * all of them finished at once. Activities are pushed by addActivity and taken off by
 * removeActivity or finishActivity.
 */
package com.ng.foundation.widget;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 页面栈管理
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * @return 最后打开的页面
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 页面销毁时移出栈
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭页面并移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removal comes before finish so that each pass of the finishAllActivity loop shrinks
            // the stack, and the loop ends even for an activity that is already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 退出应用
     */
    public static void AppExit(Context context) {
        getAppManager().finishAllActivity();
    }
}
