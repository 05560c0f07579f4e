/*
 * Shows a paged list of buyer reviews for one goods item, optionally filtered by rating.
 * getGoodsReview requests one page of reviews. Its callback records the total page count, fills or
 * extends the models list behind the adapter, and tells the list that a page was added. The list's
 * load-more callback then asks for further pages while they stay within totalPages. Only the
 * three-argument constructor sets goodsId and rating; the attribute constructor leaves them at
 * null and 0.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiEvaluationContentModel;
import com.ng.foundation.business.model.ApiEvaluationModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.util.TimeUtil;
import com.ng.foundation.widget.NgLoadMoreListView;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateView extends BaseCustomView {

	private NgLoadMoreListView listView;
	private TextView tvNothing;
	private BaseAdapter adapter;
	private List<ApiEvaluationContentModel> models;
	/**
	 * Taken from the last successful response, even one with no reviews, and used as the upper
	 * bound for load-more page numbers.
	 */
	private int totalPages;
	private String goodsId;
	/**
	 * A value of -1 sends no rating parameter at all; any other value, 0 included, is sent as the
	 * rating filter.
	 */
	private int rating;
	/**
	 * Starts true and is set false by the first response of any kind, so page 1 is asked for once
	 * however often its tab is chosen; load-more pages are asked for as they come.
	 */
	private boolean isRequested = true;

	/**
	 * 
	 * @param context
	 * @param mGoodsId
	 * @param mRating
	 *            -1表示全部
	 */
	public GoodsEvaluateView(Context context, String mGoodsId, int mRating) {
		super(context);
		goodsId = mGoodsId;
		rating = mRating;
	}

	public GoodsEvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getContentView() {
		return R.layout.business_view_evaluate_list;
	}

	@Override
	protected void initView(View view, TypedArray typedArray) {
		listView = (NgLoadMoreListView) findViewById(R.id.activity_evaluation_listview);
		listView.setOnLoadMoreListener(new NgLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore(int pageNum) {
				// pageNum is the next page; only pages up to totalPages are asked for. totalPages
				// stays 0 until a successful response, so no load-more request goes out before that.
				if (pageNum <= totalPages) {
					getGoodsReview(pageNum);
				}
			}
		});
		// The adapter is given this same list instance, so the response callback changes it in
		// place and calls notifyDataSetChanged instead of building a new adapter.
		models = new ArrayList<ApiEvaluationContentModel>();
		adapter = new CommonAdapter<ApiEvaluationContentModel>(mContext, models) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ApiEvaluationContentModel model = mDatas.get(position);
				ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
						parent, R.layout.adapter_view_evalutation, position);
				TextView usernameTv = (TextView) viewHolder
						.getView(R.id.adapter_view_evalutaion_username);
				TextView contentTv = (TextView) viewHolder
						.getView(R.id.adapter_view_evalutaion_content);
				SimpleDraweeView imgView = (SimpleDraweeView) viewHolder
						.getView(R.id.adapter_view_evaluation_img);
				TextView evaluateTime = (TextView) viewHolder
						.getView(R.id.adapter_view_evalutaion_time);
				usernameTv.setText(model.getBuyerAccount());
				contentTv.setText(model.getReviewContent());
				NgImageLoader.displayImage(model.getAvatarPath(), imgView);
				evaluateTime.setText(TimeUtil.generateTime(
						model.getReviewTime(), "yyyy-MM-dd HH:mm:ss"));
				return viewHolder.getConvertView();
			}
		};
		listView.setAdapter(adapter);
		tvNothing = (TextView) findViewById(R.id.business_view_evaluate_list_nothing);
	}

	public void getGoodsReview(final int pageNum) {
		// Page 1 is requested only while isRequested is still true, but pages 2 and up always pass
		// this check.
		if (isRequested || pageNum > 1) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("goodsId", goodsId);
			// Every request asks for ten reviews per page.
			requestParams.addQueryStringParameter("pageSize", "10");
			requestParams
					.addQueryStringParameter("pageNum", String.valueOf(pageNum));
			if (rating != -1) {
				requestParams.addQueryStringParameter("rating",
						String.valueOf(rating));
			}
			ResourceUtils.getInstance(mContext).get("http://203.0.113.1:8030/view/goods/getgoodsreview",
					requestParams, ApiEvaluationModel.class, new HttpListener() {
						@Override
						public void onResult(BaseModel result) {
							// The empty-state text is shown first and hidden only when the reply
							// carries at least one review, so a null, failed or empty reply leaves
							// it visible.
							tvNothing.setVisibility(View.VISIBLE);
							isRequested = false;
							if (result == null
									|| result.getCode() != NgConstants.SUCCESS_CODE) {
								return;
							}
							ApiEvaluationModel model = (ApiEvaluationModel) result;
							// Stored before the data check, so a successful reply with an empty
							// page still updates the load-more bound.
							totalPages = model.getTotalPages();
							if (model.getData() != null
									&& model.getData().size() > 0) {
								// Page 1 replaces the shown reviews; later pages are appended.
								if (pageNum == 1) {
									models.clear();
								}
								models.addAll(model.getData());
								adapter.notifyDataSetChanged();
								tvNothing.setVisibility(View.GONE);
								// Reached only after a non-empty page has been merged into models.
								listView.addPage();
							}
						}
					});
		}
	}

}
