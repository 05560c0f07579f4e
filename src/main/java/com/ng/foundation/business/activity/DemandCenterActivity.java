/*
 * Lists demand articles in a grid, with paging and a catalog filter. init registers with EventBus
 * and wires an AutoLoadListener whose callback asks getData for a page only while that page is
 * within totalPage. It then sets up the adapter, builds a single-menu FilterView and loads page 1
 * on a worker thread. A DemandTypeChangeEvent stores a new catalog id and reloads from page 1, so
 * every later request carries that filter. Tapping a row opens the article's detail page in
 * WebActivity, and onDestroy unregisters from EventBus to match the registration in init.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgBusinessConstants;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.DemandTypeChangeEvent;
import com.ng.foundation.business.listener.OnRightBtnClickListener;
import com.ng.foundation.business.model.ApiDemandModel;
import com.ng.foundation.business.model.ApiDemandUnitModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.DemandCenterFilterView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.listener.AutoLoadListener;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.FilterView;
import com.ng.foundation.widget.WebActivity;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class DemandCenterActivity extends BaseActivity {
    private GridView listView;
    private BaseAdapter adapter;
    private List<ApiDemandUnitModel> datas;
    private FilterView filterView;
    private TextView tvNothing;
    private AutoLoadListener mAutoLoadListener;
    /**
     * Set from every response, whatever its code, and compared with the page number that
     * AutoLoadListener asks for.
     */
    private int totalPage;
    /**
     * Null until a DemandTypeChangeEvent arrives; while it is empty, requests carry no catalog
     * filter.
     */
    private String reqCatalogId;

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        listView = (GridView) findViewById(R.id.business_activity_demand_center_listView);
        mAutoLoadListener = new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute(int page) {
                // Example: with totalPage 3, execute(3) fetches the third page and execute(4) is
                // ignored.
                if (totalPage >= page) {
                    getData(page);
                }
            }
        });
        listView.setOnScrollListener(mAutoLoadListener);

        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiDemandUnitModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_demand_center_publish, position);
                final ApiDemandUnitModel data = mDatas.get(position);
                TextView contentTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_content);
                // A non-empty subtitle is shown in parentheses after the title, so title "T" with
                // subtitle "S" gives "T(S)".
                if (!TextUtils.isEmpty(data.getSubtitle())) {
                    contentTv.setText(data.getTitle() + "(" + data.getSubtitle() + ")");
                } else {
                    contentTv.setText(data.getTitle());
                }
                TextView titleTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_title);
                // The catalog name appears in red brackets through Html.fromHtml; in the count
                // line below, only the reply count is red.
                titleTv.setText(Html.fromHtml("<font color='red'>[" + data.getReqCatalogName() + "]</font>"));
                TextView clickNumTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_click_num);
                clickNumTv.setText(Html.fromHtml("点击（" + data.getClickCount() + "）回复（<font color='red'>" + data.getReplyCount() + "</font>）"));
                TextView timeTv = (TextView) viewHolder.getView(R.id.business_adapter_demand_center_time);
                timeTv.setText(TimeUtil.generateTime(data.getReleaseTime(), "yyyy-MM-dd HH:mm:ss"));
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("link_url", "http://203.0.113.1:8030/view/reqarticle/reqdetail/" + data.getId());
                        bundle.putString("title", data.getTitle());
                        bundle.putInt("param_bg_right_btn", R.drawable.icon_reply);
                        // WebActivity receives the reply icon for its right button together with a
                        // serializable OnRightBtnClickListener holding the reply activity class
                        // and this article's id.
                        bundle.putSerializable("param_right_btn_listener", new OnRightBtnClickListener(DemanCenterReplyActivity.class, data.getId()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent,NgBusinessConstants.REAUEST_TO_DEMANCENTER_REPLY);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);
        filterView = (FilterView) findViewById(R.id.business_activity_demand_center_filterView);
        List<FilterView.FilterMenu> menus = new ArrayList<>();
        FilterView.FilterMenu filterMenu = new FilterView.FilterMenu();
        filterMenu.menuName = "全部";
        filterMenu.view = new DemandCenterFilterView(DemandCenterActivity.this);
        // The single menu uses id 1 and width 100; the FilterHidePanelEvent posted below carries
        // the same name and id.
        filterMenu.id = 1;
        filterMenu.width = 100;
        menus.add(filterMenu);
        filterView.initMenu(menus);
        tvNothing = (TextView) findViewById(R.id.business_activity_demand_center_nothing);
        EventBus.getDefault().post(new FilterHidePanelEvent(true, "全部", 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(1);
            }
        }).start();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_demand_center_publish;
    }

    /**
     * EventBus delivers this on a background thread; the reload still runs on its own new thread,
     * and the rows are replaced only when the page-1 response arrives.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void DemandTypeChangeEventHandle(DemandTypeChangeEvent event) {
        if (null != event) {
            reqCatalogId = event.getReqCatalogId();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getData(1);
                }
            }).start();
        }
    }

    private void getData(final int page) {
        RequestParams requestParams = new RequestParams();
        // The catalog filter is added only when one is set; the page number is always sent.
        if (!TextUtils.isEmpty(reqCatalogId))
            requestParams.addQueryStringParameter("reqCatalogId", reqCatalogId);
        requestParams.addQueryStringParameter("pageNum", String.valueOf(page));
        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/view/reqarticle/reqlist", requestParams, ApiDemandModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiDemandModel model = (ApiDemandModel) result;
                // Page 1 clears the list as soon as any response arrives, even an unsuccessful
                // one, so a failed first page leaves an empty grid with the empty-state view.
                if (page == 1)
                    datas.clear();
                totalPage = model.getTotalPage();
                if (model.getCode() == NgConstants.SUCCESS_CODE && null != model.getData() && model.getData().size() > 0) {
                    // On a successful first page, clearPage runs before addPage, so
                    // AutoLoadListener's paging starts over from this page; later pages only call
                    // addPage.
                    if (page == 1) {
                        datas.clear();
                        mAutoLoadListener.clearPage();
                    }
                    datas.addAll(model.getData());
                    tvNothing.setVisibility(View.GONE);
                    mAutoLoadListener.addPage();
                } else {
                    // Shown for any response with a failure code or no items.
                    tvNothing.setVisibility(View.VISIBLE);
                }
                // Called in every case so that a cleared list is redrawn as well.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the destroyed activity receives no further filter
        // events.
        EventBus.getDefault().unregister(this);
    }
}
