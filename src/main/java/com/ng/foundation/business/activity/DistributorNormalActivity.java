/*
 * Shows only a shop's header information, using the same id resolution and request as the
 * drag-layout distributor screen but bound to a single info fragment. The shop id comes from the
 * "id" extra or, failing that, from the category item's link parameters. A background thread then
 * requests the shop home data, and the callback fills the fragment when the response succeeds with
 * a shop.
 */
package com.ng.foundation.business.activity;

import android.text.TextUtils;
import android.util.Log;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiShopModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.view.DistributorInfoView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

public class DistributorNormalActivity extends BaseActivity {
    private DistributorInfoView distributorInfoView;
    private String shopId;

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopId = getIntent().getExtras().getString("id");
            // Link parameters are read only when the id extra is missing or empty.
            if (TextUtils.isEmpty(shopId)) {
                IndexCategoryItem categoryItem = (IndexCategoryItem) getIntent().getExtras().getSerializable("category_item");
                if (categoryItem != null) {
                    String[] linkParams = null;
                    if (categoryItem.getLinkParam() != null) {
                        linkParams = categoryItem.getLinkParam().split(",");
                    }
                    if (linkParams != null && linkParams.length > 0) {
                        try {
                            for (String linkParam : linkParams) {
                                // Later pairs overwrite earlier ones, so the last pair's value
                                // becomes the id whatever its key; "cat=3,id=8" gives "8".
                                shopId = linkParam.split("=")[1];
                            }
                        } catch (Exception e) {
                            // Returning here skips binding the fragment and starting the request,
                            // so a pair without "=" leaves the screen unfilled.
                            Log.e(TAG, "非法的参数");
                            return;
                        }
                    }
                }
            }
        }
        distributorInfoView = (DistributorInfoView) getSupportFragmentManager().findFragmentById(R.id.business_activity_distributor_first);

        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_distributor_normal;
    }

    private void getData() {
        String url = "http://203.0.113.10:8030/view/shop/home/" + shopId;
        ResourceUtils.getInstance(this).get(url,
                null, ApiShopModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiShopModel apiShopModel = (ApiShopModel) result;
                        // Any failed or shop-less response is dropped without telling the user.
                        if (apiShopModel != null && apiShopModel.getCode() == NgConstants.SUCCESS_CODE && apiShopModel.getData() != null && apiShopModel.getData().getShop() != null) {
                            distributorInfoView.setData(apiShopModel.getData());
                        }
                    }
                });
    }
}
