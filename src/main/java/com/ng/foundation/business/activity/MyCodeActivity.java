/*
 * Shows one buy record's codes as a grid of labels. init reads the record id from the intent
 * extras and requests page 1. It also wires an AutoLoadListener that asks for further pages while
 * totalPage exceeds the requested page. Each successful response splits the winNumbers string on
 * commas and appends the pieces to datas, which the CommonAdapter renders one label per cell.
 */
package com.ng.foundation.business.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiYgCodeModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.listener.AutoLoadListener;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCodeActivity extends BaseActivity {

    /**
     * Taken from the "id" extra and appended to the request path; it stays null when the intent
     * carries no extras, and no request is made from init in that case.
     */
    private String recordId;

    private NgGridView gridView;

    private BaseAdapter adapter;
    private List<String> datas;

    /**
     * Set from the last successful response; it is 0 until then, so the auto-load callback
     * requests nothing before the first result arrives.
     */
    private int totalPage;

    private AutoLoadListener mAutoLoadListener;

    @Override
    public void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            recordId = getIntent().getExtras().getString("id");
            getData(1);
        }
        gridView = (NgGridView) findViewById(R.id.business_activity_my_code_gridview);
        mAutoLoadListener = new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute(int page) {
                // Strict comparison: with totalPage 3, execute(2) fetches page 2 but execute(3)
                // fetches nothing.
                if (totalPage > page) {
                    getData(page);
                }
            }
        });
        gridView.setOnScrollListener(mAutoLoadListener);
        // The same list instance is handed to the adapter below; onResult appends to it, so
        // notifyDataSetChanged is enough to show new codes.
        datas = new ArrayList<>();

        adapter = new CommonAdapter<String>(this, datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(MyCodeActivity.this, convertView, parent, R.layout.business_adapter_periods, position);
                TextView labelTv = (TextView) viewHolder.getView(R.id.business_adapter_periods_label);
                labelTv.setText(mDatas.get(position));
                return viewHolder.getConvertView();
            }

        };
        gridView.setAdapter(adapter);
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_my_code;
    }


    /**
     * 获取啊数据
     */
    private void getData(final int pageNum) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Token", UserInfoUtil.getToken());
        // The page number travels as a request header, not as a query parameter.
        requestParams.addHeader("pageNum", String.valueOf(pageNum));
        String url = "http://203.0.113.10:8030/after/yungou/buyrecord/detail/";

        url = url + recordId;
        ResourceUtils.getInstance(this).get(url, requestParams, ApiYgCodeModel.class, new HttpListener() {

            @Override
            public void onResult(BaseModel result) {
                ApiYgCodeModel model = (ApiYgCodeModel) result;
                // A null model, a non-success code or null winNumbers leaves datas and totalPage
                // unchanged.
                if (model != null && model.getCode() == NgConstants.SUCCESS_CODE && model.getData().getWinNumbers() != null) {
                    totalPage = model.getTotalPageNum();
                    // For example, "12,34,56" becomes three labels, shown as three grid cells.
                    String[] labels = model.getData().getWinNumbers().split(",");
                    // Pages are appended and never cleared, so the grid accumulates every page
                    // loaded.
                    datas.addAll(Arrays.asList(labels));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
