/*
 * Shows the replies to one demand, identified by the "id" extra, in a paged list that loads
 * further pages on scroll. getData fetches one page with the user's token. Page 1 replaces the
 * list contents and later pages append, and totalPage from the last non-empty response limits
 * which pages are requested. The first load runs only when UserInfoUtil.fiterUserInfo(this)
 * returns true. onActivityResult reloads page 1 after a REQUEST_TO_LOGIN result of RESULT_OK and
 * closes the screen for any other result.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDemanCenterReplyDataModel;
import com.ng.foundation.business.model.ApiDemanCenterReplyModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求回复列表
 */
public class ReplyDemandListActivity extends BaseActivity {

	private NgLoadMoreListView moreListView;
	/**
	 * Backing list shared with the adapter. It is changed in place so that notifyDataSetChanged
	 * picks up the new rows.
	 */
	private List<ApiDemanCenterReplyDataModel> datas;

	private BaseAdapter adapter;

	private String demandId;

	/**
	 * Total pages reported by the last non-empty response. It stays 0 until then, so no load-more
	 * request is made before the first page arrives.
	 */
	private int totalPage;

	@Override
	public void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			demandId = getIntent().getExtras().getString("id");
		}
		moreListView = (NgLoadMoreListView) findViewById(R.id.business_activity_reply_demand_listview);
		moreListView
				.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore(int pageNum) {
						// Only pages below totalPage are fetched. With totalPage 3, pageNum 2
						// loads but pageNum 3 does not.
						if (totalPage > pageNum) {
							getData(pageNum);
						}
					}
				});
		datas = new ArrayList<ApiDemanCenterReplyDataModel>();
		adapter = new CommonAdapter<ApiDemanCenterReplyDataModel>(this, datas) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = ViewHolder.get(
						ReplyDemandListActivity.this, convertView, parent,
						R.layout.business_adapter_reply_demand, position);
				ApiDemanCenterReplyDataModel data = mDatas.get(position);
				TextView tvContent = (TextView) viewHolder
						.getView(R.id.business_adapter_reply_demand_content);
				// Each row shows the reply's comments and its insert time.
				tvContent.setText(data.getComments());
				TextView tvTime = (TextView) viewHolder
						.getView(R.id.business_adapter_reply_demand_time);
				tvTime.setText(data.getInsertTime());
				return viewHolder.getConvertView();
			}
		};

		moreListView.setAdapter(adapter);
		if (UserInfoUtil.fiterUserInfo(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					getData(1);
				}
			}).start();
		}
	}

	private void getData(final int pageNum) {
		RequestParams requestParams = new RequestParams();
		// The token header and the demand id in the path select which replies are returned.
		// demandId stays null if no extras were passed.
		requestParams.addHeader("Token", UserInfoUtil.getToken());
		String url = "http://203.0.113.10:8030/after/reqarticle/replylist/" + demandId;
		requestParams.addQueryStringParameter("currPage", String.valueOf(pageNum));
		ResourceUtils.getInstance(this).get(url, requestParams,
				ApiDemanCenterReplyModel.class, new HttpListener() {

					@Override
					public void onResult(BaseModel result) {
						ApiDemanCenterReplyModel apiDemanCenterReplyModel = (ApiDemanCenterReplyModel) result;
						if (apiDemanCenterReplyModel.getCode() == NgConstants.SUCCESS_CODE) {
							if (apiDemanCenterReplyModel.getData() != null
									&& apiDemanCenterReplyModel.getData().size() > 0) {
								totalPage = apiDemanCenterReplyModel.getTotalPages();
								// Page 1 is a fresh load, so the old rows are dropped and the list
								// view is cleared before appending.
								if (pageNum == 1) {
									datas.clear();
									moreListView.clear();
								}
								datas.addAll(apiDemanCenterReplyModel.getData());
								adapter.notifyDataSetChanged();
							} else {
								// An empty page leaves the existing rows and totalPage unchanged
								// and only shows a toast.
								Toast.makeText(ReplyDemandListActivity.this,
										"没有任何回复内容", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ReplyDemandListActivity.this,
									result.getMsg(), Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful REQUEST_TO_LOGIN result reloads from page 1; any other returning result
		// closes this screen.
		if (requestCode == NgConstants.REQUEST_TO_LOGIN
				&& resultCode == RESULT_OK) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					getData(1);
				}
			}).start();
		}else{
			finish();
		}
	}

	@Override
	public int getResourceId() {
		return R.layout.business_activity_reply_demand_list;
	}

}
