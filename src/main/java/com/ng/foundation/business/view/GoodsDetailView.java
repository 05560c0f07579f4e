/*
 * Goods detail page with an image carousel, the name and prices, the shop, up to three reviews,
 * and buttons for back, shop, service point, all reviews, cart and login. Its content arrives from
 * outside. An ApiGoodsDetailEvent delivers the goods and sets goodsModel, which the shop and
 * service buttons need. An IntentCallBackEvent delivers the chosen service point. setGoodsId must
 * be called before getGoodsReview or the review button for either of them to use an id, and
 * setEntrance decides whether the login prompt appears. The view registers on the default EventBus
 * in initView and unregisters when detached.
 */
package com.ng.foundation.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.EvulationActivity;
import com.ng.foundation.business.activity.FindDirectMarketActivity;
import com.ng.foundation.business.activity.FlagsShipActivity;
import com.ng.foundation.business.activity.LoginActivity;
import com.ng.foundation.business.activity.ShoppingCartActivity;
import com.ng.foundation.business.event.ApiGoodsDetailEvent;
import com.ng.foundation.business.event.IntentCallBackEvent;
import com.ng.foundation.business.event.IntentEvent;
import com.ng.foundation.business.model.ApiEvaluationContentModel;
import com.ng.foundation.business.model.ApiEvaluationModel;
import com.ng.foundation.business.model.ApiFlagsShipDataModel;
import com.ng.foundation.business.model.ApiGoodsImgModel;
import com.ng.foundation.business.model.ApiGoodsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.entity.CycleObject;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.cycleViewPager.CycleViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailView extends  BaseCustomView {

    private ImageView backBtn;
    /**
     * The service point the user picked, filled by intentCallBackEventHandle from the
     * "distributor" extra; null until then.
     */
    public ApiFlagsShipDataModel serviceDotModel;
    private LinearLayout flagsShipBtn;
    private LinearLayout serviceBtn;
    private CycleViewPager imgPager; //切换图片
    private ScrollView mScrollView;
    private List<ApiEvaluationContentModel> datas;
    private LinearLayout evaluateLayout;//评价内容父容器
    private LinearLayout evaluateContainer; //评论容器
    private TextView nothingTv;//暂无评论的容器
    //商品信息
    private TextView serviceNameTv;
    private TextView goodsNameTv;
    private TextView goodsPriceTv;
    private TextView goodsMarketPriceTv;
    private TextView shopNameTv;
    /**
     * Null until apiGoodsDetailEventHandle runs; the shop and service buttons read the shop id
     * from it.
     */
    private ApiGoodsModel goodsModel;
    /**
     * Set only through setGoodsId; the review button and getGoodsReview send it as the goodsId
     * parameter.
     */
    private String goodsId;
    private Button evulationBtn;
    private SpecificationsSelectView specificationsView;
    private int entrance;
    private TextView tvReviewDesc;
    private TextView memberLoginTv;
    public GoodsDetailView(Context context) {
        super(context);
    }

    public GoodsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_goods_detail;
    }

    public void setGoodsId(String mGoodsId) {
        goodsId = mGoodsId;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        imgPager = (CycleViewPager) findViewById(R.id.activity_goods_detail_imgs);
        datas = new ArrayList<>();

        mScrollView = (ScrollView) view.findViewById(R.id.view_goods_detail_scrollview);
        // Posted so the scroll runs after the first layout pass, which makes the page open at the
        // top.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
        backBtn = (ImageView) view.findViewById(R.id.view_goods_detail_backBtn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the IntentEvent subscriber with code 1 and no data, not
                // handled here.
                EventBus.getDefault().post(new IntentEvent(1, null));
            }
        });
        serviceBtn = (LinearLayout) view.findViewById(R.id.view_goods_detail_service);
        serviceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsModel is set only by apiGoodsDetailEventHandle: until the goods has arrived
                // there is no shop to choose from.
                if (goodsModel == null) {
                    return;
                }
                //跳转到用户选择
                Intent intent = new Intent(mContext, FindDirectMarketActivity.class);
                Bundle bundle = new Bundle();
                // The shop id is sent under "id" as a string. The cast below needs the view to
                // have been built with an Activity context, and the result comes back under
                // IntentEvent.REQUEST_CODE_SERVICE.
                bundle.putString("id", String.valueOf(goodsModel.getShopId()));
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, IntentEvent.REQUEST_CODE_SERVICE);
            }
        });

        flagsShipBtn = (LinearLayout) view.findViewById(R.id.view_goods_detail_flags_ship);
        flagsShipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the service button: without the goods there is no shop id to send.
                if (goodsModel == null) {
                    return;
                }
                Intent intent = new Intent(mContext, FlagsShipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(goodsModel.getShopId()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        evulationBtn = (Button) findViewById(R.id.view_goods_detail_evulation_btn);
        evulationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EvulationActivity.class);
                Bundle bundle = new Bundle();
                // goodsId is passed as it is, so it is null if setGoodsId was never called.
                bundle.putString("goodsId", goodsId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //商品信息赋值
        serviceNameTv = (TextView) findViewById(R.id.view_goods_detail_serviceName);

        goodsNameTv = (TextView) findViewById(R.id.view_goods_detail_goodsName);
        goodsPriceTv = (TextView) findViewById(R.id.view_goods_detail_price);

        goodsMarketPriceTv = (TextView) findViewById(R.id.view_goods_detail_market_price);
        // The market price is drawn struck through, next to the selling price.
        goodsMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        shopNameTv = (TextView) findViewById(R.id.view_goods_detail_shopName);

        ImageView cartBtn = (ImageView) findViewById(R.id.view_goods_detail_cartBtn);
        cartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
                getContext().startActivity(intent);
            }
        });

        tvReviewDesc = (TextView) findViewById(R.id.view_goods_detail_evaluate_desc);
        // Registered only after every view the event handlers write to has been looked up.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        nothingTv = (TextView) findViewById(R.id.view_goods_detail_nothing);
        evaluateLayout = (LinearLayout) findViewById(R.id.view_goods_detail_evaluate_layout);
        evaluateContainer = (LinearLayout) findViewById(R.id.business_view_goods_detail_evaluate_container);
        memberLoginTv = (TextView) findViewById(R.id.business_view_goods_detail_member_login);
        memberLoginTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到登录页面
                Intent intent = new Intent(mContext, LoginActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 2);
            }
        });
        // goodsId is not set yet while the view is built, so this sends no request: the host asks
        // again once the goods has arrived.
        getGoodsReview();
    }


    /**
     * The prompt is only ever shown here, never hidden: an entrance of 0 with no logged-in user
     * shows it, and any other value leaves it as it is.
     */
    public void setEntrance(int mEntrance) {
        if (mEntrance == 0) {
            if (UserInfoUtil.getUserInfo() == null) {
                memberLoginTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void intentCallBackEventHandle(IntentCallBackEvent event) {
        // Events without result data are ignored; otherwise the picked service point is kept in
        // serviceDotModel and its shop name is shown.
        if (event != null && event.getData() != null) {
            serviceDotModel = (ApiFlagsShipDataModel) event.getData().getSerializableExtra("distributor");
            serviceNameTv.setText(serviceDotModel.getShopName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void apiGoodsDetailEventHandle(ApiGoodsDetailEvent event) {
        // The carousel is only replaced when the goods has at least one image, so an empty image
        // list keeps the pictures already shown.
        if (event != null && event.getGoods() != null && event.getGoods() != null) {
            goodsModel = event.getGoods();
            if (event.getGoods().getGoodImages() != null && event.getGoods().getGoodImages().size() > 0) {
                // Each image model is wrapped in a CycleObject that carries the model and its
                // goodsImage URL for the pager.
                imgPager.setData(event.getGoods().getGoodImages(), new CycleViewPager.CycleWrapperListener() {
                    @Override
                    public CycleObject wrapper(EntityObject obj) {
                        ApiGoodsImgModel imgModel = (ApiGoodsImgModel) obj;
                        CycleObject cycleObject = new CycleObject();
                        cycleObject.setData(imgModel);
                        cycleObject.setUrl(imgModel.getGoodsImage());
                        return cycleObject;
                    }
                }, null);
            }
            // The title is built as brand in corner brackets, then the name, a space and the
            // subtitle; brand "A", name "Tea" and subtitle "Green" give "【A】Tea Green".
            goodsNameTv.setText("【" + event.getGoods().getBrandName() + "】" + event.getGoods().getGoodsName() + " " + event.getGoods().getGoodsSubtitle());
            goodsPriceTv.setText(event.getGoods().getPrice());

            // The market price gets a yuan sign in front, while the selling price is shown as the
            // server sent it.
            goodsMarketPriceTv.setText("￥" + event.getGoods().getMarketPrice());
            shopNameTv.setText(event.getGoods().getShopName());
        }
    }
    
    public void getGoodsReview() {
        // Without a goods id there are no reviews to ask for.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("goodsId", goodsId);
        // Only the first page of three reviews is asked for; the full list is on the screen the
        // review button opens.
        requestParams.addQueryStringParameter("pageSize", "3");
        requestParams.addQueryStringParameter("pageNum", "1");
        ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/view/goods/getgoodsreview", requestParams, ApiEvaluationModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                // The "no reviews" state is set first, so a failed answer, a code other than
                // success or an empty list all leave that text showing.
                nothingTv.setVisibility(View.VISIBLE);
                evaluateLayout.setVisibility(View.GONE);
                if (result != null && result.getCode() == NgConstants.SUCCESS_CODE) {
                    ApiEvaluationModel model = (ApiEvaluationModel) result;
                    if (model.getData() != null && model.getData().size() > 0) {
                        tvReviewDesc.setText("商品评价");
                        datas.clear();
                        datas.addAll(model.getData());
                        nothingTv.setVisibility(View.GONE);
                        evaluateLayout.setVisibility(View.VISIBLE);
                        // One GoodsEvaluateItemView is built per review and added to the container
                        // in the order the server sent them.
                        for (ApiEvaluationContentModel contentModel : model.getData()) {
                            GoodsEvaluateItemView itemView = new GoodsEvaluateItemView(mContext);
                            itemView.set(contentModel);
                            evaluateContainer.addView(itemView);
                        }
                    }
                }
            }
        });

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
