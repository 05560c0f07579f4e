/*
 * Runs a dialog where the user picks a goods SKU by spec values, sets a quantity and confirms. An
 * ApiGoodsDetailEvent fills it with one SpecificationsItemView per spec config. Each tag pick
 * arrives as a SivOnSelectEvent, and its zs is kept per group in zsMap; the stored values are
 * multiplied together. When the product equals a SKU's zs, that SKU becomes the selection and its
 * price and stock are shown. Otherwise the selection clears and a ZsCheckEvent tells the groups to
 * recheck their tags; the sure button hands the SKU, stored user and quantity to
 * OnSkuSureListener.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.business.activity.LoginActivity;
import com.ng.foundation.business.event.ApiGoodsDetailEvent;
import com.ng.foundation.business.event.SivOnSelectEvent;
import com.ng.foundation.business.event.ZsCheckEvent;
import com.ng.foundation.business.model.ApiSkuModel;
import com.ng.foundation.business.model.ApiSpecConfigModel;
import com.ng.foundation.business.model.ApiSpecConfigModelV;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.SharedPreferenceHelper;
import com.ng.foundation.widget.base.BaseDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificationsSelectView extends BaseDialog {
    private LinearLayout container;
    /**
     * Called only from the sure button, and only once a SKU is selected and a user is stored.
     */
    public OnSkuSureListener mOnSkuSureListener;
    private Button sureBtn;
    private SimpleDraweeView imgView;
    private TextView priceTv;
    private TextView stockTv;
    private List<ApiSkuModel> skus;
    private TextView addBtn;
    private TextView numBtn;
    private TextView plusBtn;
    private ApiGoodsDetailEvent mEvent;
    /**
     * One entry per spec group, keyed by that group's GUID tag, holding the zs of the tag picked
     * in it.
     */
    private Map<String, Integer> zsMap = new HashMap<>();
    /**
     * The SKU matching the current picks, or null when the picks match none; both the sure button
     * and getSkuSn read it.
     */
    private ApiSkuModel sku;

    public SpecificationsSelectView(Context context) {
        super(context);
    }

    @Override
    public int getResourceId() {
        return R.layout.business_view_sprcifications_select;
    }

    @Override
    public void init() {
        // Registered here, before show, so a goods event posted early still reaches the dialog.
        // show registers again only if onDetachedFromWindow has taken it off.
        EventBus.getDefault().register(this);
        container = (LinearLayout) findViewById(R.id.business_view_sprcifications_container);
        sureBtn = (Button) findViewById(R.id.business_view_sprcifications_select_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sku == null) {
                    Toast.makeText(getContext(), "请选择属性", Toast.LENGTH_SHORT).show();
                } else {
                    // Confirming needs a stored user; without one the login screen opens and the
                    // pick stays in the dialog.
                    ApiUserModel user = SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class);
                    if (user == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else if (mOnSkuSureListener != null) {
                        // The quantity is parsed from numBtn's text, which only the two count
                        // buttons change.
                        mOnSkuSureListener.onSure(user, sku, Integer.valueOf(numBtn.getText().toString()));
                    }

                }
            }
        });
        windowDeploy(0, 0, 450);
        addBtn = (TextView) findViewById(R.id.business_view_spricficaions_addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            // Reads numBtn at click time; numBtn is assigned a few lines below, before any click
            // can happen.
            @Override
            public void onClick(View view) {
                Integer cnt = Integer.valueOf(numBtn.getText().toString());
                numBtn.setText(String.valueOf(cnt + 1));
            }
        });
        numBtn = (TextView) findViewById(R.id.business_view_spricficaions_num);
        plusBtn = (TextView) findViewById(R.id.business_view_spricficaions_plusBtn);
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer cnt = Integer.valueOf(numBtn.getText().toString());
                // A count of 1 is left as it is, so this button stops at 1.
                if (cnt != 1) {
                    numBtn.setText(String.valueOf(cnt - 1));
                }
            }
        });
        imgView = (SimpleDraweeView) findViewById(R.id.business_view_sprcifications_select_img);
        priceTv = (TextView) findViewById(R.id.business_view_sprcifications_select_price);
        stockTv = (TextView) findViewById(R.id.business_view_sprcifications_select_stock);
    }

    /**
     * Builds one item view per spec config, each given the full SKU list so it can check its own
     * tags. Goods with no spec configs select their first SKU at once, so the sure button works
     * without any pick.
     */
    private void init(ApiGoodsDetailEvent event) {
        if (event != null && event.getGoods() != null) {
            if (event.getGoods().getSpecConfigs() != null && event.getGoods().getSpecConfigs().size() > 0) {
                for (ApiSpecConfigModel model : event.getGoods().getSpecConfigs()) {
                    SpecificationsItemView itemView = new SpecificationsItemView(context);
                    itemView.initSkus(event.getGoods().getSkus());
                    itemView.setPn(model.getPn());
                    container.addView(itemView);
                    if (model.getV() != null && model.getV().size() > 0) {
                        for (ApiSpecConfigModelV v : model.getV()) {
                            itemView.addItem(v);
                        }
                    }
                }
            } else {
                //sku处理
                if (event.getGoods() != null && event.getGoods().getSkus() != null && event.getGoods().getSkus().size() > 0) {
                    sku = event.getGoods().getSkus().get(0);
                }
            }
            if (!TextUtils.isEmpty(event.getGoods().getMainImage())) {
                NgImageLoader.displayImage(event.getGoods().getMainImage(), imgView);
            }
            // The goods-level price and stock stay shown until a pick matches a SKU.
            priceTv.setText("￥" + event.getGoods().getPrice());
            stockTv.setText("库存：" + event.getGoods().getStock());
            skus = event.getGoods().getSkus();

        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void apiGoodsDetailEventHandle(ApiGoodsDetailEvent event) {
        init(event);
        mEvent = event;
    }

    public interface OnSkuSureListener {
        public void onSure(final ApiUserModel user, ApiSkuModel skuModel, int cnt);
    }

    public void setOnSkuSureListener(OnSkuSureListener onSkuSureListener) {
        this.mOnSkuSureListener = onSkuSureListener;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void sivOnSelectEventHandle(SivOnSelectEvent event) {
        if (event != null) {
            //按照sign进行分类
            zsMap.put(event.getmType(), event.getmZs());
            // Groups not yet picked add nothing to the product. Picks of 2 and 3 in two groups
            // give 6, and a SKU whose zs is 6 is then selected.
            int zs = generateZs();
            if (skus != null && skus.size() > 0) {
                for (ApiSkuModel model : skus) {
                    // Only an exact match selects a SKU; a partial pick falls through to the tag
                    // check below.
                    if (model.getZs() == zs) {
                        priceTv.setText("￥" + model.getPrice()); //价格
                        stockTv.setText("库存：" + model.getShowStock()); //库存
                        sku = model;
                        return;
                    }
                }
            }
            sku = null;
            //标签检查，去掉不可用属性
            ZsCheckEvent zsCheckEvent = new ZsCheckEvent(zs, event.getmType());
            // The keys of zsMap, meaning the groups already picked, go with the product so that
            // those groups skip the recheck and keep their own tags.
            zsCheckEvent.setSelectedTags(new ArrayList<>(zsMap.keySet()));
            EventBus.getDefault().post(zsCheckEvent);
        }
    }

    /**
     * 产生总的zs值
     */
    private int generateZs() {
        // An empty map gives 1, the neutral value for the product.
        if (zsMap != null && zsMap.size() > 0) {
            int product = 1;
            for (String zs : zsMap.keySet()) {
                int value = zsMap.get(zs);
                product = product * value;
            }
            return product;
        } else {
            return 1;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns an empty string when no SKU is selected.
     */
    public String getSkuSn() {
        return sku != null ? sku.getSkuSn() : "";
    }
}
