/*
 * A section header with an image, a title and a "more" control. initView wires the "more" click
 * once to forward to whatever listener set last stored. set fills the title and image, and it
 * hides "more" when no listener is given.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.BaseCustomView;

public class OpperateItemView extends BaseCustomView {

    private SimpleDraweeView opperateImg;
    private TextView opperateTitle;
    private TextView moreBtn;
    /**
     * Kept in a field so the click handler installed once in initView always forwards to the
     * listener passed in the latest set call.
     */
    private OnClickListener mOnClickListener;

    public OpperateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpperateItemView(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_operate_item_layout;
    }

    @Override
    protected void initView(View view, TypedArray a) {
        opperateImg = (SimpleDraweeView) view.findViewById(R.id.view_opperate_item_img);
        opperateTitle = (TextView) view.findViewById(R.id.view_opperate_item_title);
        moreBtn = (TextView) view.findViewById(R.id.view_opperate_item_more);
        // The wrapper ignores clicks while no listener is stored, so a tap that comes before set
        // is a no-op.
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    public void set(String name, String url, OnClickListener onClickListener) {
        opperateTitle.setText(name);
        NgImageLoader.displayImage(url, opperateImg);
        mOnClickListener = onClickListener;
        // A null listener hides the "more" control. set never shows it again, even if a later call
        // passes a listener.
        if (onClickListener == null) {
            moreBtn.setVisibility(GONE);
        }
    }
}
