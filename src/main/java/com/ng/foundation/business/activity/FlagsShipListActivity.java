/*
 * Shows a paged list of shops filtered by a typed or searched keyword, a picked region and the
 * device's position; every request also sends shopType "2". init wires the keyword box, the row
 * adapter, the load-more listener, the header search button and the region picker, shows a loading
 * view and starts the application's location client. The first list request is not made in init;
 * it happens when locationEventHandler receives a LocationEvent from EventBus. After that, a
 * keyword action, a search result or a region result calls getData(1), which rebuilds the query
 * from the fields shopName, regionId, lat and lng. Page 1 replaces the list and later pages append
 * to it. The activity registers with EventBus in init and unregisters in onDestroy.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.LoadingView;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FlagsShipListActivity extends BaseActivity {

    /**
     * Set only from the region picker's result; while null or empty, no regionId parameter is
     * sent.
     */
    private String regionId;
    private ScrollView mScrollView;
    private LoadingView mLoadingView;
    private BaseAdapter serviceDotAdapter;
    private List<ApiFlagsShipDataModel> datas;
    private NgLoadMoreListView mListView;
    /**
     * Page count from the latest response; it starts at 0, so load-more fetches nothing until a
     * response has arrived.
     */
    private int totalPage;
    private TextView nothingLayout;
    private TextView namePathTv;
    private CommonHeaderView headerView;

    /**
     * Stored as strings taken from the latest LocationEvent; while null, the coordinates are left
     * out of the query.
     */
    private String lng;
    private String lat;
    /**
     * Keyword from the edit box or from the search screen; it is also handed back to the search
     * screen as its starting key.
     */
    private String shopName;


    @Override
    public void init() {
        // The guard keeps a repeated init from registering this activity a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final EditText etKeyWord = ((EditText) findViewById(R.id.business_activity_flags_ship_keyword));
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // IME_NULL is the action id the editor reports for the Enter key, so Enter and
                    // the keyboard's search action both restart the list from page 1 with the
                    // typed text; returning false leaves the default editor handling in place.
                    case EditorInfo.IME_NULL:
                    case EditorInfo.IME_ACTION_SEARCH:
                        shopName = etKeyWord.getText().toString();
                        getData(1);
                        break;
                }
                return false;
            }
        });


        // Any earlier loading view is dismissed before a new one is made, so a repeated init never
        // leaves two on screen.
        if (mLoadingView != null) {
            mLoadingView.cancel();
            mLoadingView = null;
        }
        mLoadingView = new LoadingView(FlagsShipListActivity.this);
        mListView = (NgLoadMoreListView) findViewById(R.id.business_activity_flags_ship_listView);
        datas = new ArrayList<>();
        // getData adds rows to datas, the list handed to the adapter here, and then calls
        // notifyDataSetChanged.
        serviceDotAdapter = new CommonAdapter<ApiFlagsShipDataModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ApiFlagsShipDataModel model = mDatas.get(position);
                ViewHolder viewHolder = ViewHolder.get(FlagsShipListActivity.this, convertView, parent,
                        R.layout.business_adapter_flags_ship_list, position);
                //img
                SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.business_adapter_flags_ship_list_img);
                NgImageLoader.displayImage(model.getShopLogo(), img);
                //name
                TextView shopNameTv = (TextView) viewHolder.getView(R.id.business_adapter_view_flags_ship_name);
                shopNameTv.setText(model.getShopName());
                //address
                TextView addressTv = (TextView) viewHolder.getView(R.id.business_adapter_view_flags_ship_address);
                addressTv.setText(model.getAddress());
                //market
                TextView market = (TextView) viewHolder.getView(R.id.business_adapter_flags_ship_list_market);
                // Both branches are needed because rows are recycled through convertView; without
                // the GONE branch, a recycled row could keep another shop's market label.
                if (model.isJoinSupermarket()) {
                    market.setVisibility(View.VISIBLE);
                } else {
                    market.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so a recycled row opens the shop it now
                // shows, passing that shop's id under "id".
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FlagsShipListActivity.this, FlagsShipActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", model.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        mListView.setAdapter(serviceDotAdapter);
        mListView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageNum) {
                // Example: after a response with 3 total pages, a request for page 4 is skipped.
                if (totalPage >= pageNum) {
                    getData(pageNum);
                }

            }
        });
        nothingLayout = (TextView) findViewById(R.id.activity_service_dot_nothing);
        headerView = (CommonHeaderView) findViewById(R.id.business_activity_flags_ship_list_headerView);
        headerView.setRightBtnImgResource(R.drawable.icon_ss);
        headerView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlagsShipListActivity.this,
                        SearchActivity.class);
                Bundle bundle = new Bundle();
                // Opens the search screen with search type 1 and the current keyword; the chosen
                // keyword comes back through onActivityResult under REQUEST_TO_SEARCH.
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
                Intent intent = new Intent(FlagsShipListActivity.this, AreaSelectAcitity.class);
                Bundle bundle = new Bundle();
                // The region picker starts from region id "2"; its result returns under
                // REQUEST_REGION_ID.
                bundle.putString("param_region_id", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, NgBusinessConstants.REQUEST_REGION_ID);
            }
        });
        namePathTv = (TextView) findViewById(R.id.business_activity_flags_ship_name_path);

        // The loading view stays up until locationEventHandler hides it.
        mLoadingView.show();
        LocationClient mLocationClient = ((NgApplication) getApplication()).mLocationClient;
        mLocationClient.start();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_flags_ship_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NgBusinessConstants.REQUEST_REGION_ID && resultCode == RESULT_OK) {
            // The picked region's id replaces regionId, and its name path is shortened for
            // display.
            String namePath = data.getExtras().getString("param_region_name_path");
            regionId = data.getExtras().getString("param_region_id");
            // Drops everything up to the first '>' found at index 3 or later. Example:
            // "AAAA>BB>CC" finds '>' at 4 and shows "BB>CC". If no '>' is found, indexOf gives -1,
            // so the substring starts at 0 and the whole path is shown.
            namePathTv.setText(namePath.substring(namePath.indexOf(">", 3) + 1, namePath.length()));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData(1);
                }
            }).start();
        }

        // Only a search result that carries extras is used; its keyword replaces shopName and the
        // list reloads from page 1.
        if (requestCode == NgConstants.REQUEST_TO_SEARCH && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            shopName = data.getExtras().getString("param_search_key");
            getData(1);
        }

    }

    /**
     * Builds the query from the non-empty filters only. Each empty filter is left out rather than
     * sent as an empty value.
     */
    private void getData(final int page) {
        RequestParams requestParams = new RequestParams();
        if (!TextUtils.isEmpty(shopName)) {
            requestParams.addQueryStringParameter("shopName", shopName);
        }
        if (!TextUtils.isEmpty(regionId)) {
            requestParams.addQueryStringParameter("regionId", regionId);
        }
        if (!TextUtils.isEmpty(lng)) {
            requestParams.addQueryStringParameter("lng", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            requestParams.addQueryStringParameter("lat", lat);
        }
        requestParams.addQueryStringParameter("shopType", "2");
        // The page number and a fixed page size of 10 go into the path. Example: page 3 ends in
        // "/3/10".
        String url = "http://203.0.113.10:8030/view/shop/list/" + page + "/10";
        ResourceUtils.getInstance(this).get(url, requestParams, ApiFlagsShipPageModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiFlagsShipPageModel model = (ApiFlagsShipPageModel) result;
                // Page 1 clears both the rows and the list view's page counter, so load-more
                // numbering starts again from the new first page.
                if (page == 1) {
                    datas.clear();
                    mListView.clear();
                }
                totalPage = model.getTotalPages();
                // The list view's page count goes up after every response, even one with no rows.
                mListView.addPage();
                // An empty page shows the empty notice even when it is a later page, and the rows
                // already loaded stay in the list.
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
        // The loading view is hidden even when the event is null; only a non-null event triggers a
        // request.
        mLoadingView.hide();
        if (event != null) {
            // The coordinates are turned into text with String.valueOf. Example: a latitude of
            // 22.5 is sent as "22.5".
            lat = String.valueOf(event.getLatitude());
            lng = String.valueOf(event.getLongitude());
            getData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingView != null) {
            mLoadingView.cancel();
            mLoadingView = null;
        }
        // Unregistering stops further location events from reaching this finished screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
