/*
 * Renders one shop's group in a shopping cart: a header with the shop name, a shop checkbox and an
 * edit toggle, above a list of that shop's goods rows. Each row's tick state lives in selectedIds,
 * keyed by SKU id, so it survives view recycling. Rows and header stay in step by posting and
 * subscribing to AllSelectEvent on the default EventBus: row events carry their SKU id, header
 * events carry SKU 0, and each subscriber filters on shop id and SKU id. set must supply the
 * shop's data before the view is used. Every subscriber registered is kept in mListeners so that
 * onDetachedFromWindow can unregister them all.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.event.AllSelectEvent;
import com.ng.foundation.business.event.ShopCartDelEvent;
import com.ng.foundation.business.event.ShopCartEditEvent;
import com.ng.foundation.business.model.ApiBuyCartGoodsModel;
import com.ng.foundation.business.model.ApiBuyCartShopModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgListView;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartItem extends BaseCustomView {
    private TextView tvShopName, editBtn;
    private LinearLayout shopLayout, cbLayout;
    private CheckBox shopCb;
    /**
     * Shop data from set. Every handler that reads the shop id needs set to have run first.
     */
    private ApiBuyCartShopModel model;
    private NgListView listView;
    private BaseAdapter adapter;
    /**
     * Backing list for the adapter and for the query methods. set clears and refills it, and a
     * successful delete removes from it.
     */
    private List<ApiBuyCartGoodsModel> models;
    /**
     * Tick state per SKU id, where a missing key counts as unticked. Rows read this map on every
     * bind instead of trusting the recycled CheckBox.
     */
    private Map<Integer, Boolean> selectedIds = new HashMap<>();
    /**
     * Every subscriber this view registered with EventBus, both row and shop listeners, so they
     * can all be unregistered together on detach.
     */
    private List<Object> mListeners;

    /**
     * 一件商品的订阅者；公开的类，事件总线在别的包里用反射调用它
     */
    public class SelectListener {
        /**
         * The row checkbox and the item this subscriber drives. They are fixed for one binding,
         * and a new subscriber replaces this one when the row view is reused.
         */
        private final CheckBox cb;
        private final ApiBuyCartGoodsModel data;
        public LinearLayout mGoodsDescLayout;
        public LinearLayout mEditLayout;

        SelectListener(CheckBox cb, ApiBuyCartGoodsModel data, LinearLayout goodsDescLayout, LinearLayout editLayout) {
            this.cb = cb;
            this.data = data;
            mGoodsDescLayout = goodsDescLayout;
            mEditLayout = editLayout;
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void handleAllSelectEvent(AllSelectEvent event) {
            // && binds tighter than ||, so this fires for a header event of this shop (SKU 0) or
            // for any event flagged all-selected; row events without that flag are ignored here.
            // The box copies the source state and the map records it, so ticking the shop header
            // ticks every row of that shop.
            if (event != null && (event.getShopId() == model.getShopId() && event.getSkuId() == 0 || event.isAllSelected())) {
                cb.setChecked(event.isSourceSelected());
                selectedIds.put(data.getSkuId(), cb.isChecked());
            }
        }


        @Subscribe(threadMode = ThreadMode.MainThread)
        public void handleShopCartEditEvent(ShopCartEditEvent event) {
            if (event != null && event.getShopId() == model.getShopId()) {
                // A true flag shows the edit layout and hides the description; false restores the
                // description.
                if (event.isFlag()) {
                    mGoodsDescLayout.setVisibility(View.GONE);
                    mEditLayout.setVisibility(View.VISIBLE);
                } else {
                    mGoodsDescLayout.setVisibility(View.VISIBLE);
                    mEditLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 店铺勾选框的订阅者；公开的类，事件总线在别的包里用反射调用它
     */
    public class ShopListener {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void handleAllSelectEvent(AllSelectEvent event) {
            if (event != null) {
                // An all-selected event sets the header directly. A row event from this shop
                // recomputes it, so the header stays ticked only while every row is. Header events
                // for this shop (SKU 0) are skipped, since the header set its own state before
                // posting.
                if (event.isAllSelected()) {
                    shopCb.setChecked(event.isSourceSelected());
                } else if (event.getShopId() == model.getShopId() && event.getSkuId() != 0) {
                    shopCb.setChecked(isChildrenSelected());
                }
            }
        }
    }

    public ShopCartItem(Context context) {
        super(context);
    }

    public ShopCartItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_shop_cart_item;
    }

    @Override
    protected void initView(final View view, TypedArray typedArray) {
        // Both lists are created here, before set can fill them, and the adapter is given models.
        mListeners = new ArrayList<Object>();
        models = new ArrayList<ApiBuyCartGoodsModel>();

        listView = (NgListView) view.findViewById(R.id.view_shop_cart_item_listView);
        adapter = new CommonAdapter<ApiBuyCartGoodsModel>(getContext(), models) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so every view below is re-bound to the current item and its
                // listeners are replaced on each call.
                final ViewHolder viewHolder = ViewHolder.get(getContext(), convertView, parent, R.layout.adapter_view_shop_good_item, position);
                final ApiBuyCartGoodsModel data = mDatas.get(position);

                SimpleDraweeView imgView = viewHolder.getView(R.id.adapter_view_shop_good_item_img);
                final CheckBox cb = viewHolder.getView(R.id.adapter_view_shop_good_item_cb);

                final LinearLayout editLayout = viewHolder.getView(R.id.adapter_view_shop_good_item_edit);

                final LinearLayout goodsDescLayout = viewHolder.getView(R.id.adapter_view_shop_good_item_goodsDescLayout);
                goodsDescLayout.setTag(data.getSkuId());

                LinearLayout specDescLayout = viewHolder.getView(R.id.adapter_view_shop_good_item_specDescLayout);

                TextView tvSpecDesc = viewHolder.getView(R.id.adapter_view_shop_good_item_specDesc);
                tvSpecDesc.setText(data.getSpecDesc());

                final EditText tvQuanity = viewHolder.getView(R.id.adapter_view_shop_good_item_quanity);
                tvQuanity.setText(String.valueOf(data.getQuantity()));

                tvQuanity.setSelection(tvQuanity.getText().length());
                // The field is disabled, so the quantity changes only through the two buttons
                // below.
                tvQuanity.setEnabled(false);

                TextView tvPlus = viewHolder.getView(R.id.adapter_view_shop_good_item_plusBtn);
                tvPlus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button decreases the quantity, whatever its name says, never below
                        // 1, and writes the new value into the item. The row's event is re-posted
                        // only when the row is ticked and the value actually changed.
                        int currentNum = Integer.valueOf(tvQuanity.getText().toString());
                        if (currentNum != 1) {
                            tvQuanity.setText(String.valueOf(currentNum - 1));
                            data.setQuantity(currentNum - 1);
                            if (cb.isChecked()) {
                                EventBus.getDefault().post(new AllSelectEvent(false, true, model.getShopId(), data.getSkuId()));
                            }
                        }
                    }
                });

                TextView tvAdd = viewHolder.getView(R.id.adapter_view_shop_good_item_addBtn);
                tvAdd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increases the quantity up to the item's showStock; with stock 5 it stops
                        // at 5. Unlike the decrease, a ticked row posts its event on every tap,
                        // even when the limit left the value unchanged.
                        int currentNum = Integer.valueOf(tvQuanity.getText().toString());
                        if (currentNum < data.getShowStock()) {
                            tvQuanity.setText(String.valueOf(currentNum + 1));
                            data.setQuantity(currentNum + 1);
                        }
                        if (cb.isChecked()) {
                            EventBus.getDefault().post(new AllSelectEvent(false, true, model.getShopId(), data.getSkuId()));
                        }
                    }
                });

                LinearLayout cbLayout = viewHolder.getView(R.id.adapter_view_shop_good_item_cb_layout);

                // Restores the tick from selectedIds rather than from the recycled CheckBox. It
                // then posts the row's state, so this shop's ShopListener recomputes the header on
                // every bind.
                if (selectedIds.get(data.getSkuId()) != null && selectedIds.get(data.getSkuId())) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                EventBus.getDefault().post(new AllSelectEvent(false, cb.isChecked(), model.getShopId(), data.getSkuId()));

                cb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CheckBox toggles itself before onClick runs, so isChecked already
                        // holds the new state here. The surrounding layout toggles it by hand
                        // below to get the same effect.
                        selectedIds.put(data.getSkuId(), cb.isChecked());
                        EventBus.getDefault().post(new AllSelectEvent(false, cb.isChecked(), model.getShopId(), data.getSkuId()));
                    }
                });

                cbLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cb.setChecked(!cb.isChecked());
                        selectedIds.put(data.getSkuId(), cb.isChecked());
                        EventBus.getDefault().post(new AllSelectEvent(false, cb.isChecked(), model.getShopId(), data.getSkuId()));
                    }
                });

                final SelectListener listener = new SelectListener(cb, data, goodsDescLayout, editLayout);
                // Dropping the earlier subscriber keeps an old item's subscriber from driving a
                // box that now shows another item.
                if (cb.getTag() != null) { // 这一行上次绑定时的订阅者
                    EventBus.getDefault().unregister(cb.getTag());
                    mListeners.remove(cb.getTag());
                }
                cb.setTag(listener);
                mListeners.add(listener);
                EventBus.getDefault().register(listener);

                Button delBtn = viewHolder.getView(R.id.adapter_view_shop_good_item_delBtn);
                delBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Deletes this single cart entry by its cart id. On a success code the
                        // item leaves both lists and its subscriber is unregistered. An unticked
                        // row event then lets the header recompute over the remaining rows. The
                        // server message is shown whether or not the delete succeeded.
                        RequestParams requestParams = new RequestParams();
                        requestParams.addHeader("Token", UserInfoUtil.getToken());
                        requestParams.addQueryStringParameter("cartIds", data.getCartId());
                        ResourceUtils
                                .getInstance(mContext)
                                .get("http://203.0.113.10:8030/after/cart/deletecart", requestParams, BaseModel.class, new HttpListener() {

                                    @Override
                                    public void onResult(BaseModel result) {

                                        if (NgConstants.SUCCESS_CODE == result.getCode()) {
                                            models.remove(data);
                                            mDatas.remove(data);
                                            EventBus.getDefault().post(new ShopCartDelEvent(model.getShopId()));
                                            EventBus.getDefault().unregister(listener);
                                            mListeners.remove(listener);
                                            EventBus.getDefault().post(new AllSelectEvent(false, false, model.getShopId(), data.getSkuId()));
                                            adapter.notifyDataSetChanged();
                                        }
                                        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });

                TextView tvGoodsName = viewHolder.getView(R.id.adapter_view_shop_good_item_goods_name);
                TextView tvSpec = viewHolder.getView(R.id.adapter_view_shop_good_item_spec);
                TextView tvPrice = viewHolder.getView(R.id.adapter_view_shop_good_item_price);
                TextView tvNum = viewHolder.getView(R.id.adapter_view_shop_good_item_num);

                NgImageLoader.displayImage(data.getListImage(), imgView);
                tvGoodsName.setText(data.getGoodsName());
                tvSpec.setText(data.getSpecDesc());

                // The pattern keeps at least one integer digit and exactly two decimals. Example:
                // a price of 12.5 shows as ￥12.50, and 0.5 shows as ￥0.50.
                DecimalFormat df = new DecimalFormat("######0.00");
                String price = df.format(Double.valueOf(data.getPrice()));
                tvPrice.setText("￥" + price);
                tvNum.setText("x" + data.getQuantity());

                // Tapping the row body opens the goods detail page and passes the goods id as a
                // string.
                viewHolder.getConvertView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", String.valueOf(data.getGoodsId()));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);

        tvShopName = (TextView) findViewById(R.id.view_shop_cart_item_shopName);
        shopLayout = (LinearLayout) findViewById(R.id.view_shop_cart_item_shopLayout);
        shopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        shopCb = (CheckBox) findViewById(R.id.view_shop_cart_item_cb);
        cbLayout = (LinearLayout) findViewById(R.id.view_shop_cart_item_cb_layout);
        // The header layout toggles the shop box by hand and posts with SKU 0, which every
        // SelectListener of this shop copies into its row.
        cbLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCb.setChecked(!shopCb.isChecked());
                EventBus.getDefault().post(new AllSelectEvent(false, shopCb.isChecked(), model.getShopId(), 0));
            }
        });
        // A tap on the box itself has already toggled it, so only the event is posted.
        shopCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AllSelectEvent(false, shopCb.isChecked(), model.getShopId(), 0));
            }
        });

        editBtn = (TextView) findViewById(R.id.view_shop_cart_item_editBtn);
        // The tag holds what the next tap means: true enters edit mode, false leaves it and saves
        // the quantities.
        editBtn.setTag(Boolean.valueOf(true));
        editBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode only relabels the button. Leaving it sends every item's
                // quantity to the server.
                Boolean flag = (Boolean) editBtn.getTag();
                if (flag) {
                    editBtn.setText("完成");
                } else {
                    editBtn.setText("编辑");

                    RequestParams params = new RequestParams();
                    params.addQueryStringParameter("buyerId", UserInfoUtil.getBuyerId());
                    params.addHeader("Token", UserInfoUtil.getToken());

                    // Both lists are joined with commas in models order and the trailing comma is
                    // cut, so positions pair up. Example: quantities 2 and 3 with cart ids 11 and
                    // 12 send quantitys=2,3 and cartIds=11,12.
                    StringBuffer quantitys = new StringBuffer();
                    StringBuffer cartIds = new StringBuffer();

                    for (ApiBuyCartGoodsModel model : models) {
                        quantitys.append(model.getQuantity() + ",");
                        cartIds.append(model.getCartId() + ",");
                    }

                    params.addQueryStringParameter("quantitys", quantitys.substring(0, quantitys.length() - 1));
                    params.addQueryStringParameter("cartIds", cartIds.substring(0, cartIds.length() - 1));

                    ResourceUtils
                            .getInstance(mContext)
                            .get("http://203.0.113.10:8030/after/cart/updatecart", params, BaseModel.class, new HttpListener() {

                                @Override
                                public void onResult(BaseModel result) {

                                    if (NgConstants.SUCCESS_CODE == result.getCode()) {
                                    }
                                    Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            });

                    // Redraws the rows at once, without waiting for the server reply.
                    adapter.notifyDataSetChanged();
                }
                // Rows of this shop switch layout from the current flag; the tag flips afterwards
                // for the next tap.
                EventBus.getDefault().post(new ShopCartEditEvent(model.getShopId(), flag));
                editBtn.setTag(!flag);
            }
        });
    }

    /**
     * Needs initView to have run, since it writes tvShopName and fills models. A null list of cart
     * details leaves the shop empty, and each call registers one more ShopListener.
     */
    public void set(ApiBuyCartShopModel mModel) {
        model = mModel;
        tvShopName.setText(model.getShopName());

        models.clear();

        if (model.getCartDetails() != null) {
            models.addAll(model.getCartDetails());
        }

        Object listener = new ShopListener();
        mListeners.add(listener);
        EventBus.getDefault().register(listener);
    }

    /**
     * Keeps models order and includes only SKUs mapped to true. Rows never ticked have no entry
     * and are left out.
     */
    public List<ApiBuyCartGoodsModel> getSelectedGoods() {
        List<ApiBuyCartGoodsModel> goodsModels = new ArrayList<ApiBuyCartGoodsModel>();
        for (int i = 0; i < models.size(); i++) {
            ApiBuyCartGoodsModel goodsModel = models.get(i);
            Boolean selected = selectedIds.get(goodsModel.getSkuId());
            if (selected != null && selected) {
                goodsModels.add(goodsModel);
            }
        }

        return goodsModels;
    }

    @Override
    public void onDetachedFromWindow() {
        // EventBus keeps registered subscribers until they are unregistered, and each one
        // references this view, so all of them are released here.
        super.onDetachedFromWindow();
        if (mListeners != null && mListeners.size() > 0) {
            for (Object mListener : mListeners) {
                EventBus.getDefault().unregister(mListener);
            }
            mListeners.clear();
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ApiBuyCartGoodsModel> getGoodsModels() {
        return models;
    }

    /**
     * Requires set to have run, since model is null before that.
     */
    public int getShopId() {
        return model.getShopId();
    }

    /**
     * True only when the list is non-empty and every SKU maps to true. An empty shop gives false,
     * and the first unticked or missing entry ends the scan with false. Example: A mapped to true
     * and B missing gives false.
     */
    public boolean isChildrenSelected() {
        boolean result = false;
        for (int i = 0; i < models.size(); i++) {
            ApiBuyCartGoodsModel goodsModel = models.get(i);
            Boolean selected = selectedIds.get(goodsModel.getSkuId());
            if (selected == null || !selected) {
                result = false;
                break;
            } else {
                result = true;
            }

            if (i == models.size() - 1) {
                result = true;
            }
        }

        return result;
    }
}
