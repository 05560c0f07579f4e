/*
 * Shows one tab of the user's order list as a paged list and lets each order row cancel, pay,
 * track shipment, confirm receipt, call the seller or rate the goods. The tab is set by
 * orderStatus: -1 loads every order unfiltered, and any other value is sent to the order list
 * endpoint as a filter. getData fills orderModels page by page from the server, and the adapter
 * built in initView draws each order from that list. Each row's action callbacks and
 * refreshOrderStatus change the same list, call notifyDataSetChanged and toggle the empty-state
 * layout. initView must run before getData or refreshOrderStatus, because both use the list,
 * adapter and empty layout it creates.
 */
package com.ng.foundation.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.EvaluateActivity;
import com.ng.foundation.business.activity.FlagsShipActivity;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.activity.SelectPayTypeActivity;
import com.ng.foundation.business.model.ApiGenerateOrderModel;
import com.ng.foundation.business.model.ApiOrderContentModel;
import com.ng.foundation.business.model.ApiOrderDetailModel;
import com.ng.foundation.business.model.ApiOrderModel;
import com.ng.foundation.business.model.ApiOrderShipmentModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.DialogUtil;
import com.ng.foundation.widget.AppManager;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.WebActivity;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderItemView extends BaseCustomView {
    private Button payBtn;
    private Button cancleOrderBtn;
    private NgLoadMoreListView myNgListView;
    private BaseAdapter adapter;
    /**
     * Backing list handed to the adapter; getData replaces it on page 1 and appends to it on later
     * pages.
     */
    private List<ApiOrderContentModel> orderModels;
    private LinearLayout container;
    private RelativeLayout nothingLayout;
    /**
     * Last order-list response; it is kept only so the callback can read the code, data and total
     * page count.
     */
    private ApiOrderModel model;
    private Button contactBtn;
    private Button logisticsBtn;
    private Button sureReceiveBtn;
    private Button evulationBtn;
    /**
     * Set after each successful page load; while true, load-more events make no request.
     */
    private boolean isLastPage = false;
    /**
     * Status filter for this tab; -1 means no filter, and the XML constructor leaves it at 0.
     */
    private int orderStatus;
    /**
     * Search text sent with each list request, but only when it is non-empty.
     */
    private String keyword;

    /**
     * Code-created tab for one order status; pass -1 to show every order.
     */
    public MyOrderItemView(int orderStatus, Context context) {
        super(context);
        this.orderStatus = orderStatus;
    }

    public MyOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_my_order_item;
    }

    @Override
    protected void initView(View parent, TypedArray typedArray) {
        orderModels = new ArrayList<>();
        myNgListView = ((NgLoadMoreListView) parent.findViewById(R.id.view_my_order_item_listview));
        myNgListView.
                setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int pageNum) {
                        // Once the last page has loaded, further scroll-to-end events do nothing
                        // until a new page-1 load resets the flag.
                        if (!isLastPage) {
                            getData(pageNum);
                        }
                    }
                });
        adapter = new CommonAdapter<ApiOrderContentModel>(mContext, orderModels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled through ViewHolder, so every listener and visibility below is
                // set again for each position so that no state from an earlier order stays on the
                // row.
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_view_my_order_item, position);
                // Final so that each click listener below acts on the order shown at this position
                // when the row was bound.
                final ApiOrderContentModel data = mDatas.get(position);
                Button evulationBtn = viewHolder.getView(R.id.adapter_view_my_order_item_evulation);
                evulationBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order's goods as a Serializable extra; the cast of mContext
                        // to Activity means this view must sit in an Activity, or the click throws
                        // ClassCastException.
                        Intent intent = new Intent(mContext, EvaluateActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("param_goods", (Serializable) data.getOrderDetails());
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, NgBusinessConstants.REQUEST_TO_EVALUATE);
                    }
                });
                Button logisticsBtn = viewHolder.getView(R.id.adapter_view_my_order_logistics);
                logisticsBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the server for the order's shipment, then opens the tracking page
                        // in WebActivity.
                        final RequestParams params = new RequestParams();
                        params.addHeader("Token", UserInfoUtil.getToken());
                        params.addQueryStringParameter("orderId", data.getOrderId());
                        ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/after/order/orderShipment",
                                params, ApiOrderShipmentModel.class, new HttpListener() {
                                    @Override
                                    public void onResult(BaseModel result) {
                                        ApiOrderShipmentModel model = (ApiOrderShipmentModel) result;
                                        // The tracking page is opened only when the call succeeds
                                        // and returns shipment data; in every other case the
                                        // server message is shown as a toast.
                                        if (model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null && model.getData().getShipment() != null) {
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            final Bundle bundle = new Bundle();
                                            // The tracking URL carries the shipment's express
                                            // company code and tracking number as query
                                            // parameters.
                                            String url = "http://m.kuaidi100.com/index_all.html?type="+model.getData().getShipment().getExpressCode()+"&postid=" +
                                                    model.getData().getShipment().getTrackingNumber() + "";

                                            bundle.putString("link_url", url);
                                            bundle.putString("title", "物流详情");
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);
                                        } else {
                                            Toast.makeText(mContext, model.getMsg(),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }
                });

                Button sureReceiveBtn = viewHolder.getView(R.id.adapter_view_my_order_item_sure_receive);
                sureReceiveBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Asks for confirmation first; the cancel button only closes the dialog,
                        // and only the confirm button sends the request.
                        DialogUtil.showConfirmDialog(mContext, "确认收货", "取消", new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                    }
                                }, "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        RequestParams params = new RequestParams();
                                        params.addHeader("Token", UserInfoUtil.getToken());
                                        params.addQueryStringParameter("orderId", data.getOrderId());
                                        ResourceUtils.getInstance(mContext).get(
                                                "http://203.0.113.10:8030/after/order/confirmreceiving", params, BaseModel.class, new HttpListener() {
                                            @Override
                                            public void onResult(BaseModel result) {
                                                // On success the order leaves the list, because a
                                                // received order no longer belongs in this state;
                                                // the server message is shown as a toast either way.
                                                if (NgConstants.SUCCESS_CODE == result.getCode()) {
                                                    mDatas.remove(data);
                                                    adapter.notifyDataSetChanged();

                                                }
                                                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }, "是否确认收货?");


                    }
                });

                Button contactBtn = viewHolder.getView(R.id.adapter_view_my_order_item_contact);
                contactBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials the seller's number at once, without the dialer
                        // screen, so the app needs the CALL_PHONE permission for this to work.
                        Intent intent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + data.getPrincipalMobile()));
                        mContext.startActivity(intent);

                    }
                });


                Button cancleOrderBtn = viewHolder.getView(R.id.adapter_view_my_order_item_cancle_order);
                cancleOrderBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two arrays are paired by index, six labels to the ids "0" to "5";
                        // the value given to onSelect is sent as cancelReasonId.
                        DialogUtil.showListDialog(mContext, "请选择取消订单的理由", new String[]{"我不想买了", "信息填写错了，重新拍", "卖家缺货",
                                "拍错了", "付款遇到问题", "其他原因"}, new String[]{"0", "1",
                                "2", "3", "4", "5"}, new DialogUtil.OnSelectListDialog() {
                            @Override
                            public void onSelect(String key, String value) {
                                RequestParams params = new RequestParams();
                                params.addQueryStringParameter("orderId", data.getOrderId());
                                params.addQueryStringParameter("cancelReasonId", value);
                                params.addHeader("Token", UserInfoUtil.getToken());
                                ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/after/order/cancel", params, BaseModel
                                        .class, new HttpListener<BaseModel>() {
                                    @Override
                                    public void onResult(BaseModel result) {
                                        // After a successful cancel the order is removed and the
                                        // empty layout is shown if no order is left, for example
                                        // when the last unpaid order on this tab is cancelled.
                                        if (result.getCode() == NgConstants.SUCCESS_CODE) {//取消成功
                                            mDatas.remove(data);
                                            if (mDatas.size() <= 0) {
                                                nothingLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                nothingLayout.setVisibility(View.GONE);
                                            }
                                            adapter.notifyDataSetChanged();

                                        }

                                        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                    }
                });
                Button payBtn = viewHolder.getView(R.id.adapter_view_my_order_item_pay);
                payBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RequestParams requestParams = new RequestParams();
                        requestParams.addHeader("Token", UserInfoUtil.getToken());
                        requestParams.addQueryStringParameter("orderId", data.getOrderId());
                        // Asks the server to prepare payment for the order; on success the payment
                        // data and order id go to the pay-type screen.
                        ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/after/order/topay",
                                requestParams, ApiGenerateOrderModel.class, new HttpListener() {
                                    @Override
                                    public void onResult(BaseModel result) {
                                        ApiGenerateOrderModel model = (ApiGenerateOrderModel)
                                                result;
                                        if (model.getCode() == NgConstants.SUCCESS_CODE) {
                                            Intent intent = new Intent(mContext,
                                                    SelectPayTypeActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("PARAM_OBJ", model.getData());
                                            bundle.putString("param_order_id", data.getOrderId());
                                            intent.putExtras(bundle);
                                            // Started from the activity AppManager reports as
                                            // current rather than from mContext, so the pay result
                                            // goes back to that activity; nothing is shown when
                                            // the code is not success.
                                            AppManager.getAppManager().currentActivity()
                                                    .startActivityForResult(intent, NgBusinessConstants.REAUEST_TO_PAY);

                                        }
                                    }
                                });

                    }
                });
                TextView tvShopName = viewHolder.getView(R.id.adapter_view_my_order_item_shopName);
                tvShopName.setText(data.getShopName());
                LinearLayout shopLayout = viewHolder.getView(R.id
                        .adapter_view_my_order_item_shop_layout);
                shopLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the shop page, passing the shop id under the key "id".
                        Intent intent = new Intent(mContext, FlagsShipActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getShopId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }
                });
                // The summary line is written only for orders with goods; when the list is null or
                // empty the recycled row keeps its old text.
                if (data.getOrderDetails() != null && data.getOrderDetails()
                        .size() > 0) {
                    double totalPrice = 0;
                    for (ApiOrderDetailModel orderDetailModel : data.getOrderDetails()) {
                        // Sum of price times quantity over every item; for example 12.5 x 2 plus 3
                        // x 1 gives 28.
                        totalPrice += orderDetailModel
                                .getPrice() * orderDetailModel.getQuantity();
                    }
                    TextView tvDesc = viewHolder.getView(R.id
                            .adapter_view_my_order_item_desc);
                    // Always two decimals and at least one integer digit, so 0.5 shows as 0.50 and
                    // 34 as 34.00.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    double freight = 0;
                    // Freight arrives as a string; an empty or unparsable value counts as 0, so
                    // the total is then just the goods sum.
                    if (!TextUtils.isEmpty(data.getFreight()))
                        try {
                            freight = Double.valueOf(data.getFreight());
                        } catch (Exception exception) {
                            // freight stays 0 when it can't be parsed
                        }

                    // Total is goods plus freight; with goods 28 and freight "6" the line shows 2
                    // items, total 34.00 and freight 6.00.
                    tvDesc.setText("共" + data.getOrderDetails().size() + "件商品 合计:￥" + df.format(totalPrice + freight) + "(含运费:￥" + df.format(freight) + ")");
                }
                LinearLayout container = viewHolder.getView(R.id.adapter_view_my_order_item_container);
                // A recycled row still holds the goods views of the order it showed before, so
                // they are cleared before this order's items are added.
                container.removeAllViews();
                if (data.getOrderDetails() != null && data.getOrderDetails().size() > 0) {
                    for (final ApiOrderDetailModel orderDetailModel : data.getOrderDetails()) {
                        // Each item is drawn by a new SureOrderGoodsItemView with its freight
                        // hidden, because freight is already in the summary line.
                        SureOrderGoodsItemView itemView = new SureOrderGoodsItemView(mContext);
                        itemView.setFreightVisible(false);
                        itemView.set(orderDetailModel.getGoodsName(), orderDetailModel.getListImage(),
                                orderDetailModel.getPrice(), orderDetailModel.getQuantity(),
                                orderDetailModel.getSpecDesc());
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the goods detail page with the goods id passed as a
                                // string.
                                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("goodsId", String.valueOf(orderDetailModel.getGoodsId()));
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                        });
                        container.addView(itemView);
                    }
                }

                // show only the action buttons that fit the order status
                switch (data.getOrderStatus()) {
                    // Status 0 is the only state that offers cancel and pay.
                    case 0:
                        cancleOrderBtn.setVisibility(View.VISIBLE);//取消订单
                        payBtn.setVisibility(View.VISIBLE);//付款
                        logisticsBtn.setVisibility(View.GONE);
                        sureReceiveBtn.setVisibility(View.GONE);
                        evulationBtn.setVisibility(View.GONE);
                        break;
                    // Status 1 shows no action button at all.
                    case 1:
                        cancleOrderBtn.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                        logisticsBtn.setVisibility(View.GONE);
                        sureReceiveBtn.setVisibility(View.GONE);
                        evulationBtn.setVisibility(View.GONE);
                        break;
                    // Status 2 offers shipment tracking and confirm receipt.
                    case 2:
                        logisticsBtn.setVisibility(View.VISIBLE);
                        sureReceiveBtn.setVisibility(View.VISIBLE);
                        cancleOrderBtn.setVisibility(View.GONE);//取消订单
                        payBtn.setVisibility(View.GONE);//付款
                        evulationBtn.setVisibility(View.GONE);
                        break;
                    // Status 3 offers only the rate button.
                    case 3:
                        evulationBtn.setVisibility(View.VISIBLE);
                        logisticsBtn.setVisibility(View.GONE);
                        sureReceiveBtn.setVisibility(View.GONE);
                        cancleOrderBtn.setVisibility(View.GONE);//取消订单
                        payBtn.setVisibility(View.GONE);//付款
                        break;
                    // Statuses 4 and 5 both show tracking alone.
                    case 4:
                        logisticsBtn.setVisibility(View.VISIBLE);
                        cancleOrderBtn.setVisibility(View.GONE);//取消订单
                        payBtn.setVisibility(View.GONE);//付款
                        sureReceiveBtn.setVisibility(View.GONE);
                        evulationBtn.setVisibility(View.GONE);
                        break;
                    case 5:
                        logisticsBtn.setVisibility(View.VISIBLE);
                        evulationBtn.setVisibility(View.GONE);
                        cancleOrderBtn.setVisibility(View.GONE);//取消订单
                        payBtn.setVisibility(View.GONE);//付款
                        sureReceiveBtn.setVisibility(View.GONE);
                        break;
                }
                return viewHolder.getConvertView();
            }
        };
        myNgListView.setAdapter(adapter);
        // Taken from this view rather than from parent; it is only used later, in request
        // callbacks and refreshOrderStatus.
        nothingLayout = (RelativeLayout) findViewById(R.id.view_my_order_item_nothing);
    }

    /**
     * Applies a status change made elsewhere, such as after paying, rating or confirming, to the
     * matching order, looked up by orderId.
     */
    public void refreshOrderStatus(String orderId, int orderState) {
        if (orderModels != null && orderModels.size() > 0) {
            for (ApiOrderContentModel orderContentModel : orderModels) {
                if (orderContentModel.getOrderId().equals(orderId)) {
                    // The all-orders tab keeps the order and just updates its status, so the row
                    // redraws with the buttons for the new state.
                    if (orderStatus == -1) {//全部
                        orderContentModel.setOrderStatus(orderState);
                    } else {
                        // A filtered tab drops the order only when it has moved exactly one status
                        // beyond this tab; for example the status-2 tab drops an order that is now
                        // 3, but keeps it if it is reported as 2 or 4.
                        if (orderStatus == orderState - 1) {
                            // Removing inside the for-each loop is only allowed because of the
                            // break just after it; going on with the loop would throw
                            // ConcurrentModificationException.
                            orderModels.remove(orderContentModel);
                            if (orderModels.size() <= 0) {
                                nothingLayout.setVisibility(View.VISIBLE);
                            } else {
                                nothingLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
            }
            // Runs whenever the list is non-empty, even if no order matched the id.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Loads one page of orders; page 1 replaces the list and resets the list view's paging, and
     * each later page is appended.
     */
    public void getData(final int pageNum) {
        final RequestParams params = new RequestParams();
        params.addHeader("Token", UserInfoUtil.getToken());
        params.addQueryStringParameter("pageNum", String.valueOf(pageNum));
        // The all-orders tab sends no status, so the server returns orders in every state.
        if (orderStatus != -1) {
            params.addQueryStringParameter("orderStatus", String.valueOf(orderStatus));
        }
        if (!android.text.TextUtils.isEmpty(keyword)) {
            params.addQueryStringParameter("keyword", keyword);
        }

        ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/after/order/orderlist", params,
                ApiOrderModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        model = (ApiOrderModel) result;
                        if (NgConstants.SUCCESS_CODE == model.getCode()) {
                            // Clearing only on page 1 lets pull-to-refresh and a new search start
                            // again, while later pages add to what is shown.
                            if (pageNum == 1) {// init: paging starts again
                                orderModels.clear();
                                myNgListView.clear();
                            }
                            // The empty layout is shown only when page 1 comes back empty; an
                            // empty later page leaves the loaded orders as they are.
                            if (model.getData() != null && model.getData().size() > 0) {
                                orderModels.addAll(model.getData());
                                nothingLayout.setVisibility(View.GONE);
                            } else {
                                if (pageNum == 1)
                                    nothingLayout.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();

                            // For example, with 3 total pages the flag becomes true once page 3
                            // has loaded, and onLoadMore then stops asking.
                            isLastPage = model.getTotalPages() <= pageNum;
                            // Advances the list view's page counter, which sets the page number
                            // used for the next load-more event.
                            myNgListView.addPage();
                        } else {
                            // On failure the list, paging and last-page flag stay as they were, so
                            // the same page can be asked for again.
                            Toast.makeText(MyOrderItemView.this.mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
