/*
 * Lists the buy records for one sale and period, fetched one page at a time. init reads the sale
 * id and period from the intent extras and binds a CommonAdapter over the shared datas list. It
 * then requests page 1, and the load-more list view requests later pages through getData. Each
 * successful response replaces the rows on page 1 or appends them on later pages, and stores the
 * server's page count in totalPage, which decides whether further load-more requests are made.
 */
package com.ng.foundation.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiYgBuyRecordDataModel;
import com.ng.foundation.business.model.ApiYgBuyRecordModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllYgRecordActivity extends BaseActivity {
    private NgLoadMoreListView listView;
    private List<ApiYgBuyRecordDataModel> datas;
    private BaseAdapter adapter;

    /**
     * Sent as the last path segment of every request, so each page asks for 20 records.
     */
    private final int pageSize = 20;
    /**
     * Set only by a successful response and 0 until then, so load-more calls made before the first
     * answer are ignored.
     */
    private int totalPage;
    private String periods;
    private String yunGouSaleId;
    private TextView tvNothing;
    @Override
    public void init() {
        // Both ids come from the launching intent and form part of every request path.
        if (null != getIntent() && null != getIntent().getExtras()) {
            periods = getIntent().getExtras().getString("param_yg_period");
            yunGouSaleId = getIntent().getExtras().getString("param_yg_sale_id");
        }
        listView = (NgLoadMoreListView) findViewById(R.id.business_activity_yg_all_record_listView);
        listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int pageNum) {
                // Example: if the server reported 3 total pages, onLoadMore(3) still fetches and
                // onLoadMore(4) does nothing.
                if (pageNum<=totalPage){
                    getData(pageNum);
                }
            }
        });
        datas = new ArrayList<>();
        adapter = new CommonAdapter<ApiYgBuyRecordDataModel>(this,datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(AllYgRecordActivity.this,convertView,parent, R.layout.business_adapter_all_yg_record,position);
                ApiYgBuyRecordDataModel data = mDatas.get(position);
                SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.business_activity_yg_all_yg_record_img);
                // Image loading is skipped when the record has no avatar URL.
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    NgImageLoader.displayImage(data.getAvatar(), img);
                }

                TextView tvAccount = (TextView) viewHolder.getView(R.id.business_activity_yg_all_yg_record_account);
                // Shows the account followed by the request region in parentheses, so account "a1"
                // with region "X" gives "a1(X)".
                tvAccount.setText(data.getAccount() + "(" + data.getRequestRegion() + ")");
                TextView tvDesc = (TextView) viewHolder.getView(R.id.business_activity_yg_all_yg_record_desc);
                tvDesc.setText("本云参与" + data.getBuyCount() + "次");
                return viewHolder.getConvertView();
            }
        };
        listView.setAdapter(adapter);
        tvNothing = (TextView) findViewById(R.id.business_activity_yg_all_record_nothing);
        getData(1);
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_yg_all_record;
    }

    private void getData(final int page) {
        // Path segments are sale id, period, page and page size, joined with File.separator, which
        // is "/" on Android; page 2 therefore ends in "/2/20".
        String url = "http://203.0.113.1:8030/view/yungou/buyrecord/list/" + yunGouSaleId + File.separator + periods + File.separator + page + File.separator + pageSize;
        ResourceUtils.getInstance(this).get(url, null, ApiYgBuyRecordModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiYgBuyRecordModel model = (ApiYgBuyRecordModel) result;
                if (model.getCode() == NgConstants.SUCCESS_CODE) {
                    // Only the first page clears the list, so reloading page 1 replaces earlier
                    // rows while later pages append.
                    if (page == 1) {
                        datas.clear();
                    }
                    totalPage = model.getTotalPages();
                    // A missing or empty data list leaves the rows unchanged and skips the
                    // refresh; a non-success code changes nothing, not even totalPage.
                    if (null != model.getData() && model.getData().size() > 0) {
                        datas.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
