/*
 * Base dialog whose every constructor hides the title, sets the subclass layout and calls init,
 * keeping the context for subclasses.
 */
package com.ng.foundation.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ng.foundation.R;
import com.ng.foundation.util.DisplayUtil;

/**
 * 对话框的基类：构造时设置布局并初始化
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        setUp(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        setUp(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setUp(context);
    }

    private void setUp(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResourceId());
        // init runs inside the superclass constructor, before the subclass's field initializers,
        // so it must not rely on them.
        init();
    }

    /**
     * 对话框放在底部，宽度占满
     *
     * @param heightDp 高度（dp）
     */
    protected void windowDeploy(int x, int y, int heightDp) {
        // Applies the pop animation style and a transparent background, then pins the window to
        // the bottom at full width.
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // x and y are offsets from the gravity edge, so y lifts the dialog up from the bottom.
        wl.x = x;
        wl.y = y;
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Converted from dp with rounding, so 200 dp at density 2 gives 400 px.
        wl.height = DisplayUtil.dip2px(context, heightDp);
        window.setAttributes(wl);
    }

    public abstract int getResourceId();

    public abstract void init();
}
