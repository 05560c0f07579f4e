/*
 * One review row showing the reviewer's avatar, account name, text and review time. initView looks
 * up the four views from the row layout, and set fills them from an ApiEvaluationContentModel.
 * GoodsDetailView builds one row per review and calls set right after construction.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.business.model.ApiEvaluationContentModel;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.base.BaseCustomView;

public class GoodsEvaluateItemView extends BaseCustomView {

    private TextView usernameTv;
    private TextView contentTv;
    private SimpleDraweeView imgView;
    private TextView evaluateTime; //评论时间

    public GoodsEvaluateItemView(Context context) {
        super(context);
    }

    public GoodsEvaluateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.adapter_view_evalutation;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        usernameTv = (TextView) view.findViewById(R.id.adapter_view_evalutaion_username);
        contentTv = (TextView) view.findViewById(R.id.adapter_view_evalutaion_content);
        imgView = (SimpleDraweeView) view.findViewById(R.id.adapter_view_evaluation_img);
        evaluateTime = (TextView) view.findViewById(R.id.adapter_view_evalutaion_time);
    }

    /**
     * Needs initView to have run, because it writes to the views found there; the avatar is loaded
     * through NgImageLoader from the model's avatar path.
     */
    public void set(ApiEvaluationContentModel model) {
        usernameTv.setText(model.getBuyerAccount());
        contentTv.setText(model.getReviewContent());
        NgImageLoader.displayImage(model.getAvatarPath(), imgView);
        // The review time goes through TimeUtil.generateTime with a month/day/year, 24-hour
        // pattern before it is shown.
        evaluateTime.setText(TimeUtil.generateTime(model.getReviewTime(),"MM/dd/yyyy HH:mm:ss"));
    }
}
