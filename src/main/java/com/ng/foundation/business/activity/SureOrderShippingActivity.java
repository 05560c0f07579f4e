/*
 * Shows the buyer's delivery addresses in a list so one can be picked for an order, and hands the
 * picked entry back to the caller. init reads the buyer id and the currently selected address id
 * from the launching intent, builds the adapter over mDatas and starts a fetch. getData replaces
 * the contents of mDatas in place and refreshes the adapter. Tapping a row puts that address
 * object in the result and finishes. The manage button opens the address manager, and any return
 * from it triggers a refetch.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.model.ApiDeliveryadressModel;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.SharedPreferenceHelper;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SureOrderShippingActivity extends BaseActivity {
    private Button managerBtn;
    private ListView shippingListView;
    private BaseAdapter adapter;
    private List<ApiDeliveryadressContent> mDatas;
    /**
     * Read from the "param_buyer_id" extra and sent by getData; it stays 0 when the intent carries
     * no extras.
     */
    private int buyerId;
    /**
     * Used only to decide which row's radio button is checked, by equality with each address id;
     * with no extra it is 0.
     */
    private int selectedAddressId;

    @Override
    public int getResourceId() {
        return R.layout.business_activity_select_shipping;
    }

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            buyerId = getIntent().getExtras().getInt("param_buyer_id");
            selectedAddressId = getIntent().getExtras().getInt("param_selected_address_id");
        }
        managerBtn = (Button) findViewById(R.id.activity_shipping_managerBtn);
        managerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SureOrderShippingActivity.this, ShippingMgrActivity.class);
                Bundle bundle = new Bundle();
                // The manager receives the buyer id from the stored "user_info" object, not from
                // the buyerId field read from the intent.
                bundle.putInt("param_buyer_id", SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class).getBuyerId());
                intent.putExtras(bundle);
                // Request code 1 is never inspected; onActivityResult refetches on any return.
                startActivityForResult(intent,1);
            }
        });
        shippingListView = (ListView) findViewById(R.id.activity_shipping_listview);
        mDatas = new ArrayList<>();
        // The adapter holds this same mDatas instance, so getData must change its contents
        // (clear/addAll) rather than assign a new list.
        adapter = new CommonAdapter<ApiDeliveryadressContent>(SureOrderShippingActivity.this, mDatas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(SureOrderShippingActivity.this, convertView, parent, R.layout.business_adapter_select_shipping,
                        position);
                TextView nameTv = (TextView) viewHolder.getView(R.id.business_adapter_shipping_name);
                TextView mobileTv = (TextView) viewHolder.getView(R.id.business_adapter_shipping_mobile);
                TextView isDefaultTv = (TextView) viewHolder.getView(R.id.business_adapter_shipping_isDefault);
                TextView addressTv = (TextView) viewHolder.getView(R.id.business_adapter_shipping_address);
                RadioButton cb = (RadioButton) viewHolder.getView(R.id.business_adapter_shipping_ckeck);
                final ApiDeliveryadressContent data = mDatas.get(position);
                nameTv.setText(data.getConsignee());
                mobileTv.setText(data.getMobile());
                addressTv.setText(data.getAddress());
                // Checked state is set on every bind because a recycled convert view would
                // otherwise keep the previous row's state.
                cb.setChecked(selectedAddressId == data.getId());
                isDefaultTv.setVisibility(data.isDefault() ? View.VISIBLE : View.GONE);
                View itemView = viewHolder.getConvertView();
                // The listener is replaced on each bind so a recycled row returns its current
                // address, not the one it showed before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole address object goes in as a Serializable under the key
                        // "param_buyer_id", so the caller reads the chosen address from that key.
                        bundle.putSerializable("param_buyer_id", data);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                return itemView;
            }
        };
        shippingListView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("buyerId", String.valueOf(buyerId));
        params.addHeader("Token", UserInfoUtil.getToken());
        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/after/buyerinfo/getdeliveryaddress", params,
                ApiDeliveryadressModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiDeliveryadressModel model = (ApiDeliveryadressModel) result;
                // A null model or a non-success code leaves the current list unchanged and shows
                // no message.
                if (model != null && NgConstants.SUCCESS_CODE == model.getCode()) {
                    if (model.getData() != null && model.getData().size() >= 0) {
                        // Clearing and then adding keeps the adapter's list reference, and an
                        // empty list from the server empties the view.
                        mDatas.clear();
                        mDatas.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached only when the response succeeds but carries no data list.
                        Toast.makeText(SureOrderShippingActivity.this, model.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the requestCode or resultCode, so edits made in the manager appear
        // here.
        getData();
    }
}
