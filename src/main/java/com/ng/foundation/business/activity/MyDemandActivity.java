/*
 * Lists the current user's published demands, with one category filter menu above the list. Page 1
 * is requested at startup and again whenever a DemandTypeChangeEvent arrives; every response
 * replaces datas wholesale. The editor, new-demand and reply-list screens all open with request
 * code 2. onActivityResult patches datas in place from the returned model and its "type" extra
 * rather than fetching again. tvNothing is the empty-state label, shown or hidden as datas
 * changes. The activity registers with EventBus in init and unregisters in onDestroy.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.DemandTypeChangeEvent;
import com.ng.foundation.business.model.ApiDemandModel;
import com.ng.foundation.business.model.ApiDemandUnitModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.view.CommonHeaderView;
import com.ng.foundation.business.view.DemandCenterFilterView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.FilterView;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 * <p/>
 * demand
 */
public class MyDemandActivity extends BaseActivity {

    /**
     * Only an adapter is attached; in this class getData is only ever called with page 1.
     */
    private NgLoadMoreListView listView;

    private BaseAdapter adapter;
    private List<ApiDemandUnitModel> datas;

    private FilterView filterView;

    /**
     * Null until a DemandTypeChangeEvent supplies it; while empty, no category parameter is sent
     * and all categories are listed.
     */
    private String reqCatalogId;

    private TextView tvNothing;

    @Override
    public void init() {
        // greenrobot EventBus rejects registering the same subscriber twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.business_activity_my_demand_header);

        headerView.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDemandActivity.this,EditDemandActivity.class);
                // Request code 2 is shared by every screen started here; onActivityResult tells
                // the outcomes apart by the "type" extra.
                startActivityForResult(intent, 2);
            }
        });
        listView = (NgLoadMoreListView) findViewById(R.id.business_activity_my_demand_listView);
        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiDemandUnitModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_demand_center, position);
                // Final so the click listeners below capture this row's model.
                final ApiDemandUnitModel data = mDatas.get(position);

                TextView contentTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_content);
                contentTv.setText(data.getSubtitle());

                TextView titleTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_title);
                // Renders the category name in red brackets ahead of the title, e.g. "[Cat]Title".
                titleTv.setText(Html.fromHtml("<font color='red'>[" + data.getReqCatalogName() + "]</font>" + data.getTitle()));

                TextView clickNumTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_click_num);
                clickNumTv.setVisibility(View.VISIBLE);
                // Click and reply counts are shown together, with only the reply count in red.
                clickNumTv.setText(Html.fromHtml("点击（" + data.getClickCount() + "）回复（<font color='red'>" + data.getReplyCount() + "</font>）"));
                clickNumTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply list receives just the demand id under "id".
                        Intent intent = new Intent(MyDemandActivity.this, ReplyDemandListActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getId());

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                });

                TextView timeTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_time);
                timeTv.setText(TimeUtil.generateTime(data.getReleaseTime(), "yyyy-MM-dd HH:mm:ss"));

                // Tapping the row opens the editor with the whole serialized model under
                // "param_demand_obj".
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EditDemandActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("param_demand_obj", data);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                });
                return viewHolder.getConvertView();
            }

        };
        listView.setAdapter(adapter);
        filterView = (FilterView) findViewById(R.id.business_activity_my_demand_filterView);

        List<FilterView.FilterMenu> menus = new ArrayList<>();
        FilterView.FilterMenu filterMenu = new FilterView.FilterMenu();
        // A single menu entry backed by a DemandCenterFilterView, given a fixed width of 100.
        filterMenu.menuName = "全部";
        filterMenu.view = new DemandCenterFilterView(this);
        filterMenu.id = 1;
        filterMenu.width = 100;

        menus.add(filterMenu);

        filterView.initMenu(menus);

        tvNothing = (TextView) findViewById(R.id.business_activity_my_demand_nothing);

        // The initial page-1 request is started from a new worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(1);
            }
        }).start();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_my_demand;
    }

    /**
     * BackgroundThread mode delivers this off the main thread. The new catalog id is stored before
     * getData runs so the reload is filtered by it.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void DemandTypeChangeEventHandle(DemandTypeChangeEvent event) {
        if (event != null) {
            reqCatalogId = event.getReqCatalogId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData(1);
                }
            }).start();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All of these must hold; otherwise the list is left as is.
        if (resultCode == RESULT_OK && requestCode == 2 && null != data && null != data.getExtras()) {
            ApiDemandUnitModel model = (ApiDemandUnitModel) data.getExtras().getSerializable("PARAM_OBJ");
            // type 0 prepends a new demand, type 2 replaces an edited one in place, type 1 removes
            // one. Bundle.getInt returns 0 for a missing key, so a result without "type" is
            // treated as an insert.
            int type = data.getExtras().getInt("type");
            if (type == 0) {
                datas.add(0, model);
                tvNothing.setVisibility(View.GONE);
            }
            if (type == 2) {
                // index tracks the position of the match so the edited model goes back into the
                // same slot: a match at position 3 is removed and the new model is inserted at 3.
                int index = 0;
                for (ApiDemandUnitModel demand : datas) {
                    if (demand.getId().equals(model.getId())) {
                        datas.remove(demand);
                        datas.add(index, model);
                        // Leaving the for-each right after changing the list keeps it from
                        // iterating further over the modified list.
                        break;
                    }
                    index++;
                }

                if (datas.size() <= 0) {
                    tvNothing.setVisibility(View.VISIBLE);
                }
            }
            // Removal matches by id and stops at the first match.
            if (type == 1) {
                for (ApiDemandUnitModel demand : datas) {
                    if (demand.getId().equals(model.getId())) {
                        datas.remove(demand);
                        break;
                    }
                }

                if (datas.size() <= 0) {
                    tvNothing.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every call replaces the list instead of appending; pageNum goes out as a query parameter.
     */
    private void getData(int pageNum) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Token", UserInfoUtil.getToken());
        if (!TextUtils.isEmpty(reqCatalogId)) {
            requestParams.addQueryStringParameter("reqCatalogId", reqCatalogId);
        }
        requestParams.addQueryStringParameter("pageNum", String.valueOf(pageNum));
        ResourceUtils.getInstance(this).get("http://203.0.113.10:8030/after/reqarticle/publishlist", requestParams, ApiDemandModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiDemandModel model = (ApiDemandModel) result;

                // Cleared before the success check, so a failed or empty response empties the list
                // and shows the empty label.
                datas.clear();
                if (model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null && model.getData().size() > 0) {
                    datas.addAll(model.getData());
                    tvNothing.setVisibility(View.GONE);
                } else {
                    tvNothing.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
