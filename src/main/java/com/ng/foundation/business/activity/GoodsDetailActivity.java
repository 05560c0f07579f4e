/*
 * Shows one product in a two-page ViewPager holding a GoodsDetailView and a GoodsAttributeView,
 * with bottom buttons for calling customer service, opening the shop, adding to the cart and
 * buying now. The product id comes from a category item's link parameters or from a plain
 * "goodsId" extra. getData fetches the detail on a new thread, keeps it in goodsModel and
 * broadcasts it on the EventBus as an ApiGoodsDetailEvent. Adding to the cart and buying both go
 * through one shared SpecificationsSelectView, whose listener is swapped for each button. The
 * activity also acts on IntentEvents posted to the bus and forwards certain activity results back
 * onto it.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.ApiGoodsDetailEvent;
import com.ng.foundation.business.event.IntentCallBackEvent;
import com.ng.foundation.business.event.IntentEvent;
import com.ng.foundation.business.model.ApiBuyNowModel;
import com.ng.foundation.business.model.ApiGoodsDetailModel;
import com.ng.foundation.business.model.ApiGoodsModel;
import com.ng.foundation.business.model.ApiSkuModel;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.GoodsAttributeView;
import com.ng.foundation.business.view.GoodsDetailView;
import com.ng.foundation.business.view.SpecificationsSelectView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

// 商品详情
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Pages of the ViewPager in order: index 0 is the detail view and index 1 is the attribute
     * view. The same two instances are reused for the whole life of the screen.
     */
    private List<View> views = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout customerServiceBtn;
    private LinearLayout shopBtn;
    private Button addShoppingBtn;
    private Button buyBtn;

    // 商品详情
    private GoodsDetailView goodsDetailView;
    // 规格选择
    private SpecificationsSelectView specificationsSelectView;

    /**
     * getData fills goodsId. entrance keeps the raw "param_goods_enttrance" extra.
     */
    private String goodsId, entrance;

    /**
     * Set from the detail response. It stays null until that response arrives, and the shop button
     * checks for this.
     */
    private ApiGoodsModel goodsModel;

    @Override
    public void init() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        goodsDetailView = new GoodsDetailView(this);

        if(getIntent() != null && getIntent().getExtras() != null){
            String goodsId = getIntent().getExtras().getString("goodsId");
            entrance = getIntent().getExtras().getString("param_goods_enttrance");
            if(!TextUtils.isEmpty(goodsId)){
                // Passing the id through Integer normalises it, so "0042" becomes "42". The extra
                // must be a decimal integer, or Integer.valueOf throws NumberFormatException.
                goodsDetailView.setGoodsId(String.valueOf(Integer.valueOf(goodsId)));
            }
            if(!TextUtils.isEmpty(entrance)){
                // The entrance extra must also parse as an int.
                goodsDetailView.setEntrance(Integer.valueOf(entrance));
            }
        }
        goodsDetailView.setLayoutParams(layoutParams);
        // Clearing first keeps the list at exactly these two pages, even if init runs again.
        views.clear();
        views.add(goodsDetailView);

        GoodsAttributeView goodsAttributeView = new GoodsAttributeView(this);
        goodsAttributeView.setLayoutParams(layoutParams);
        views.add(goodsAttributeView);

        // Created up front. showSpecificationsSelectView recreates it if it is ever null.
        specificationsSelectView = new SpecificationsSelectView(this);

        // The guard avoids registering twice, which EventBus rejects. onDestroy unregisters the
        // activity.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        viewPager = (ViewPager) findViewById(R.id.activity_test_viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its view, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view instead of inflating a new one. destroyItem removes it
                // again, so a view is attached only while the pager keeps its page.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }
        });

        customerServiceBtn = (LinearLayout) findViewById(R.id.activity_goods_detail_customer_service);
        customerServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // requires the CALL_PHONE permission on Android.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000;0000"));
                startActivity(intent);
            }
        });

        shopBtn = (LinearLayout) findViewById(R.id.activity_goods_detail_shop);
        shopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail response arrives there is no shop id, so the user gets a toast
                // instead.
                if(goodsModel == null){
                    Toast.makeText(GoodsDetailActivity.this, "查无商家", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(GoodsDetailActivity.this, FlagsShipActivity.class);

                    Bundle bundle = new Bundle();
                    // The shop id is passed to the shop screen as a string under "id".
                    bundle.putString("id", String.valueOf(goodsModel.getShopId()));
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            }
        });

        addShoppingBtn = (Button) findViewById(R.id.activity_goods_detail_addShoppingCart);
        addShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A service point must be picked in the detail view before the spec selector
                // opens. The Buy button repeats the same check.
                if(goodsDetailView.serviceDotModel != null){
                    showSpecificationsSelectView(new SpecificationsSelectView.OnSkuSureListener() {
                        @Override
                        public void onSure(ApiUserModel userModel, final ApiSkuModel skuModel, final int skuCount) {
                            RequestParams params = new RequestParams();
                            // The server identifies the user by the Token header. The chosen SKU
                            // id and the count go as query parameters.
                            params.addHeader("Token", UserInfoUtil.getToken());
                            params.addQueryStringParameter("skuId", String.valueOf(skuModel.getId()));
                            params.addQueryStringParameter("quantity", String.valueOf(skuCount));
                            ResourceUtils.getInstance(GoodsDetailActivity.this).get("http://203.0.113.10:8030/after/cart/addtocart", params, BaseModel.class, new HttpListener() {
                                @Override
                                public void onResult(BaseModel model) {
                                    if(NgConstants.SUCCESS_CODE == model.getCode()){
                                        Toast.makeText(GoodsDetailActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(GoodsDetailActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // The selector is dismissed whether the add succeeded or not.
                                    specificationsSelectView.cancel();
                                }
                            }, new HttpListener() {
                                // The second listener passed to get only dismisses the selector,
                                // so the selector also closes on that path.
                                @Override
                                public void onResult(BaseModel model) {
                                    specificationsSelectView.cancel();
                                }
                            });
                        }
                    });
                }else{
                    Toast.makeText(GoodsDetailActivity.this, "请选择服务网点", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buyBtn = (Button) findViewById(R.id.activity_goods_detail_buy);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodsDetailView.serviceDotModel != null){
                    showSpecificationsSelectView(new SpecificationsSelectView.OnSkuSureListener() {
                        @Override
                        public void onSure(ApiUserModel userModel, final ApiSkuModel skuModel, final int skuCount) {
                            RequestParams params = new RequestParams();
                            params.addHeader("Token", UserInfoUtil.getToken());
                            params.addQueryStringParameter("skuId", String.valueOf(skuModel.getId()));
                            params.addQueryStringParameter("quantity", String.valueOf(skuCount));
                            ResourceUtils.getInstance(GoodsDetailActivity.this).get("http://203.0.113.10:8030/after/order/buynow", params, ApiBuyNowModel.class, new HttpListener() {
                                @Override
                                public void onResult(BaseModel model) {
                                    // Only on success is the returned order data carried to
                                    // SureOrderActivity, serialised under "param_buy_now_model".
                                    // Any other code shows the server's message instead.
                                    if(NgConstants.SUCCESS_CODE == model.getCode()){
                                        ApiBuyNowModel apiBuyNowModel = (ApiBuyNowModel) model;

                                        Intent intent = new Intent(GoodsDetailActivity.this, SureOrderActivity.class);
                                        Bundle bundle = new Bundle();

                                        bundle.putSerializable("param_buy_now_model", apiBuyNowModel.getData());
                                        intent.putExtras(bundle);

                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(GoodsDetailActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    // The selector is dismissed in both branches.
                                    specificationsSelectView.cancel();
                                }
                            }, new HttpListener() {
                                @Override
                                public void onResult(BaseModel model) {
                                    specificationsSelectView.cancel();
                                }
                            });
                        }
                    });
                }else{
                    Toast.makeText(GoodsDetailActivity.this, "请选择服务网点", Toast.LENGTH_SHORT).show();
                }
            }
        });

        getData();
    }

    /**
     * Reuses the single selector and replaces its listener on every call, so whichever button
     * opened it last decides what confirming does. For example, tapping Add to cart and then Buy
     * now leaves the buy listener in place, and confirming places an order.
     */
    private void showSpecificationsSelectView(SpecificationsSelectView.OnSkuSureListener mListener){
        if(specificationsSelectView == null){
            specificationsSelectView = new SpecificationsSelectView(GoodsDetailActivity.this);
        }

        specificationsSelectView.setOnSkuSureListener(mListener);

        specificationsSelectView.show();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_goods_detail;
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void intentEventHandle(IntentEvent event){
        if(event == null) return;

        switch (event.getType()){
            case IntentEvent.TYPE_JUMP_EVENT:

                Intent intent = new Intent(GoodsDetailActivity.this, event.getClazz());
                startActivityForResult(intent, event.getRequestCode());

                break;
            case IntentEvent.TYPE_FINISH_EVENT:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void apiGoodsDetailEventHandle(ApiGoodsDetailEvent event){
        if(event != null && event.getGoods() != null){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. For REQUEST_CODE_SERVICE, the returned Intent is
        // wrapped in an IntentCallBackEvent and posted back on the bus. Results for other request
        // codes are dropped.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case IntentEvent.REQUEST_CODE_SERVICE:
                    // 通知页面刷新
                    EventBus.getDefault().post(new IntentCallBackEvent(data));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the bus no longer holds this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A category item, when present, takes precedence over the plain goodsId extra.
            IndexCategoryItem item = (IndexCategoryItem) getIntent().getExtras().
                    getSerializable("category_item");
            if (item != null) {
                String[] linkParams = null;
                if (item.getLinkParam() != null) {
                    // linkParam is a comma-separated list of key=value pairs. For example,
                    // "type=2,goodsId=15" splits into "type=2" and "goodsId=15", and the second
                    // pair sets goodsId to "15". If several pairs name goodsId, the last one wins.
                    linkParams = item.getLinkParam().split(",");
                }
                if (linkParams != null && linkParams.length > 0) {
                    try {
                        for (String linkParam : linkParams) {
                            String[] keyValue = linkParam.split("=");
                            if ("goodsId".equals(keyValue[0])) {
                                goodsId = keyValue[1];
                            }
                        }
                    } catch (Exception e) {
                        // A pair like "goodsId=" splits into a single element because split drops
                        // trailing empty strings. keyValue[1] then throws, and the load is
                        // abandoned without any request.
                        Log.e(TAG, "非法的参数");
                        return;
                    }
                }
            }

            // Falls back to the extra only when the link parameters gave no id.
            if(TextUtils.isEmpty(goodsId)){
                goodsId = getIntent().getExtras().getString("goodsId");
            }

            if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsId)) {
                return;
            }

            // The request is built and sent from a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url="http://203.0.113.10:8030/view/goods/detail";
                    RequestParams params = new RequestParams();
                    params.addHeader("Token", UserInfoUtil.getToken());
                    params.addQueryStringParameter("id", goodsId);

                    ResourceUtils.getInstance(GoodsDetailActivity.this).get(url, params, ApiGoodsDetailModel.class, new HttpListener<ApiGoodsDetailModel>() {
                        @Override
                        public void onResult(ApiGoodsDetailModel model) {
                            // Stored before broadcasting, so the shop button can use the shop id
                            // as soon as the detail is known.
                            goodsModel = model.getData();

                            EventBus.getDefault().post(new ApiGoodsDetailEvent(model.getData()));

                            // Reviews are requested only after the detail has loaded.
                            goodsDetailView.getGoodsReview();
                        }
                    });
                }
            }).start();
        }
    }
}
