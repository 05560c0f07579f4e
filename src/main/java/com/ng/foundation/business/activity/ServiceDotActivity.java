/*
 * Lists service points as a paged list, filtered by region, shop name and the device's location,
 * and opens a shop's detail screen or dials its hotline on tap. init builds the list, search box
 * and header, shows a loading view and starts the app-wide location client. The first fetch waits
 * for a LocationEvent, which stores lat/lng and loads page 1. Every request goes through getData,
 * which reads the shared lat, lng, regionId and shopName fields. Search results, region picks and
 * load-more all end in getData too. Page 1 replaces the list, and later pages append to it.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.activity.NgApplication;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiFlagsShipDataModel;
import com.ng.foundation.business.model.ApiFlagsShipPageModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.LocationEvent;
import com.ng.foundation.widget.LoadingView;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ServiceDotActivity.java
 * 描述：服务点
 */
public class ServiceDotActivity extends BaseActivity {
	private ScrollView mScrollView;
	/**
	 * Shown from init until the first location event arrives; cancelled and dropped in init and in
	 * onDestroy.
	 */
	private LoadingView mLoadingView;

	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;
	/** 区域ID */
	private String regionId;
	/** 商家名称 */
	private String shopName;

	/**
	 * Backing list shared with the adapter; getData clears it on page 1 and appends to it on later
	 * pages.
	 */
	private List<ApiFlagsShipDataModel> datas;
	private TextView namePathTv;
	private TextView nothingLayout;
	private NgLoadMoreListView mListView;
	private BaseAdapter serviceDotAdapter;
	/**
	 * Page count from the last response; load-more only fetches while the requested page number
	 * does not exceed it.
	 */
	private int totalPage;//总页数
	private int type = 0;//页面类型 -1表示选中后返回所选分销商

	@Override
	public int getResourceId() {
		return R.layout.activity_service_dot;
	}

