/*
 * Lists the winning numbers recorded for one sale and period and shows how many times the winner
 * took part. init binds the list and then calls getData. Its callback replaces the list data and
 * adds up the comma-separated numbers of every record into the participation count.
 */
package com.ng.foundation.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiWinCodeNumberDataModel;
import com.ng.foundation.business.model.ApiWinCodeNumberModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YgCodeActivity extends BaseActivity {
	private String periods;
	private String yunGouSaleId;
	private String time;

	/**
	 * Backs adapter; its contents are replaced as a whole on each successful reply.
	 */
	private List<ApiWinCodeNumberDataModel> datas;
	private ListView listView;
	private BaseAdapter adapter;
	private TextView tvNum;

	@Override
	public void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			periods = getIntent().getExtras().getString("param_yg_period");
			yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
		}

		datas = new ArrayList<>();
		listView = (ListView) findViewById(R.id.business_activity_yg_code_listview);
		adapter = new CommonAdapter<ApiWinCodeNumberDataModel>(this, datas) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(YgCodeActivity.this, convertView, parent,
						R.layout.business_adapter_win_codes, position);

				// No null checks here, so the record and both row views must be present.
				ApiWinCodeNumberDataModel data = this.mDatas.get(position);
				TextView tvTime = (TextView) viewHolder.getView(R.id.business_adapter_win_codes_time);
				tvTime.setText(data.getInsertTime());
				TextView numbers = (TextView) viewHolder.getView(R.id.business_adapter_win_codes_numbers);
				numbers.setText(data.getWinNumbers());
				return viewHolder.getConvertView();
			}
		};
		listView.setAdapter(adapter);
		tvNum = (TextView) findViewById(R.id.business_activity_yg_code_nums);
		getData();
	}

	@Override
	public int getResourceId() {
		return R.layout.business_activity_yg_code;
	}

	private void getData() {
		String url = "http://203.0.113.10:8030/view/yungou/getwinrecordnumbers/" + yunGouSaleId + File.separator + periods;
		ResourceUtils.getInstance(this).get(url, null, ApiWinCodeNumberModel.class, new HttpListener() {

			@Override
			public void onResult(BaseModel result) {
				ApiWinCodeNumberModel model = (ApiWinCodeNumberModel) result;
				// Anything other than a success code with at least one record leaves the list and
				// the count unchanged.
				if (model != null && model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null && model.getData().size() > 0) {
					datas.clear();
					datas.addAll(model.getData());
					// Each record's winNumbers is split on commas, one entry per participation.
					// Example: "101,102,103" and "104" give 3 + 1 = 4; a null or empty string adds
					// nothing.
					int resultsSzie = 0;
					for (ApiWinCodeNumberDataModel numberModel : model.getData()) {
						String winNumbers = numberModel.getWinNumbers();
						if (!TextUtils.isEmpty(winNumbers)) {
							resultsSzie += winNumbers.split(",").length;
						}
					}
					tvNum.setText("获得者本云总共参与" + resultsSzie + "人次");
					// The adapter is notified only after datas has been refilled, so the list
					// redraws with the new records.
					adapter.notifyDataSetChanged();
				}
			}

		});

	}
}
