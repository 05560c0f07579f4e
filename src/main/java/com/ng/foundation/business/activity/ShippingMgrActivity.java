/*
 * Shows the buyer's delivery addresses and lets the user add or edit them in EditShippingActivity.
 * init builds the list and loads it once. Any RESULT_OK returned from the edit screen reloads the
 * whole list from the server. getData sends the stored login token as the "Token" header and
 * replaces the list contents on success.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.model.ApiDeliveryadressModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ShippingMgrActivity.java 描述：收货地址管理
 */
public class ShippingMgrActivity extends BaseActivity {
	private ListView shippingListView;
	private BaseAdapter adapter;
	/**
	 * Backing list shared with the adapter; getData fully replaces its contents on each successful
	 * load.
	 */
	private List<ApiDeliveryadressContent> mDatas;

	/** 添加收货地址 */
	private Button addShippingBtn;

	/** 买家ID */
	private int buyerId;

	@Override
	public int getResourceId() {
		return R.layout.activity_shipping;
	}

	@Override
	public void init() {
		// The buyer id is read only when the intent carries extras; otherwise it stays 0.
		if(getIntent()!=null&& getIntent().getExtras()!=null){
			buyerId = getIntent().getExtras().getInt("param_buyer_id");
		}
		shippingListView = (ListView) findViewById(R.id.activity_shipping_listview);

		mDatas = new ArrayList<ApiDeliveryadressContent>();
		adapter = new CommonAdapter<ApiDeliveryadressContent>(this, mDatas) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(ShippingMgrActivity.this, convertView, parent,
						R.layout.business_adapter_shipping, position);

				TextView nameTv = viewHolder.getView(R.id.business_adapter_shipping_name);
				TextView mobileTv = viewHolder.getView(R.id.business_adapter_shipping_mobile);
				TextView isDefaultTv = viewHolder.getView(R.id.business_adapter_shipping_isDefault);
				TextView addressTv = viewHolder.getView(R.id.business_adapter_shipping_address);

				final ApiDeliveryadressContent data = mDatas.get(position);

				nameTv.setText(data.getConsignee());
				mobileTv.setText(data.getMobile());
				// The "default" label is only visible on the address marked as default.
				isDefaultTv.setVisibility(data.isDefault() ? View.VISIBLE : View.GONE);
				addressTv.setText(data.getAddress());

				View itemView = viewHolder.getConvertView();
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShippingMgrActivity.this, EditShippingActivity.class);
						Bundle bundle = new Bundle();
						// The edit screen receives the whole address object, stored under the key
						// "param_buyer_id".
						bundle.putSerializable("param_buyer_id", data);
						intent.putExtras(bundle);
						// Editing and adding both use request code 1. onActivityResult ignores the
						// code and reloads on any RESULT_OK.
						startActivityForResult(intent, 1);
					}
				});

				return itemView;
			}
		};
		shippingListView.setAdapter(adapter);

		addShippingBtn = (Button) findViewById(R.id.activity_shipping_addBtn);
		addShippingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShippingMgrActivity.this, EditShippingActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		getData();
	}

	/**
	 * 获取收货地址列表
	 */
	private void getData(){
		RequestParams params = new RequestParams();
		params.addHeader("Token", UserInfoUtil.getToken());
		ResourceUtils.getInstance(ShippingMgrActivity.this).get("http://203.0.113.10:8030/after/buyerinfo/getdeliveryaddress", params,
				ApiDeliveryadressModel.class, new HttpListener() {

					@Override
					public void onResult(BaseModel result) {
						ApiDeliveryadressModel model = (ApiDeliveryadressModel) result;

						// A reply whose code is not SUCCESS_CODE leaves the list unchanged and
						// shows nothing.
						if (model != null && NgConstants.SUCCESS_CODE == model.getCode()) {
							// A non-null data list, even an empty one, replaces the current rows.
							// A null list shows the server's message as a toast instead.
							if (model.getData() != null && model.getData().size() >= 0) {
								mDatas.clear();
								mDatas.addAll(model.getData());
								adapter.notifyDataSetChanged();

							} else {
								Toast.makeText(ShippingMgrActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any successful return, from adding or editing, triggers a full reload instead of a local
		// update.
		if (resultCode == RESULT_OK) {
			getData();
		}
	};
}
