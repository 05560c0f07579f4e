/*
 * Shows the user's purchase records as a paged list, optionally filtered by a sale state that is
 * passed in through the constructor. getData fetches each page, appends it to the shared datas
 * list and stores the server's page count, which the load-more listener checks before fetching
 * again. Each row opens the user's codes through its lookup button. Tapping the row itself opens
 * either a result screen or a detail screen, depending on the item's state.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.MyCodeActivity;
import com.ng.foundation.business.activity.YgDetailActivity;
import com.ng.foundation.business.activity.YgResultActivity;
import com.ng.foundation.business.model.ApiYgGoodsModel;
import com.ng.foundation.business.model.ApiYgRecordsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyYgItemView extends BaseCustomView {

	private NgLoadMoreListView listView;
	private List<ApiYgGoodsModel> datas;
	private BaseAdapter adapter;
	private int totalPage;
	/**
	 * A value of -1 means no state filter is sent. Only the two-argument constructor replaces it.
	 */
	private int type = -1;
	private RelativeLayout nothingLayout;

	public MyYgItemView(Context context, int mType) {
		super(context);
		this.type = mType;
	}
	
	public MyYgItemView(Context context) {
		super(context);
	}

	public MyYgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.business_view_my_yg_item;
	}

	@Override
	protected void initView(View view, TypedArray a) {
		listView = (NgLoadMoreListView) view.findViewById(R.id.business_view_my_yg_item_listview);
		datas = new ArrayList<ApiYgGoodsModel>();
		nothingLayout = (RelativeLayout) view.findViewById(R.id.business_view_my_yg_item_nothing);

		listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore(int pageNum) {
				// Stops at the last page the server reported. It does nothing before the first
				// response, because totalPage starts at 0.
				if (totalPage >= pageNum) {
					getData(pageNum);
				}
			}
		});

		adapter = new CommonAdapter<ApiYgGoodsModel>(mContext, datas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
						parent, R.layout.business_adapter_my_yg_record,
						position);
				final ApiYgGoodsModel model = mDatas.get(position);
                SimpleDraweeView img = (SimpleDraweeView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_img);
                if (!TextUtils.isEmpty(model.getListImage())) {
                    NgImageLoader.displayImage(model.getListImage(), img);
                }
				TextView goodsNameTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_goods_desc);
				goodsNameTv.setText("(第" + model.getPeriods() + "云)" + model.getGoodsName());
				TextView winAccountTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_win_code);
				winAccountTv.setText(Html.fromHtml("<font color=\'red\'>" + model.getStateName()
						+ "</font>"));
				TextView timeTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_time);
				// Unlike the win list, this row shows the purchase time.
				timeTv.setText("购买时间："
						+ model.getInsertTimeTamp());
				TextView joinTimesTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_join_times);
				joinTimesTv.setText("您已参与：" + model.getEffectCount() + "人次");
				Button lookupBtn = (Button) viewHolder.getView(R.id.business_adapter_my_yg_record_lookup);
				lookupBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, MyCodeActivity.class);
						Bundle bundle = new Bundle();
						// The record id is passed to the code screen under the key "id".
						bundle.putString("id", model.getId());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				});
				// The click is set on the recycled row view, so each bind replaces the previous
				// row's listener.
				viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// States 1 and 2 open the result screen with this period and the current
						// period as the maximum. For example, period 5 with current period 7 sends
						// "5" and "7". State 0 opens the detail screen instead, and any other
						// state does nothing.
						if (model.getState() == 1||model.getState()==2) {
							// 开奖
							Intent intent = new Intent(mContext, YgResultActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("param_yg_period", String.valueOf(model.getPeriods()));
							bundle.putString("param_yg_sale_id", model.getYunGouSaleId());
							bundle.putString("param_yg_max_period", String.valueOf(model.getCurrentPeriods()));
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
						if (model.getState() == 0) {
							Intent intent = new Intent(mContext, YgDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("param_yg_period", String.valueOf(model.getPeriods()));
							bundle.putString("param_yg_sale_id", model.getYunGouSaleId());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
				return viewHolder.getConvertView();
			}
		};
		listView.setAdapter(adapter);
	}

	public void getData(final int pageNum) {
		RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Token", UserInfoUtil.getToken());
		requestParams.addQueryStringParameter("pageNum", String.valueOf(pageNum));
		// The filter is added only for a type given through the constructor.
		if (type != -1) {
			requestParams.addQueryStringParameter("yunGouSaleState", String.valueOf(type));
		}
		ResourceUtils.getInstance(mContext).get(
				"http://203.0.113.10:8030/after/yungou/buyrecordlist",
				requestParams,
				ApiYgRecordsModel.class,
				new HttpListener() {
					@Override
					public void onResult(BaseModel result) {
						ApiYgRecordsModel model = (ApiYgRecordsModel) result;
						if (model != null) {
							totalPage = model.getTotalPages();
						}
						// Only a successful, non-empty page changes the list. Page 1 clears the
						// old rows first.
						if (model != null && model.getCode() == NgConstants.SUCCESS_CODE
								&& model.getData() != null
								&& model.getData().size() > 0) {
							if (pageNum == 1) {
								datas.clear();
								listView.clear();
							}

							datas.addAll(model.getData());
							listView.addPage();
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