	@Override
	public void init() {
		// init may run more than once, so any earlier loading view is cancelled before a new one
		// is made.
		if (mLoadingView != null) {
			mLoadingView.cancel();
			mLoadingView = null;
		}

		mLoadingView = new LoadingView(this);

		// Registration is checked first so a repeat init does not register twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		final EditText etSearch = (EditText) findViewById(R.id.activity_service_dot_keyword);
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the plain Enter action and the keyboard's search action start a search: the
				// box text becomes shopName and the list reloads from page 1.
				if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)) {
					shopName = etSearch.getText().toString();
					getData(1);
					return true;
				}
				return false;
			}
		});

		mListView = (NgLoadMoreListView) findViewById(R.id.activity_service_dot_listView);
		datas = new ArrayList<ApiFlagsShipDataModel>();
		serviceDotAdapter = new CommonAdapter<ApiFlagsShipDataModel>(this, datas) {


			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final ApiFlagsShipDataModel model = mDatas.get(position);
				ViewHolder viewHolder = ViewHolder.get(ServiceDotActivity.this, convertView, parent,
						R.layout.adapter_view_service_dot_list, position);

				TextView nameTv = viewHolder.getView(R.id.adapter_view_service_dot_list_name);
				nameTv.setText(model.getShopName());

				TextView addressTv = viewHolder.getView(R.id.adapter_view_service_dot_address);
				addressTv.setText(model.getAddress());

				TextView mobileTv = viewHolder.getView(R.id.adapter_view_service_dot_mobile);
				mobileTv.setText(model.getServiceHotline());

				TextView marketFlag = viewHolder.getView(R.id.adapter_view_service_dot_list_flag);
				// The flag is only visible for shops that have joined the supermarket; the same
				// test picks the detail screen below.
				if (model.isJoinSupermarket()) {
					marketFlag.setVisibility(View.VISIBLE);
				} else {
					marketFlag.setVisibility(View.GONE);
				}

				LinearLayout shopBtn = viewHolder.getView(R.id.adapter_view_service_dot_list_shop);
				shopBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Supermarket shops open DistributorActivity and the rest open
						// DistributorNormalActivity; both get the shop id as a string under "id".
						if (model.isJoinSupermarket()) {
							Intent intent = new Intent(ServiceDotActivity.this, DistributorActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", String.valueOf(model.getId()));
							intent.putExtras(bundle);
							startActivity(intent);

						} else {
							Intent intent = new Intent(ServiceDotActivity.this, DistributorNormalActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", String.valueOf(model.getId()));
							intent.putExtras(bundle);
							startActivity(intent);
						}

					}
				});

				String phoneText = model.getServiceHotline();

				// The hotline may hold two numbers joined by "-". Only the first two parts are
				// kept, joined with ";". For example, "111-222" becomes "111;222", and a hotline
				// with no "-" stays as it is.
				if (phoneText != null) {
					String[] phones = model.getServiceHotline().split("-");
					String secondPhone = "";

					if (phones.length > 1) {
						TextView view = (TextView) viewHolder.getView(R.id.adapter_view_service_dot_phone_label);

						phoneText = phones[0];
						secondPhone = phones[1];
					}

					phoneText += TextUtils.isEmpty(secondPhone) ? "" : (";" + secondPhone);
				}

				final String phone = phoneText;

				LinearLayout phoneLayout = viewHolder.getView(R.id.adapter_view_service_dot_phone_layout);
				phoneLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty or missing hotline only shows a toast. Otherwise ACTION_CALL
						// dials the joined number built above.
						if (TextUtils.isEmpty(model.getServiceHotline())) {
							Toast.makeText(mContext, "没有对外服务的电话", Toast.LENGTH_SHORT).show();
						} else if (model.getServiceHotline() != null) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
							startActivity(intent);
						}
					}
				});

				// Tapping anywhere on the row opens the same detail screen as the shop button.
				viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (model.isJoinSupermarket()) {
							Intent intent = new Intent(ServiceDotActivity.this, DistributorActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", String.valueOf(model.getId()));
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(ServiceDotActivity.this, DistributorNormalActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", String.valueOf(model.getId()));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
				return viewHolder.getConvertView();
			}

		};

		mListView.setAdapter(serviceDotAdapter);
		mListView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore(final int pageNum) {
				// A new page is fetched only while pageNum is at most totalPage. With totalPage 3,
				// a request for page 4 does nothing.
				if(totalPage >= pageNum) {
					getData(pageNum);
				}
			}
		});

		// A type of -1 makes the screen a picker. Tapping a row returns that model under
		// "distributor" with RESULT_OK and closes the screen.
		if (type == -1) {
			//选中
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final ApiFlagsShipDataModel model = datas.get(position);
					Intent data = new Intent();
					data.putExtra("distributor", model);
					setResult(RESULT_OK, data);

					finish();
				}
			});
		}

		nothingLayout = (TextView) findViewById(R.id.activity_service_dot_nothing);

		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.business_activity_service_dot_headerView);
		headerView.setRightBtnImgResource(R.drawable.icon_ss);
		headerView.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the search screen with search type 1 and the current shopName; the chosen
				// key comes back through REQUEST_TO_SEARCH.
				Intent intent = new Intent(ServiceDotActivity.this, SearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("param_search_type", 1);
				bundle.putString("param_search_key", shopName);
				intent.putExtras(bundle);
				startActivityForResult(intent, NgConstants.REQUEST_TO_SEARCH);
			}
		});

		LinearLayout areaLayout = (LinearLayout) findViewById(R.id.activity_service_dot_area_select);
		areaLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServiceDotActivity.this, AreaSelectAcitity.class);
				Bundle bundle = new Bundle();
				// The area picker always starts from region id "2"; its result arrives under
				// REQUEST_REGION_ID.
				bundle.putString("param_region_id", "2");
				intent.putExtras(bundle);
				startActivityForResult(intent, NgBusinessConstants.REQUEST_REGION_ID);
			}
		});

		namePathTv = (TextView) findViewById(R.id.activity_service_dot_name_path);

		mLoadingView.show();

		// The shared location client reports through a LocationEvent, which locationEventHandler
		// handles.
		LocationClient mLocationClient = ((NgApplication) getApplication()).mLocationClient;
		mLocationClient.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mLoadingView != null) {
			mLoadingView.cancel();
			mLoadingView = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == NgBusinessConstants.REQUEST_REGION_ID && resultCode == RESULT_OK) {
			String namePath = data.getExtras().getString("param_region_name_path");
			regionId = data.getExtras().getString("param_region_id");
			// Cuts the text through the first ">" found at index 3 or later. For "A>B>C" that ">"
			// is at index 3, so "C" is shown. If there is none, indexOf gives -1 and the whole
			// path is kept.
			namePathTv.setText(namePath.substring(namePath.indexOf(">", 3) + 1, namePath.length()));
			new Thread(new Runnable() {

				@Override
				public void run() {
					getData(1);
				}
			}).start();
		}

		// A search result needs RESULT_OK and non-null extras; its key replaces shopName and the
		// list reloads from page 1.
		if (requestCode == NgConstants.REQUEST_TO_SEARCH && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			shopName = data.getExtras().getString("param_search_key");
			getData(1);
		}
	}

	/**
	 * Builds the query from whichever of regionId, lng, lat and shopName are non-empty, always
	 * with shopType "0". It requests pages of 10 items numbered from page.
	 */
	private void getData(final int page) {
		RequestParams requestParams = new RequestParams();

		if (!TextUtils.isEmpty(regionId)) {
			requestParams.addQueryStringParameter("regionId", regionId);
		}

		if (!TextUtils.isEmpty(lng)) {
			requestParams.addQueryStringParameter("lng", lng);
		}

		if (!TextUtils.isEmpty(lat)) {
			requestParams.addQueryStringParameter("lat", lat);
		}

		if (!TextUtils.isEmpty(shopName)) {
			requestParams.addQueryStringParameter("shopName", shopName);
		}

		requestParams.addQueryStringParameter("shopType", "0");

		String url = "http://203.0.113.10:8030/view/shop/list/" + page + "/10";

		ResourceUtils.getInstance(ServiceDotActivity.this).get(url, requestParams, ApiFlagsShipPageModel.class,
				new HttpListener() {

					@Override
					public void onResult(BaseModel result) {
						ApiFlagsShipPageModel model = (ApiFlagsShipPageModel) result;

						// Page 1 is a fresh query, so the old rows and the list view's paging
						// state are cleared before the new rows go in.
						if (page == 1) {
							datas.clear();
							mListView.clear();
						}

						totalPage = model.getTotalPages();
						// addPage runs after every response, including an empty one.
						mListView.addPage();

						// The "nothing" text is shown when this response brings no rows, even if
						// earlier pages filled the list.
						if (model != null && model.getData() != null && model.getData().size() > 0) {
							datas.addAll(model.getData());
							nothingLayout.setVisibility(View.GONE);
						} else {
							nothingLayout.setVisibility(View.VISIBLE);
						}

						serviceDotAdapter.notifyDataSetChanged();
					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void locationEventHandler(LocationEvent event) {
		// The loading view is hidden even when the event is null, but only a non-null event stores
		// the coordinates and starts the first load.
		mLoadingView.hide();

		// 定位成功
		if (event != null) {
			lat = String.valueOf(event.getLatitude());
			lng = String.valueOf(event.getLongitude());

			getData(1);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregistration is checked first so it runs at most once per registration.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
