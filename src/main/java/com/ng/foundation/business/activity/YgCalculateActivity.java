/*
 * Shows how a draw's result is calculated for one sale and period taken from the launching intent.
 * init binds two lists that share one row layout and then calls getData, which fetches the
 * calculation detail once. On success the callback sets the last-buy time, fills placeholders in
 * the method text, and splits the returned buy records between the two lists. The first five
 * records go to the upper list and any further ones to the lower list. The tip layout is shown
 * only when there are records after the fifth.
 */
package com.ng.foundation.business.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiCalculateModel;
import com.ng.foundation.business.model.ApiYgBuyRecordDataModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YgCalculateActivity extends BaseActivity {
	private String yunGouSaleId;
	private String persiods;
	private String time;

	private TextView calculateMethodTv;
	/**
	 * Records after the first five; backs adapter and listView.
	 */
	private List<ApiYgBuyRecordDataModel> datas;
	/**
	 * The first five records, or all of them when there are five or fewer; backs adapter0 and
	 * listView0.
	 */
	private List<ApiYgBuyRecordDataModel> datas0;
	private ListView listView;
	private ListView listView0;
	private RelativeLayout tipLayout;
	private BaseAdapter adapter;
	private BaseAdapter adapter0;
	

	private TextView tvCalculateTip;

	@Override
	public void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
			persiods = getIntent().getExtras().getString("param_yg_period");
		}
		listView = (ListView) findViewById(R.id.business_activity_yg_all_record_listView);
		listView0 = (ListView) findViewById(R.id.business_activity_yg_all_record_listView0);
		datas = new ArrayList<>();
		datas0 = new ArrayList<>();
		// Both adapters bind the same row layout and fields; a null record or a view missing from
		// the row is skipped, so a recycled row keeps its old text there.
		adapter0 = new CommonAdapter<ApiYgBuyRecordDataModel>(this, datas0) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(YgCalculateActivity.this, convertView, parent,
						R.layout.bussiness_adapter_yg_calculate_1, position);
				ApiYgBuyRecordDataModel data = this.mDatas.get(position);
				if (data != null) {
					TextView timeTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_time);
					if (timeTv != null) {
						timeTv.setText(data.getInsertTimeTamp());
					}
					TextView dataTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_data);
					if (dataTv != null) {
						dataTv.setText(String.valueOf(data.getConvertData()));
					}
					TextView memberTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_member);
					if (memberTv != null) {
						memberTv.setText(data.getAccount());
					}
				}
				return viewHolder.getConvertView();
			}
		};
		listView0.setAdapter(adapter0);

		tipLayout = (RelativeLayout) findViewById(R.id.business_activity_yg_calculate_tip);

		adapter = new CommonAdapter<ApiYgBuyRecordDataModel>(this, datas) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(YgCalculateActivity.this, convertView, parent,
						R.layout.bussiness_adapter_yg_calculate_1, position);
				ApiYgBuyRecordDataModel data = this.mDatas.get(position);
				if (data != null) {
					TextView timeTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_time);
					if (timeTv != null) {
						timeTv.setText(data.getInsertTimeTamp());
					}
					TextView dataTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_data);
					if (dataTv != null) {
						dataTv.setText(String.valueOf(data.getConvertData()));
					}
					TextView memberTv = (TextView) viewHolder.getView(R.id.business_adapter_yg_calculate_member);
					if (memberTv != null) {
						memberTv.setText(data.getAccount());
					}
				}
				return viewHolder.getConvertView();
			}
		};
		listView.setAdapter(adapter);
		tvCalculateTip = (TextView) findViewById(R.id.business_adapter_yg_calculate_2_time);
		calculateMethodTv = (TextView) findViewById(R.id.business_activity_yg_calculate_method);
		// getData runs last because its callback writes to tvCalculateTip, calculateMethodTv,
		// tipLayout and both adapters, which must all be assigned by then.
		getData();
	}

	@Override
	public int getResourceId() {
		return R.layout.business_activity_yg_calculate;
	}

	private void getData() {
		// The path ends with the sale id and the period joined by File.separator, which is "/" on
		// Android; a missing extra becomes the text "null" in the path.
		String url = "http://203.0.113.10:8030/view/yungou/getcalculatedetail/" + yunGouSaleId + File.separator + persiods;
		ResourceUtils.getInstance(this).get(url, null, ApiCalculateModel.class, new HttpListener() {

			@Override
			public void onResult(BaseModel result) {
				ApiCalculateModel model = (ApiCalculateModel) result;
				// Only a success code with a non-empty buy-record list changes anything; any other
				// reply leaves the screen as it was.
				if (model != null && model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null
						&& model.getData().getBuyRecordLimit105() != null && model.getData().getBuyRecordLimit105().getData() != null && model.getData().getBuyRecordLimit105().getData().size() > 0) {
					datas.clear();
					time = model.getData().getLastBuyTime();
					tvCalculateTip.setText(time);
					// The method text is read back from the view as a template holding {0}, {1}
					// and {2}; after replacement the placeholders are gone, so a later load would
					// leave this text as it is.
					String methodStr = calculateMethodTv.getText().toString();
					methodStr = methodStr.replace("{0}", String.valueOf(model.getData().getWinRecord().getTotalConvertData()));
					methodStr = methodStr.replace("{1}", String.valueOf(model.getData().getWinRecord().getTotalCount()));
					methodStr = methodStr.replace("{2}", String.valueOf(model.getData().getWinRecord().getLotteryNumber()));
					calculateMethodTv.setText(methodStr);
					// Example: 105 records put indices 0–4 into datas0 and 5–104 (100 records)
					// into datas, and the tip is shown; 3 records all go into datas0, and the tip
					// is hidden.
					if (model.getData().getBuyRecordLimit105().getData().size() > 5) {
						datas.addAll(model.getData().getBuyRecordLimit105().getData().subList(5,model.getData().getBuyRecordLimit105().getData().size()));
						adapter.notifyDataSetChanged();
						datas0.addAll(model.getData().getBuyRecordLimit105().getData().subList(0,5));
						adapter0.notifyDataSetChanged();
						tipLayout.setVisibility(View.VISIBLE);
					} else {
						tipLayout.setVisibility(View.GONE);
						datas0.addAll(model.getData().getBuyRecordLimit105().getData().subList(0,model.getData().getBuyRecordLimit105().getData().size()));
						adapter0.notifyDataSetChanged();
					}
				}
			}

		});
	}
}
