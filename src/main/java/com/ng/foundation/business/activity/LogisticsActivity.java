/*
 * Shows shipping details for one order. The order id from the "param_order_id" extra is sent to
 * the order-shipment endpoint. A successful response is appended to the list and shown as a row
 * with the express code and tracking number. Any other response code reveals the nothing view
 * instead.
 */
package com.ng.foundation.business.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiOrderShipmentModel;
import com.ng.foundation.business.model.ApiShipmentModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

// 物流页面
public class LogisticsActivity extends BaseActivity {

    private TextView nothingTv;
    private ListView logisticsListView;
    private BaseAdapter adapter;

    /**
     * Holds whole ApiOrderShipmentModel responses typed as BaseModel, and the adapter casts each
     * one back. getData is called only from init, so the list holds at most one entry.
     */
    private List<BaseModel> datas;

    private String orderId;

    @Override
    public void init() {
        if(getIntent() != null && getIntent().getExtras() != null){
            orderId = getIntent().getExtras().getString("param_order_id");
        }

        datas = new ArrayList<>();

        logisticsListView = (ListView) findViewById(R.id.business_activity_logistics_listView);
        adapter = new CommonAdapter<BaseModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = ViewHolder.get(LogisticsActivity.this, convertView, parent, R.layout.business_adapter_logistics, position);
                TextView info = (TextView) holder.getView(R.id.business_adapter_info);
                TextView time = (TextView) holder.getView(R.id.business_adapter_time);
                // Each row casts its entry to ApiOrderShipmentModel and reads its data and then
                // its shipment. Only that model type may be added to datas.
                ApiShipmentModel shipment = ((ApiOrderShipmentModel) datas.get(position)).getData().getShipment();
                info.setText("物流公司：" + shipment.getExpressCode() + "  运单号：" + shipment.getTrackingNumber());

                return holder.getConvertView();
            }
        };
        logisticsListView.setAdapter(adapter);

        nothingTv = (TextView) findViewById(R.id.business_activity_logistics_nothing);

        getData();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_shipping;
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.addHeader("Token", UserInfoUtil.getToken());
        // The Token header identifies the user, and orderId selects the order whose shipment is
        // fetched.
        params.addQueryStringParameter("orderId", orderId);
        ResourceUtils.getInstance(LogisticsActivity.this).get("http://203.0.113.10:8030/after/order/orderShipment", params, ApiOrderShipmentModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel model) {
                ApiOrderShipmentModel shipmentModel = (ApiOrderShipmentModel) model;
                if(shipmentModel.getCode() == NgConstants.SUCCESS_CODE){
                    // The response itself becomes the row. The adapter is then told to redraw, and
                    // the empty-state view is hidden.
                    datas.add(shipmentModel);
                    adapter.notifyDataSetChanged();

                    nothingTv.setVisibility(View.GONE);
                }else{
                    nothingTv.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
