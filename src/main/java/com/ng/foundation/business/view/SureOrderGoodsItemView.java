/*
 * Shows one cart item on the order confirmation screen and works out its freight for each offered
 * shipping type. Expected call order is setBuyCartGoodsModel, then setShippingTypeModels when the
 * flat-freight strategy applies, then calcualteFreightPrice or initRegionId with a province id,
 * which rebuilds the freight dialog. Picking an option in that dialog updates the shown text and
 * shippingTypeId, and posts a FreightEvent with the previous and new freight so a listener can
 * adjust totals. getOrderGoodsParams later reads the cart id, quantity and chosen shipping type.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.business.event.FreightEvent;
import com.ng.foundation.business.model.ApiBuyCartGoodsModel;
import com.ng.foundation.business.model.ApiFreightCalcSetting;
import com.ng.foundation.business.model.ApiFreightRuleModel;
import com.ng.foundation.business.model.ApiShippingTypeDataModel;
import com.ng.foundation.business.model.OrderGoodsParams;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SureOrderGoodsItemView extends BaseCustomView {
    private SimpleDraweeView goodsImg;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvSpec;
    private TextView freightTv;
    private RelativeLayout freightLayout;
    private SelectAttributeDialog freightDialog;
    /**
     * Freight of the currently selected shipping type; sent as the "old" value in the next
     * FreightEvent.
     */
    private double currentFreightPrice = 0;

    private ApiBuyCartGoodsModel buyCartGoodsModel;
    /**
     * Stays 0 until a shipping rule or type is preselected or picked.
     */
    private int shippingTypeId = 0;

    private List<ApiShippingTypeDataModel> mShippingTypeModels;

    public SureOrderGoodsItemView(Context context) {
        super(context);
    }

    public SureOrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_order_goods_item;
    }

    @Override
    protected void initView(View layout, TypedArray ta) {
        goodsImg = (SimpleDraweeView) layout.findViewById(R.id.business_view_order_goods_item_img);
        tvGoodsName = (TextView) layout.findViewById(R.id.business_view_order_item_goodsName);
        tvPrice = (TextView) layout.findViewById(R.id.business_view_order_goods_item_price);
        tvNum = (TextView) layout.findViewById(R.id.business_view_order_goods_item_num);
        tvSpec = (TextView) layout.findViewById(R.id.business_view_order_item_spec_desc);
        freightTv = (TextView) findViewById(R.id.business_view_order_goods_item_freight);
        freightLayout = (RelativeLayout) findViewById(R.id.business_view_order_goods_item_freight_layout);
        freightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freightDialog != null) {
                    freightDialog.show();
                }
            }
        });
    }

    public void setFreightVisible(boolean flag) {
        freightLayout.setVisibility(flag ? VISIBLE : GONE);
    }

    public void set(String goodsName, String imgUrl, double price, int num, String specDesc) {
        tvGoodsName.setText(goodsName);
        tvPrice.setText(String.valueOf(price));
        tvNum.setText("x" + String.valueOf(num));

        NgImageLoader.displayImage(imgUrl, goodsImg);

        tvSpec.setText(specDesc);
    }

    /**
     * @return 运费；不是默认设置且地区不含该省时返回 -1
     */
    private double calculateFreightByTemplate(ApiFreightCalcSetting settingModel, int proviceId, boolean isDefault) {
        // Wrapping both sides in commas matches whole ids only: with areaIds "3,12", province 2
        // does not match, while a plain contains("2") would match "12".
        boolean defaultFlag = isDefault || (settingModel.getAreaIds() != null && ("," + settingModel.getAreaIds() + ",").contains("," + proviceId + ","));

        if (defaultFlag) {
            double freightResult = 0;

            // Mode 0 charges by item count; postage covers the first "start" units, then
            // postageplus for each started block of "plus" units.
            if (buyCartGoodsModel.getFreightChargeMode() == 0) {
                if (buyCartGoodsModel.getQuantity() == 0) {
                    return freightResult;
                }

                // Example: start 2, postage 10, plus 3, postageplus 5, quantity 7 gives extra 5,
                // 5/3 rounded up to 2, freight 10 + 2*5 = 20.
                if (buyCartGoodsModel.getQuantity() <= settingModel.getStart()) {
                    freightResult += settingModel.getPostage();
                } else {
                    double extraAmount = buyCartGoodsModel.getQuantity() - settingModel.getStart();

                    double num = extraAmount / settingModel.getPlus();
                    double resultNum = Math.ceil(num);

                    freightResult += settingModel.getPostage() + resultNum * settingModel.getPostageplus();
                }
            } else if (buyCartGoodsModel.getFreightChargeMode() == 1) {
                if (buyCartGoodsModel.getWeight() == 0) {
                    return freightResult;
                }

                if (buyCartGoodsModel.getWeight() * buyCartGoodsModel.getQuantity() <= settingModel.getStart()) {
                    freightResult += settingModel.getPostage();
                } else {
                    double extraAmount = buyCartGoodsModel.getWeight() * buyCartGoodsModel.getQuantity() - settingModel.getStart();

                    double num = extraAmount / settingModel.getPlus();
                    double resultNum = Math.ceil(num);

                    freightResult += settingModel.getPostage() + resultNum * settingModel.getPostageplus();
                }
            } else if (buyCartGoodsModel.getFreightChargeMode() == 2) {
                if (buyCartGoodsModel.getVolume() == 0) {
                    return freightResult;
                }

                if (buyCartGoodsModel.getVolume() * buyCartGoodsModel.getQuantity() <= settingModel.getStart()) {
                    freightResult += settingModel.getPostage();
                } else {
                    double extraAmount = buyCartGoodsModel.getVolume() * buyCartGoodsModel.getQuantity() - settingModel.getStart();

                    double num = extraAmount / settingModel.getPlus();
                    double resultNum = Math.ceil(num);

                    freightResult += settingModel.getPostage() + resultNum * settingModel.getPostageplus();
                }
            }

            return freightResult;
        }

        // -1 marks that this area setting does not cover the province, so the caller tries the
        // next setting.
        return -1;
    }

    public void calcualteFreightPrice(int proviceId) {
        // A new dialog on every call, so recalculating for another province discards the old
        // options.
        freightDialog = new SelectAttributeDialog(mContext);
        freightDialog.setTitle("运送方式");
        freightDialog.setOnSureListener(new SelectAttributeDialog.OnSureListener() {
            @Override
            public void onSure(String selectedName, Object tag) {
                // Labels are the shipping name, a space, then a price or 包邮, so the second
                // space-separated token is the price.
                freightTv.setText(selectedName);
                // The tag is the shipping type id, added as an Integer when the option was built.
                shippingTypeId = (int) tag;

                String[] names = selectedName.split(" ");
                if(names != null && names.length > 1) {
                    try {
                        // If the token doesn't parse, the exception is swallowed and no event is
                        // posted, leaving currentFreightPrice as it was although the text and id
                        // already changed.
                        double freightPrice = "包邮".equals(names[1]) ? 0 : Double.valueOf(names[1]);

                        // Carries the old freight, the new freight and the shop id, so a shop
                        // total can shift by the difference.
                        EventBus.getDefault().post(
                                new FreightEvent(currentFreightPrice,
                                        freightPrice, String.valueOf(buyCartGoodsModel.getShopId())));
                        currentFreightPrice = freightPrice;
                    }catch(Exception e) {

                    }
                }
            }
        });

        // Strategy 0 uses the model's flat freight for every shipping type; any other value uses
        // per-province rules.
        if(buyCartGoodsModel.getFreightStrategy() == 0) {
            initShippingDialog();
        } else {
            // The message is shown and no options are added, so the dialog opens empty until a
            // province is given.
            if(proviceId == 0) { // no delivery address chosen yet
                freightTv.setText("请选择收货地址");
            } else {
                if(buyCartGoodsModel.getFreightChargeRuleArray() != null && buyCartGoodsModel.getFreightChargeRuleArray().size() > 0) {
                    int i = 0;

                    for(ApiFreightRuleModel ruleModel : buyCartGoodsModel.getFreightChargeRuleArray()) {
                        double freightPrice = 0;
                        if(proviceId != 0) {
                            // A rule without a default setting keeps freight 0 and is listed as
                            // 包邮.
                            if(ruleModel.getDefaultCalcSetting() != null) {
                                freightPrice = -1; // 还没有含该省的地区设置
                                // The first area setting that covers the province decides the
                                // freight; later ones are skipped.
                                if (ruleModel.getCalcSetting() != null && ruleModel.getCalcSetting().size() > 0) {
                                    for (ApiFreightCalcSetting settingModel : ruleModel.getCalcSetting()) {
                                        freightPrice = calculateFreightByTemplate(settingModel, proviceId, false);

                                        if (freightPrice != -1) {
                                            break;
                                        }
                                    }
                                }

                                // No area setting covered the province, so the default setting
                                // applies unconditionally.
                                if (freightPrice == -1 && ruleModel.getDefaultCalcSetting() != null) {
                                    freightPrice = calculateFreightByTemplate(ruleModel.getDefaultCalcSetting(), proviceId, true);
                                }
                            }
                        }

                        String price;
                        // A zero freight is labelled 包邮, which the sure listener turns back into
                        // 0.
                        if (freightPrice == 0) {
                            price = "包邮";
                        } else {
                            price = String.valueOf(freightPrice);
                        }

                        // The first rule is preselected and becomes the current freight and
                        // shipping type without posting a FreightEvent.
                        if (i == 0) {
                            currentFreightPrice = freightPrice;
                            shippingTypeId = ruleModel.getShippingTypeId();

                            freightDialog.addAttribute(ruleModel.getShippingTypeName() + " " + price, true, ruleModel.getShippingTypeId());
                            // The row text shows the numeric freight, not the 包邮 label used in the
                            // dialog.
                            freightTv.setText(ruleModel.getShippingTypeName() + " " + freightPrice);
                        } else {
                            freightDialog.addAttribute(ruleModel.getShippingTypeName() + " " + price, false, ruleModel.getShippingTypeId());
                        }

                        i++;
                    }
                }
            }
        }
    }

    public double getCurrentFreightPrice() {
        return currentFreightPrice;
    }

    public void setBuyCartGoodsModel(ApiBuyCartGoodsModel buyCartGoodsModel) {
        this.buyCartGoodsModel = buyCartGoodsModel;
    }

    public OrderGoodsParams getOrderGoodsParams() {
        OrderGoodsParams orderGoodsParams = new OrderGoodsParams();
        orderGoodsParams.setId(buyCartGoodsModel.getCartId());
        orderGoodsParams.setQuantity(buyCartGoodsModel.getQuantity());
        orderGoodsParams.setShippingTypeId(shippingTypeId);

        return orderGoodsParams;
    }

    public void setShippingTypeModels(List<ApiShippingTypeDataModel> models) {
        mShippingTypeModels = models;
    }

    /**
     * Same as calcualteFreightPrice, taking the region id as the province.
     */
    public void initRegionId(int regionId) {
        calcualteFreightPrice(regionId);
    }

    private void initShippingDialog() {
        // an empty freight value means free shipping
        currentFreightPrice = TextUtils.isEmpty(buyCartGoodsModel.getFreight()) ? 0 : Double.valueOf(buyCartGoodsModel.getFreight());

        // With no shipping types set, the dialog stays empty and shippingTypeId stays 0.
        if (mShippingTypeModels != null) {
            int i = 0;

            for (ApiShippingTypeDataModel typeModel : mShippingTypeModels) {
                String attributeName;
                if (TextUtils.isEmpty(buyCartGoodsModel.getFreight())) {
                    attributeName = typeModel.getShippingName() + ": " + "包邮";
                } else {
                    attributeName = typeModel.getShippingName() + ": " + buyCartGoodsModel.getFreight();
                }

                // The first shipping type is preselected, shown and used as the order's shipping
                // type.
                if (i == 0) {
                    freightDialog.addAttribute(attributeName, true, typeModel.getShippingTypeId());
                    freightTv.setText(attributeName);

                    shippingTypeId = typeModel.getShippingTypeId();
                } else {
                    freightDialog.addAttribute(attributeName, false, typeModel.getShippingTypeId());
                }

                i++;
            }
        }
    }
}
