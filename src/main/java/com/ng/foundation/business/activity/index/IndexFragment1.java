/*
 * Shows a home page whose sections are built from server data with a local cache fallback, plus
 * search and QR-scan entry points. init wires the views and calls getData, which requests the home
 * data using the last stored update time; both the success and the error callback lead into
 * initData, which falls back to the cached model when the response has no data, rebuilds the
 * container with one view per category and stores the model and its update time. Pull-to-refresh
 * clears the stored time and calls getData again. The scan button starts a capture screen whose
 * result comes back through onActivityResult.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.activity.SearchActivity;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexMenuModel;
import com.ng.foundation.business.parser.EncodeUrlParser;
import com.ng.foundation.business.parser.IndexViewFactory;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.component.zbar.lib.CaptureActivity;
import com.ng.foundation.util.AppContext;
import com.ng.foundation.util.SharedPreferenceHelper;

public class IndexFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds one child view per category; it is cleared and refilled on every load that has
     * category data.
     */
    private LinearLayout container;
    private LinearLayout searchLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected int getContentView() {
        return R.layout.fragment_index_1;
    }

    @Override
    protected void init(View view) {
        container = (LinearLayout) view.findViewById(R.id.fragment_index_1_container);
        searchLayout = (LinearLayout) view.findViewById(R.id.fragment_index_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // 刷新layout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_index_1_swipeRefreshLayout);
        swipeRefreshLayout.setColorScheme(R.color.yellow_light1, android.R.color.white, R.color.yellow_light1, android.R.color.white);
        swipeRefreshLayout.setOnRefreshListener(this);


        LinearLayout scanBtn = (LinearLayout) view.findViewById(R.id.business_fragment_index_1_scan);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 ties this launch to the check in onActivityResult;
                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing CaptureActivity
                // in the task instead of stacking a new one.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 2);
            }
        });
        Log.e("indexFragment1","getData");
        // Loading starts as soon as the views are wired, so the first content appears without a
        // pull gesture.
        getData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four checks must hold: the scan ended with RESULT_OK, the code is the 2 used for
        // CaptureActivity, and both the intent and its extras exist, so getString is never called
        // on a missing bundle. The text under key "result" then goes to EncodeUrlParser.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && data != null && data.getExtras() != null) {
            String scanStr = data.getExtras().getString("result");
            EncodeUrlParser.parseUrl(getActivity(), scanStr);
        }
    }
    /**
     * 加载首页数据：网络数据为空时从缓存加载
     */
    private void initData(IndexMenuModel result) {
        // 如果加载界面没有东西
        if (result == null || result.getData() == null) {
            // 从缓存中加载
            result = SharedPreferenceHelper.getInstance().loadObj("key_index_menu", IndexMenuModel.class);
            // With neither network data nor a cached model, the spinner is stopped and the
            // container keeps whatever views it already had.
            if (result == null) { // 如果缓存也没有的话。
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }

        // Reached with either the network model or the cached one, so a model read from the cache
        // is saved back unchanged. Only the nested list must be non-null; an empty list still
        // clears the container.
        if (result.getData() != null && result.getData().getData() != null) {
            container.removeAllViews();
            for (IndexCategory category:result.getData().getData()) {
               // Categories for which the factory returns null are skipped, so the container can
               // hold fewer views than there are categories.
               View view =  IndexViewFactory.getView(AppContext.getApplicationContext(),category);
               if (view!= null) {
                   container.addView(view);
               }
            }
            //保存数据到缓存中
            SharedPreferenceHelper.getInstance().saveKey("key_index_menu_date",result.getData().getLastUpdateTime());
            // The update time is stored next to the model; the next getData puts that time in the
            // request path.
            SharedPreferenceHelper.getInstance().saveObject("key_index_menu",result);

        }
        // Runs on every path except the early return above, which stops the spinner itself.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getData() {

        // 获取上次缓存数据的时间
        String lastUpdateTime = SharedPreferenceHelper.getInstance().loadKey("key_index_menu_date");
        // An empty or missing stored time becomes 0. Example: right after onRefresh removes the
        // key, the path ends in /gethomedata/0; otherwise it ends in the stored time.
        String url = "http://203.0.113.10:8030/view/main/gethomedata/" + (TextUtils.isEmpty(lastUpdateTime) ? "0" : SharedPreferenceHelper.getInstance().loadKey("key_index_menu_date"));
        ResourceUtils.getInstance(getActivity()).get(url, null, IndexMenuModel.class, new HttpListener<IndexMenuModel>() {
            @Override
            public void onResult(IndexMenuModel result) {
                initData(result);
            }
        }, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                // The error callback passes null, so a failed request takes the cache path in
                // initData.
                initData(null);
            }
        });
    }

    @Override
    public void onRefresh() {
        // 去掉缓存的时间，重新加载
        SharedPreferenceHelper.getInstance().removeKey("key_index_menu_date");
        // Removing the key first makes this request send 0 rather than the stored time.
        getData();
    }
}
