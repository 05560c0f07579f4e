/*
 * Grid of period numbers for one sale, from the period in the intent down to 1. The first cell is
 * the current period: it is marked in red and opens the detail screen. Every other cell opens the
 * result screen for its period, passing the current period as the maximum.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 期数页
 * 
 */
public class YgPeriodsActivity extends BaseActivity {
	private int currentPeriod;
	private NgGridView gridView;
	private String yunGouSaleId;
	private String maxPeriods;

	@Override
	public void init() {
		// Example: period 3 gives [3, 2, 1]; with no extras, or a period below 1, the list stays
		// empty and the grid shows nothing.
		List<Integer> periods = new ArrayList<>();
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The period extra must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			currentPeriod = Integer.valueOf(getIntent().getExtras().getString("param_yg_period"));
			yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
			maxPeriods = getIntent().getExtras().getString("param_yg_max_period");

			for (int i = currentPeriod; i >= 1; i--) {
				periods.add(i);
			}
		}
		gridView = (NgGridView) findViewById(R.id.business_activity_periods_gridview);
		gridView.setAdapter(new CommonAdapter<Integer>(this, periods) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(YgPeriodsActivity.this, convertView, parent, R.layout.business_adapter_periods, position);
				// final so the click listener below can read this row's period.
				final int data = this.mDatas.get(position);
				TextView tvLabel = (TextView) viewHolder.getView(R.id.business_adapter_periods_label);
				if (data == currentPeriod) {
					tvLabel.setText(Html.fromHtml("<font color='red'>" + "第" + data + "云(正在进行)</font>"));
				} else {
					tvLabel.setText("第" + data + "云");
				}
				// A new listener is set on each bind, capturing this row's position and period.
				viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The list is built downwards, so position 0 always holds currentPeriod,
						// the period still running.
						if (position == 0) {
							Intent intent = new Intent(YgPeriodsActivity.this, YgDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("param_yg_period", String.valueOf(data));
							bundle.putString("param_yg_sale_id", yunGouSaleId);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(YgPeriodsActivity.this, YgResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("param_yg_period", String.valueOf(data));
							bundle.putString("param_yg_sale_id", yunGouSaleId);
							// The current period goes along as the maximum period for the result
							// screen.
							bundle.putString("param_yg_max_period", String.valueOf(currentPeriod));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
				return viewHolder.getConvertView();
			}
		});
	}

	@Override
	public int getResourceId() {
		return R.layout.business_activity_periods;
	}
}
