/*
 * Dialog for picking one attribute from a list of AttributeItemView rows inside a RadioGroup.
 * Single choice is kept by hand: a tap clears every row's check state and then checks the tapped
 * row. The confirm button finds the first selected row and hands its name and tag, the data given
 * to addAttribute, to the sure listener, then closes the dialog. init binds the views, so
 * setTitle, addAttribute and the other container calls need it to have run first.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.event.OnSelectCouponEvent;
import com.ng.foundation.widget.base.BaseDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 描述:属性选择对话框
 * 主要使用RadioGroup完成单选过程。
 */
public class SelectAttributeDialog extends BaseDialog {

    private Button cancleBtn;
    private Button sureBtn;
    private RadioGroup container;

    private TextView titleTv;

    public SelectAttributeDialog(Context context) {
        super(context);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onSelectAttributeEvent(OnSelectCouponEvent e) {

    }

    //保存选中的index
    public int selectedIndex = 0;

    @Override
    public int getResourceId() {
        return R.layout.business_dialog_select_attribute;
    }

    @Override
    public void init() {
        // Window setup from BaseDialog with these fixed arguments.
        windowDeploy(0, 0, 350);
        container = (RadioGroup) findViewById(R.id.business_dialog_select_attribute_container);
        cancleBtn = (Button) findViewById(R.id.business_dialog_select_attribute_cancle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        sureBtn = (Button) findViewById(R.id.business_dialog_select_attribute_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called only when both a row is selected and a listener is set;
                // the dialog closes either way.
                AttributeItemView itemView = getSelectedView();
                if (itemView != null && mOnSureListener != null) {
                    mOnSureListener.onSure(itemView.getAttributeName(), itemView.getTag());
                }
                cancel();
            }
        });

        // Guarded because registering the same subscriber twice with EventBus throws; the dialog
        // unregisters on detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleTv = (TextView) findViewById(R.id.business_dialog_select_attribute_title);
    }

    public void clearAttributes() {
        container.removeAllViews();
    }

    /**
     * Returns the first child reporting isSelected(), or null when the container is empty or
     * nothing is selected; every child must be an AttributeItemView, as it is when rows come from
     * addAttribute.
     */
    public AttributeItemView getSelectedView() {
        int count = container.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                AttributeItemView view = (AttributeItemView) container.getChildAt(i);
                if (view.isSelected()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Unchecks every row in the container.
     */
    public void clearChecked() {
        int count = container.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                AttributeItemView view = (AttributeItemView) container.getChildAt(i);
                view.setAttributeCheckStatus(false);
            }
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void addAttribute(String attributeName, boolean isChecked, Object data) {
        final AttributeItemView view = new AttributeItemView(context);
        // The tag carries the caller's data and is returned to the sure listener when this row is
        // confirmed.
        view.setTag(data);

        view.set(attributeName, isChecked);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all rows before checking this one keeps at most one row checked.
                clearChecked();
                view.setAttributeCheckStatus(true);
            }
        });
        container.addView(view);
    }

    private OnSureListener mOnSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.mOnSureListener = onSureListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public interface OnSureListener {
        void onSure(String goodsAttrName, Object data);
    }
}
