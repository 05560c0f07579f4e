/*
 * Base for popups whose content is inflated from a layout id given to the constructor. The popup
 * wraps its content, takes focus, closes on outside touches, and calls the subclass's init once
 * that setup is done; subclasses reach their views through findViewById.
 */
package com.ng.foundation.widget.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ng.foundation.entity.EntityObject;

/**
 * 弹出框的基类：加载传入的布局，再调用 init
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    protected OnPopSelectedListener mListener;

    public BasePopupWindow(Context context, int layoutId) {
        // The content is inflated with no parent, so the layout root's own size attributes are not
        // applied. The window is WRAP_CONTENT both ways, and the final true makes it focusable.
        super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // init runs last, inside this constructor, so mContext and the popup settings are ready,
        // but subclass field initializers have not run yet.
        init();
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public abstract void init();

    public interface OnPopSelectedListener {
        void onPopSelected(EntityObject obj);
    }
}
