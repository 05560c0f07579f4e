/*
 * Shows a paged grid of goods, each with an image, total, joined and remaining counts and a
 * progress bar, filtered by category and sort order through a two-menu FilterView. The activity
 * registers on the EventBus in init and unregisters in onDestroy. Each YgSearchEvent updates the
 * stored category id and sort key and reloads page 1. getData builds the list URL from category,
 * sort key and page and fills the datas list that the adapter also reads. Tapping an item opens
 * YgDetailActivity with its period and sale id.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.YgSearchEvent;
import com.ng.foundation.business.model.ApiYgDataModel;
import com.ng.foundation.business.model.ApiYgModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.view.YgCategoryView;
import com.ng.foundation.business.view.YgSortView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.FilterView;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YgActivity extends BaseActivity {

    private NgGridView gridView;

    private List<ApiYgDataModel> datas;
    private BaseAdapter adapter;
    private RelativeLayout container;
    private FilterView filterView;

    /**
     * Both start at "0" and persist across events; an event with an empty value leaves the
     * previous value in place.
     */
    private String yunGouGoodsCatId = "0";
    private String sortKey = "0";

    @Override
    public int getResourceId() {
        return R.layout.business_activity_yg;
    }

    @Override
    public void init() {

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        gridView = (NgGridView) findViewById(R.id.business_activity_yg_gridview);
        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiYgDataModel>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(YgActivity.this, convertView, parent, R.layout.business_adapter_yg,
                        position);
                // mDatas is the adapter's reference to the same list instance as datas.
                final ApiYgDataModel data = mDatas.get(position);

                SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.business_adapter_yg_img);
                NgImageLoader.displayImage(data.getListImage(), img);

                TextView tvPrice = (TextView) viewHolder.getView(R.id.business_adapter_yg_price);
                // The value shown here is totalCount.
                tvPrice.setText("价值：￥" + data.getTotalCount());

                TextView tvJoin = (TextView) viewHolder.getView(R.id.business_adapter_yg_join);
                // Joined is total minus remaining; for example, total 200 and remaining 50 give
                // 150.
                int join = data.getTotalCount() - data.getRemainCount();
                tvJoin.setText(String.valueOf(join));

                TextView tvTotal = (TextView) viewHolder.getView(R.id.business_adapter_yg_total);
                tvTotal.setText(String.valueOf(data.getTotalCount()));

                TextView tvRemain = (TextView) viewHolder.getView(R.id.business_adapter_yg_remain);
                tvRemain.setText(String.valueOf(data.getRemainCount()));

                ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.business_adapter_yg_progress);
                // Integer percentage sold, multiplied before dividing so the result does not
                // truncate to 0: (200 - 50) * 100 / 200 = 75.
                progressBar.setProgress((data.getTotalCount() - data.getRemainCount()) * 100 / data.getTotalCount());

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YgActivity.this, YgDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Both ids are passed as strings, under the keys YgDetailActivity reads.
                        bundle.putString("param_yg_period", String.valueOf(data.getCurrentPeriods()));
                        bundle.putString("param_yg_sale_id", String.valueOf(data.getYunGouSaleId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        gridView.setAdapter(adapter);

        filterView = (FilterView) findViewById(R.id.business_activity_yg_filter_view);
        List<FilterView.FilterMenu> menus = new ArrayList<>();
        FilterView.FilterMenu filterMenu = new FilterView.FilterMenu();
        filterMenu.menuName = "即将揭晓";
        filterMenu.view = new YgSortView(this);
        filterMenu.id = 1;
        menus.add(filterMenu);

        FilterView.FilterMenu categoryMenu = new FilterView.FilterMenu();
        categoryMenu.menuName = "商品分类";
        categoryMenu.view = new YgCategoryView(this);
        categoryMenu.id = 2;
        menus.add(categoryMenu);
        filterView.initMenu(menus);
        EventBus.getDefault().post(new FilterHidePanelEvent(true, "", 1));
        getData(1);
    }

    /**
     * Delivered on the main thread, so the field updates and the list refresh in getData's
     * callback start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void YgSearchEventHandle(final YgSearchEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getYunGouGoodsCatId())) {
                yunGouGoodsCatId = event.getYunGouGoodsCatId();
            }

            if (!TextUtils.isEmpty(event.getSortKey())) {
                sortKey = event.getSortKey();
            }
            // Any non-null event restarts from page 1, even when both values are empty.
            getData(1);
        }
    }

    private void getData(final int page) {
        // Path segments are category, sort key and page; with category "3", sort "0" and page 1
        // the path ends in goodslist/3/0/1, because File.separator is "/" on Android.
        String url = "http://203.0.113.1:8030/view/yungou/goodslist/" + yunGouGoodsCatId + File.separator + sortKey + File.separator + page;
        ResourceUtils.getInstance(this).get(url, null, ApiYgModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiYgModel model = (ApiYgModel) result;
                // Page 1 is cleared before the success check, so a failed first-page load empties
                // the grid; later pages append.
                if (page == 1)
                    datas.clear();
                if (model != null && model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null && model.getData().size() > 0) {
                    datas.addAll(model.getData());
                }
                // Called on every outcome so that a cleared list is also redrawn.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
