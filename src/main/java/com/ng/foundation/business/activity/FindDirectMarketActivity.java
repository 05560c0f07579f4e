/*
 * Shows a paged list of direct shops near the user, filtered by keyword, region and current
 * location, and hands the row the user picks back to the caller. `init` wires the views, registers
 * on the EventBus and starts the application's location client. The first `LocationEvent` stores
 * the coordinates and loads page 1. Keyword, search-screen and region results each reload page 1
 * with the stored filters, and scrolling asks for later pages while they are within the
 * `totalPage` count from the last response.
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

public class FindDirectMarketActivity extends BaseActivity {
    private NgLoadMoreListView mListView;
    private List<ApiFlagsShipDataModel> datas;
    private BaseAdapter serviceDotAdapter;
    private int totalPage;

    private String regionId;

    private String lng;
    private String lat;

    private String shopName;

    private LoadingView mLoadingView;
    private TextView nothingLayout;

    private String shopId;

    private TextView namePathTv;

    private ScrollView mScrollView;

    @Override
    public void init() {
        // The shop id arrives as the "id" extra and becomes a path segment of every request built
        // in `getData`.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            shopId = getIntent().getExtras().getString("id");
        }
        final EditText etKeyWord = (EditText) findViewById(R.id.activity_service_dot_keyword);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards report Enter as `IME_ACTION_UNSPECIFIED`, so it is treated like
                // Search. Either action stores the typed text as the keyword and restarts from
                // page 1, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    shopName = etKeyWord.getText().toString();
                    getData(1);

                    return true;
                }
                return false;
            }
        });

        // Any dialog left from an earlier `init` run is cancelled before a new one is created, so
        // only one loading view is live.
        if (mLoadingView != null) {
            mLoadingView.cancel();
            mLoadingView = null;
        }
        mLoadingView = new LoadingView(this);


        // The registration check matters because greenrobot EventBus throws when an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mListView = (NgLoadMoreListView) findViewById(R.id.activity_service_dot_listView);
        datas = new ArrayList<ApiFlagsShipDataModel>();
        // Each row is rebuilt from its model on every `getView` call, including its click
        // listeners, so recycled views never keep a previous shop's handlers.
        serviceDotAdapter = new CommonAdapter<ApiFlagsShipDataModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ApiFlagsShipDataModel model = mDatas.get(position);
                ViewHolder viewHolder = ViewHolder.get(FindDirectMarketActivity.this, convertView, parent, R.layout.adapter_view_service_dot_list, position);
                TextView nameTv = (TextView) viewHolder.getView(R.id.adapter_view_service_dot_list_name);
                nameTv.setText(model.getShopName());

                TextView addressTv = (TextView) viewHolder.getView(R.id.adapter_view_service_dot_address);
                addressTv.setText(model.getAddress());

                TextView mobileTv = (TextView) viewHolder.getView(R.id.adapter_view_service_dot_mobile);
                mobileTv.setText(model.getServiceHotline());

                TextView marketFlag = (TextView) viewHolder.getView(R.id.adapter_view_service_dot_list_flag);
                // The flag badge is visible only for shops that have joined the supermarket. It is
                // set both ways because recycled rows may still show it.
                if (model.isJoinSupermarket()) {
                    marketFlag.setVisibility(View.VISIBLE);
                } else {
                    marketFlag.setVisibility(View.GONE);
                }

                LinearLayout shopBtn =(LinearLayout) viewHolder.getView(R.id.adapter_view_service_dot_list_shop);
                shopBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joined shops open `DistributorActivity` and other shops open
                        // `DistributorNormalActivity`. Both receive the numeric shop id converted
                        // to a string under "id".
                        if(model.isJoinSupermarket()){
                            Intent intent = new Intent(FindDirectMarketActivity.this, DistributorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",String.valueOf(model.getId()));
                            intent.putExtras(bundle);
                            FindDirectMarketActivity.this.startActivity(intent);
                        }else{
                            Intent intent = new Intent(FindDirectMarketActivity.this, DistributorNormalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",String.valueOf(model.getId()));
                            intent.putExtras(bundle);
                            FindDirectMarketActivity.this.startActivity(intent);
                        }
                    }
                });

                LinearLayout phoneLayout = (LinearLayout) viewHolder.getView(R.id.adapter_view_service_dot_phone_layout);
                phoneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty hotline shows a toast instead of dialing. Otherwise
                        // `ACTION_CALL` dials the number at once, which on Android needs the
                        // CALL_PHONE permission.
                        if (TextUtils.isEmpty(model.getServiceHotline())) {
                            Toast.makeText(mContext, "没有对外服务的电话", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + model.getServiceHotline()));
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
            public void onLoadMore(int pageNum) {
                // Pages past the last known total are ignored. For example, with `totalPage` 3 a
                // request for page 4 does nothing. Before the first response `totalPage` is 0, so
                // no page is fetched from here.
                if (totalPage >= pageNum) {
                    getData(pageNum);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `position` indexes `datas` directly. The chosen shop is returned under
                // "distributor" with `RESULT_OK`, and the screen closes.
                ApiFlagsShipDataModel model = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("distributor", model);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        nothingLayout = (TextView) findViewById(R.id.activity_service_dot_nothing);


        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.business_activity_service_dot_headerView);
        // The search screen gets type 1 and the current keyword. Its answer comes back through
        // `onActivityResult` under `REQUEST_TO_SEARCH`.
        headerView.setRightBtnImgResource(R.drawable.icon_ss);
        headerView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(FindDirectMarketActivity.this,SearchActivity.class);
                Bundle searchBundle = new Bundle();
                searchBundle.putInt("param_search_type",1);
                searchBundle.putString("param_search_key",shopName);
                searchIntent.putExtras(searchBundle);
                startActivityForResult(searchIntent,NgConstants.REQUEST_TO_SEARCH);
            }
        });

        LinearLayout areaLayout = (LinearLayout) findViewById(R.id.activity_service_dot_area_select);
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area picker is always opened at region id "2", whatever region was chosen
                // before.
                Intent intent = new Intent(FindDirectMarketActivity.this, AreaSelectAcitity.class);
                Bundle bundle = new Bundle();
                bundle.putString("param_region_id", "2");
                intent.putExtras(bundle);
                startActivityForResult(intent, NgBusinessConstants.REQUEST_REGION_ID);
            }
        });
        namePathTv = (TextView) findViewById(R.id.activity_service_dot_name_path);

        LocationClient mLocationClient = ((NgApplication) getApplication()).mLocationClient;

        // The loading view stays up until `locationEventHandler` receives the first location that
        // the started client delivers through the EventBus.
        mLoadingView.show();
        mLocationClient.start();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_service_dot;
    }
    //获取地区id，地区名

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the part of the name path after the first ">" at or beyond index 3 is shown. For
        // "中国>广东>深圳", `indexOf(">", 3)` is 5, so "深圳" is shown. With no such ">" the index is -1
        // and the whole path is shown.
        if (requestCode == NgBusinessConstants.REQUEST_REGION_ID && resultCode == RESULT_OK) {
            String namePath = data.getExtras().getString("param_region_name_path");
            regionId = data.getExtras().getString("param_region_id");
            namePathTv.setText(namePath.substring(namePath.indexOf(">", 3) + 1, namePath.length()));

            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData(1);
                }
            }).start();
        }

        // A search result replaces the stored keyword. That keyword is then used for later pages
        // and is offered again the next time search opens.
        if(requestCode==NgConstants.REQUEST_TO_SEARCH&&resultCode==RESULT_OK){
            if(data!=null&&data.getExtras()!=null){
                shopName = data.getExtras().getString("param_search_key");
                getData(1);
            }
        }
    }

    //获取数据
    private void getData(final int page) {
        RequestParams requestParams = new RequestParams();
        // Keyword and region travel as query parameters, and each is sent only when non-empty.
        if (!TextUtils.isEmpty(shopName)) {
            requestParams.addQueryStringParameter("shopName", shopName);
        }

        if (!TextUtils.isEmpty(regionId)) {
            requestParams.addQueryStringParameter("regionId", regionId);
        }

        // The path is shop id, then longitude and latitude when known, then page and page size 10.
        // For example, page 2 with lng "113.2" and lat "23.1" ends in "/113.2/23.1/2/10".
        String url = "http://203.0.113.1:8030/view/shop/findnearbydirectmarketer/"+shopId;

        if (!TextUtils.isEmpty(lng)) {
            url+="/"+lng;
        }
        if (!TextUtils.isEmpty(lat)) {
            url+="/"+lat;
        }

        url+="/"+page+"/10";
        ResourceUtils.getInstance(this).get(url, requestParams, ApiFlagsShipPageModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiFlagsShipPageModel model = (ApiFlagsShipPageModel) result;
                // A page-1 response replaces the list: the shown rows are dropped and
                // `mListView.clear()` is called before the new rows are added.
                if (page == 1) {
                    datas.clear();
                    mListView.clear();
                }

                // Every response refreshes the page limit used by the load-more listener, and
                // `addPage` runs even when the page is empty.
                totalPage = model.getTotalPages();
                mListView.addPage();

                // The "nothing" text is hidden whenever rows arrive and shown when a response
                // brings none.
                if (model != null && model.getData() != null && model.getData().size() > 0)
                {
                    datas.addAll(model.getData());
                    nothingLayout.setVisibility(View.GONE);
                }else {
                    nothingLayout.setVisibility(View.VISIBLE);
                }

                serviceDotAdapter.notifyDataSetChanged();
            }
        });

    }

    //获取当前的位置信息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void locationEventHandler(LocationEvent event) {
        // The loading view is hidden on any event. A null event leaves the coordinates unset and
        // sends no request.
        mLoadingView.hide();
        if (event != null) {
            lat = String.valueOf(event.getLatitude());
            lng = String.valueOf(event.getLongitude());
            getData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled and the activity unregistered, so the bus stops delivering
        // location events to a destroyed screen.
        if (mLoadingView != null) {
            mLoadingView.cancel();
            mLoadingView = null;
        }


        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
