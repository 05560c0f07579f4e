/*
 * Row for reviewing one ordered item. setData shows the item's image, name and spec and keeps the
 * model. getData later turns the current star rating and text into an EvaluateModel. setData has
 * to be called before getData, because getData reads the stored model's id.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.business.model.ApiOrderDetailModel;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.BaseCustomView;

public class EvaluateItemView extends BaseCustomView {

    private ApiOrderDetailModel mModel;

    private SimpleDraweeView ivGoods;
    private EditText etContent;

    private TextView tvGoodsName;
    private TextView tvSpecDesc;
    private StarView starView;


    public EvaluateItemView(Context context) {
        super(context);
    }

    public EvaluateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_evaluate_goods_item;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        ivGoods = (SimpleDraweeView)view.findViewById(R.id.business_activity_evaluate_imgView);
        etContent = (EditText)view.findViewById(R.id.business_activity_evaluate_content);
        tvGoodsName = (TextView)view.findViewById(R.id.business_view_evaluate_goods_item_goods_name);
        tvSpecDesc = (TextView)view.findViewById(R.id.business_view_evaluate_goods_item_spec);
        starView = (StarView)view.findViewById(R.id.business_view_evaluate_goods_item_starView);

        starView.setNum(3);
    }

    public void setData(ApiOrderDetailModel model) {
        mModel = model;

        NgImageLoader.displayImage(model.getListImage(),ivGoods);
        tvGoodsName.setText(model.getGoodsName());
        tvSpecDesc.setText(model.getSpecDesc());

    }

    public EvaluateModel getData() {
        EvaluateModel model = new EvaluateModel();
        model.orderDetailId = mModel.getId();
        // A rating of 0 is replaced by "3", so getData never reports a zero rating; any other
        // rating is converted with String.valueOf.
        if(starView.getRating()!=0)
            model.goodsRating = String.valueOf(starView.getRating());
        else
            model.goodsRating = String.valueOf("3");
        // The emptiness check runs on the Editable itself. Empty input is replaced by a fixed
        // default review text, so reviewContent is never empty.
        if(!TextUtils.isEmpty(etContent.getText()))
            model.reviewContent = etContent.getText().toString();
        else
            model.reviewContent = "系统默认好评！";
        return  model;
    }

    /**
     * Inner, non-static class holding the three values that getData produces, all stored as
     * strings in public fields.
     */
    public class EvaluateModel implements EntityObject {
        public String orderDetailId;
        public String goodsRating;
        public String reviewContent;
    }
}
