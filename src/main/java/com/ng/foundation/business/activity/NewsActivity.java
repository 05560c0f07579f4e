/*
 * Pages through a news list. Page 1 loads at startup, and further pages load through
 * NgLoadMoreListView's load-more callback while pageNum is at most totalPage. Each successful
 * response appends up to pageSize items (clearing first on page 1), updates totalPage and calls
 * listView.addPage. Tapping a row opens WebActivity on a detail URL built from the item's id.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiNewsDataModel;
import com.ng.foundation.business.model.ApiNewsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.WebActivity;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询
 */
public class NewsActivity extends BaseActivity {

    private NgLoadMoreListView listView;
    private List<ApiNewsDataModel> datas;
    private BaseAdapter adapter;

    /**
     * 0 until the first successful response, so a load-more request for any page above 0 is
     * ignored before then.
     */
    private int totalPage;
    @Override
    public void init() {
        listView = (NgLoadMoreListView) findViewById(R.id.business_activity_listView);
        listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageNum) {
                // Inclusive comparison: with totalPage 3, page 3 is fetched and page 4 is not.
                if(pageNum<=totalPage) {
                  getData(pageNum);
                }
            }
        });
        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiNewsDataModel>(this,datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.business_adapter_news, position);
                final ApiNewsDataModel data = mDatas.get(position);

                TextView titleTv = (TextView) viewHolder.getView(R.id.business_adapter_news_title);
                titleTv.setText(data.getTitle());

                TextView contentTv = (TextView) viewHolder.getView(R.id.business_adapter_news_content);
                contentTv.setText(data.getDigest());

                TextView releaseTime = (TextView) viewHolder.getView(R.id.business_adapter_news_time);
                releaseTime.setText(TimeUtil.generateTime(data.getReleaseTime(), "yyyy-MM-dd HH:mm:ss"));

                // The detail URL is built from the row's id, and the row title is passed along as
                // the page title.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewsActivity.this, WebActivity.class);
                        Bundle bundle = new Bundle();
                        String url = "http://203.0.113.10:8030/view/cms/cmsdetail/" + data.getId();
                        bundle.putString("link_url", url);
                        bundle.putString("title", data.getTitle());
                        intent.putExtras(bundle);
                        NewsActivity.this.startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);
        // The first page is requested from a new worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(1);
            }
        }).start();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_news;
    }

    private void getData(final int mPage) {

        RequestParams requestParams = new RequestParams();
        // Platform and page size are fixed; only pageNum varies between calls.
        requestParams.addQueryStringParameter("releasePlatform","8");
        requestParams.addQueryStringParameter("pageNum",String.valueOf(mPage));
        requestParams.addQueryStringParameter("pageSize","10");
        ResourceUtils.getInstance(NewsActivity.this).get("http://203.0.113.10:8030/view/cms/lastnews-list", requestParams, ApiNewsModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                final ApiNewsModel model = (ApiNewsModel) result;
                // A non-success code leaves datas, totalPage and the list's paging untouched.
                if (model.getCode() == NgConstants.SUCCESS_CODE) {
                    // Page 1 replaces the list and later pages append to it, so a fresh page-1
                    // load never duplicates rows.
                    if(mPage ==1){
                        datas.clear();
                    }
                    datas.addAll(model.getData());
                    adapter.notifyDataSetChanged();

                    // totalPage is refreshed on every success, so the load-more bound follows the
                    // server's latest count.
                    totalPage = model.getTotalPages();
                    // addPage is only called after a successful page.
                    listView.addPage();
                }
            }
        });
    }
}
