/*
 * Shows the signed-in user's won items as a paged list and lets them act on each win according to
 * its state. getData fetches one page of win records, appends it to the shared datas list and
 * refreshes the adapter, and it records totalPage so the load-more listener stops at the last
 * page. In each row, state 0 shows a shipping button and state 2 shows a logistics button. The
 * shipping button stores its row in goodsModel before opening address selection for a result.
 * updateModels then binds the returned address to that stored row on the server and marks it state
 * 1, so it only works after a shipping tap.
 */
package com.ng.foundation.business.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.SureOrderShippingActivity;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.model.ApiOrderShipmentModel;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.ApiYgGoodsModel;
import com.ng.foundation.business.model.ApiYgRecordsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.SharedPreferenceHelper;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.WebActivity;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWinRecordView extends BaseCustomView {

	private NgLoadMoreListView listView;
	private List<ApiYgGoodsModel> datas;
	private BaseAdapter adapter;
	/**
	 * Page count from the latest response. It stays 0 until a response arrives, so load-more never
	 * fetches anything before an outside call to getData(1) loads the first page.
	 */
	private int totalPage;
	private RelativeLayout nothingLayout;
	/**
	 * Row whose shipping button was tapped last. updateModels reads it, so it must be set before
	 * an address comes back.
	 */
	private ApiYgGoodsModel goodsModel;

	public MyWinRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWinRecordView(Context context) {
		super(context);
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
				// Pages past the reported total are skipped. For example, with totalPage 3, a
				// request for page 4 sends nothing.
				if (totalPage >= pageNum) {
					getData(pageNum);
				}
			}
		});

		// The adapter is built over datas, so appending to datas and calling notifyDataSetChanged
		// is enough to show new rows.
		adapter = new CommonAdapter<ApiYgGoodsModel>(mContext, datas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so every text, listener and button visibility is set again
				// for each position rather than only once.
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
						parent, R.layout.business_adapter_my_yg_win_record,
						position);
				final ApiYgGoodsModel model = mDatas.get(position);
				SimpleDraweeView img = (SimpleDraweeView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_img);
				if (!TextUtils.isEmpty(model.getListImage())) {
					NgImageLoader.displayImage(model.getListImage(), img);
				}
				TextView goodsNameTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_goods_desc);
				// The period number is wrapped in the bracketed prefix before the goods name. For
				// example, period 12 gives "(第12云)" followed by the name.
				goodsNameTv.setText("(第" + model.getPeriods() + "云)" + model.getGoodsName());
				TextView winAccountTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_win_code);
				// The state name is passed through Html.fromHtml so that the font tag draws it in
				// red.
				winAccountTv.setText(Html.fromHtml("<font color=\'red\'>" + model.getStateName()
						+ "</font>"));
				TextView timeTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_time);
				// The purchase time is hidden in this list, even though its text is still filled
				// in below.
				timeTv.setVisibility(View.GONE);
				timeTv.setText("购买时间："
						+ model.getInsertTimeTamp());
				TextView joinTimesTv = (TextView) viewHolder
						.getView(R.id.business_adapter_my_yg_record_join_times);
				joinTimesTv.setText("您已参与：" + model.getEffectCount() + "人次");
				Button shippingBtn = (Button) viewHolder.getView(R.id.business_adapter_my_yg_win_record_shipping);
				shippingBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is saved here so that updateModels knows which item the chosen
						// address belongs to.
						goodsModel = model;
						Intent intent = new Intent(mContext, SureOrderShippingActivity.class);
						Bundle bundle = new Bundle();
						// The buyer id comes from the cached user_info object, which is used
						// directly, so a user must already be stored.
						bundle.putInt("param_buyer_id", SharedPreferenceHelper.getInstance().loadObj("user_info", ApiUserModel.class).getBuyerId());
						// An address id of 0 means no address is bound yet, so a preselected
						// address is only sent when one exists.
						if (model.getDeliveryAddressId() != 0) {
							bundle.putInt("param_selected_address_id", model.getDeliveryAddressId());
						}
						// The activity is started for a result through a cast, so mContext must be
						// an Activity or the cast throws.
						intent.putExtras(bundle);
						((Activity)mContext).startActivityForResult(intent, NgConstants.REQUEST_TO_SHIPPING);
					}
				});
				Button loginsticBtn = (Button) viewHolder.getView(R.id.business_adapter_my_yg_win_record_logistic);
				loginsticBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RequestParams params = new RequestParams();
						params.addHeader("Token", UserInfoUtil.getToken());
						// The logistics lookup is keyed by this row's order id.
						params.addQueryStringParameter("orderId", model.getOrderId());
						ResourceUtils.getInstance(mContext).get(
								"http://203.0.113.10:8030/after/order/orderShipment",
								params,
								ApiOrderShipmentModel.class,
								new HttpListener() {
									@Override
									public void onResult(BaseModel model) {
										ApiOrderShipmentModel shipmentModel = (ApiOrderShipmentModel) model;
										// The tracking page only opens when the code is success
										// and both the data and the shipment are present.
										// Otherwise the server's message is shown as a toast.
										if (shipmentModel.getCode() == NgConstants.SUCCESS_CODE && shipmentModel.getData() != null && shipmentModel.getData().getShipment() != null) {
											Intent intent = new Intent(mContext,
													WebActivity.class);
											Bundle bundle = new Bundle();
											// The external tracking URL takes the express code as
											// type and the tracking number as postid.
											String url = "http://m.kuaidi100.com/index_all.html?type=" +
													shipmentModel.getData().getShipment().getExpressCode() + "&postid=" +
													shipmentModel.getData().getShipment().getTrackingNumber();
											bundle.putString("link_url", url);
											bundle.putString("title", "物流详情");
											intent.putExtras(bundle);
											mContext.startActivity(intent);
										} else {
											Toast.makeText(mContext, shipmentModel.getMsg(), Toast.LENGTH_SHORT).show();
										}
									}
								});
					}
				});
				Button contactBtn = (Button) viewHolder.getView(R.id.business_adapter_my_yg_win_record_contact_btn);
				contactBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials the number straight away instead of opening the dialer
						// first.
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:00000000"));
						mContext.startActivity(intent);
					}
				});

				// The shipping button appears only for state 0 and the logistics button only for
				// state 2. For example, state 1 shows neither button.
				if (model.getState() == 0) {
					shippingBtn.setVisibility(View.VISIBLE);
				} else {
					shippingBtn.setVisibility(View.GONE);
				}

				if (model.getState() == 2) {
					loginsticBtn.setVisibility(View.VISIBLE);
				} else {
					loginsticBtn.setVisibility(View.GONE);
				}

				return viewHolder.getConvertView();
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * Loads one page of win records. Page 1 replaces the current contents and any later page is
	 * appended.
	 */
	public void getData(final int pageNum) {
		final RequestParams requestParams = new RequestParams();
		requestParams.addHeader("Token", UserInfoUtil.getToken());
		requestParams.addQueryStringParameter("pageNum", String.valueOf(pageNum));
		ResourceUtils.getInstance(mContext).get(
				"http://203.0.113.10:8030/after/yungou/winrecordlist",
				requestParams,
				ApiYgRecordsModel.class,
				new HttpListener() {
					@Override
					public void onResult(BaseModel result) {
						ApiYgRecordsModel model = (ApiYgRecordsModel) result;
						if (model != null) {
							// totalPage is updated from any non-null response, even when the code
							// is not success.
							totalPage = model.getTotalPages();
						}
						// A failed or empty page changes nothing. A page-1 reload that returns no
						// rows therefore leaves the old rows on screen.
						if (model != null && model.getCode() == NgConstants.SUCCESS_CODE
								&& model.getData() != null
								&& model.getData().size() > 0) {
							// Page 1 is treated as a refresh, so both the data and the list's own
							// paging state are reset before the new rows are added.
							if (pageNum == 1) {
								datas.clear();
								listView.clear();
							}

							datas.addAll(model.getData());
							// The list is told that one more page has loaded, and then the adapter
							// redraws.
							listView.addPage();
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Binds the selected delivery address to the won item stored in goodsModel. If either the
	 * address or goodsModel is null, a failure toast is shown instead.
	 */
	public void updateModels(final ApiDeliveryadressContent model) {
		if (model != null && goodsModel != null) {
			// The item id and the address id are joined as path segments using File.separator.
			String url = "http://203.0.113.10:8030/after/yungou/savedeliveryaddress/" + goodsModel.getId() + File.separator + model.getId();
			RequestParams requestParams = new RequestParams();
			requestParams.addHeader("Token", UserInfoUtil.getToken());
			ResourceUtils.getInstance(mContext).get(url, requestParams, BaseModel.class, new HttpListener() {
				@Override
				public void onResult(BaseModel result) {
					if (result != null && result.getCode() == NgConstants.SUCCESS_CODE) {
						// Setting the state to 1 means that on redraw the row shows neither the
						// shipping button nor the logistics button.
						goodsModel.setState(1);
						adapter.notifyDataSetChanged();
					}
				}
			});
		} else {
			Toast.makeText(mContext, "绑定收货地址失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
