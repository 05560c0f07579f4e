/*
 * Shows a shop's home page: a header with logo, name and supermarket badge over two tabs, one for
 * the shop's goods and one for its profile. The shop id comes from the "id" extra or, if that is
 * empty, from the "category_item" link parameter. A single request then fills the header, passes
 * the shop to the profile view, and passes the shop id and categories to the goods view.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiShopModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.view.FlagsShipDetailView;
import com.ng.foundation.business.view.FlagsShipGoodsView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgTabView;

public class FlagsShipActivity extends BaseActivity {
    private ImageView backBtn;
    private ImageView shopBtn;
    private FlagsShipGoodsView flagsShipGoodsView;
    private String shopId;
    private NgTabView tabView;
    private FlagsShipDetailView flagsShipDetailView;

    private SimpleDraweeView logoImg;
    private TextView shopNameTv;
    private LinearLayout isMarketLayout;

    @Override
    public void init() {
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            shopId = getIntent().getExtras().getString("id");
            // When no direct id is given, the id is taken from the category item's link parameter
            // instead.
            if(TextUtils.isEmpty(shopId)){
                IndexCategoryItem item = (IndexCategoryItem) getIntent().getExtras().getSerializable("category_item");
                if(item!=null){
                    String[] linkParamArr = null;
                    // The link parameter is split on "," and each piece on "=". `shopId` ends as
                    // the value of the last piece, so "a=1,shopId=42" gives "42".
                    if(item.getLinkParam()!=null){
                        linkParamArr = item.getLinkParam().split(",");
                    }

                    if(linkParamArr!=null&&linkParamArr.length>0){
                        try {
                            for(String each:linkParamArr){
                                shopId = each.split("=")[1];
                            }
                        }catch (Exception e){
                            Log.e(TAG,"非法的参数");
                            return;
                        }
                    }
                }
            }
        }

        tabView = (NgTabView) findViewById(R.id.activity_flags_ship_tab);
        // Titles and views are matched by index: tab 0 shows all goods and tab 1 the shop profile.
        String[] filterTabMenuTitles = {"全部商品","店铺简介"};
        View[] filterTabViews = new View[2];
        flagsShipDetailView = new FlagsShipDetailView(this);
        flagsShipGoodsView = new FlagsShipGoodsView(this);
        filterTabViews[0] = flagsShipGoodsView;
        filterTabViews[1] = flagsShipDetailView;
        tabView.setViews(filterTabMenuTitles, filterTabViews);

        backBtn = (ImageView) findViewById(R.id.view_goods_detail_backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagsShipActivity.this.finish();
            }
        });

        shopBtn = (ImageView) findViewById(R.id.business_activity_flags_ship_shopping_cart);
        shopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shopping cart opens without extras.
                Intent intent = new Intent(FlagsShipActivity.this, ShoppingCartActivity.class);
                FlagsShipActivity.this.startActivity(intent);
            }
        });

        logoImg = (SimpleDraweeView) findViewById(R.id.activity_flags_ship_logo);
        shopNameTv = (TextView) findViewById(R.id.activity_flags_ship_shopName);
        isMarketLayout = (LinearLayout) findViewById(R.id.activity_flags_ship_is_market);

        // The request is started only after every view it writes to has been looked up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_flags_ship;
    }

    private void getData(){
        // The shop id is the last path segment and no query parameters are sent.
        String url = "http://203.0.113.1:8030/view/shop/home/"+shopId;
        ResourceUtils.getInstance(this).get(url, null, ApiShopModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiShopModel model = (ApiShopModel) result;
                // Views change only when the response code is the success code and a shop is
                // present. Otherwise the header keeps its layout defaults.
                if (model.getCode() == NgConstants.SUCCESS_CODE) {
                    if (model.getData()!=null&&model.getData().getShop()!=null) {
                        // The logo is loaded only when the shop has a non-empty sign image
                        // address.
                        if(!TextUtils.isEmpty(model.getData().getShop().getShopSigns())){
                            NgImageLoader.displayImage(model.getData().getShop().getShopSigns(),logoImg);
                        }
                        shopNameTv.setText(model.getData().getShop().getShopName());
                        if(model.getData().getShop().isJoinSuperMarket()){
                            isMarketLayout.setVisibility(View.VISIBLE);
                        }else{
                            isMarketLayout.setVisibility(View.GONE);
                        }

                        // Both tabs are fed from this one response: the profile gets the whole
                        // shop, and the goods view gets the shop's id and its categories.
                        flagsShipDetailView.setData(model.getData().getShop());
                        flagsShipGoodsView.setShopId(model.getData().getShop().getId());
                        flagsShipGoodsView.setShopCats(model.getData().getShopCats());
                    }
                }
            }
        });
    }
}
