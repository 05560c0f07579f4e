/*
 * Lists a shop's goods page by page in a load-more list. The owner supplies the shop id through
 * setShopId, which fetches page 1. The list's load-more callback asks for later pages while they
 * stay within the last reported page count. Each successful non-empty response adds its goods to
 * the datas list behind the adapter, and tapping a row opens the goods detail screen.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiGoodsModel;
import com.ng.foundation.business.model.ApiShopGoodsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgLoadMoreAdapterListView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DistributorGoodsFragment extends BaseFragment {
    private NgLoadMoreAdapterListView gridView;
    private BaseAdapter adapter;
    private List<ApiGoodsModel> datas;
    private String shopId;
    /**
     * Upper bound for load-more requests; it starts at 1, so only page 1 is allowed until a
     * response reports the real page count.
     */
    private int totalPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.business_fragment_shop_goods;
    }

    @Override
    protected void init(View view) {
        datas = new ArrayList<>();
        gridView = (NgLoadMoreAdapterListView) view.findViewById(R.id.business_fragment_shop_goods_listView);
        gridView.setOnLoadMoreListener(new NgLoadMoreAdapterListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int mPage) {
                // Pages past the known total are ignored; with totalPage 3, a request for page 4
                // sends nothing.
                if (mPage <= totalPage) {
                    getData(mPage);
                }
            }
        });


        adapter = new CommonAdapter<ApiGoodsModel>(getActivity(), datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = ViewHolder.get(getActivity(), convertView, parent, R.layout.business_adapter_distributor_shop_goods, position);
                // data is final so the click listener below captures this row's item; a recycled
                // view gets a new listener on each bind.
                final ApiGoodsModel data = mDatas.get(position);

                SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.business_adapter_distributor_shop_goods_img);
                NgImageLoader.displayImage(data.getListImage(), imageView);

                TextView descTv = (TextView) holder.getView(R.id.business_adapter_distributor_shop_goods_desc);
                descTv.setText(data.getGoodsName());

                TextView priceTv = (TextView) holder.getView(R.id.business_adapter_distributor_shop_goods_price);
                priceTv.setText(data.getPrice());

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", String.valueOf(data.getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                return holder.getConvertView();
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * Must be called after init, since the load callback writes into datas and adapter, which init
     * creates.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
        getData(1);
    }

    private void getData(final int mPage) {
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("shopId", shopId);
        requestParams.addQueryStringParameter("pageNum", String.valueOf(mPage));
        // Pages hold 10 items each; pageNum counts from 1, matching the first call made by
        // setShopId.
        requestParams.addQueryStringParameter("pageSize", String.valueOf(10));

        ResourceUtils.getInstance(getActivity()).get("http://203.0.113.10:8030/view/goods/shopgoodsdata",
                requestParams, ApiShopGoodsModel.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiShopGoodsModel apiModel = (ApiShopGoodsModel) result;
                        // The callback expects a parsed model; a non-success code shows the
                        // server's message and keeps the current list.
                        if (NgConstants.SUCCESS_CODE == apiModel.getCode()) {
                            // An empty page changes nothing, not even totalPage, so the list and
                            // its bound stay as they were.
                            if (apiModel.getData() != null && apiModel.getData().size() > 0) {
                                if (mPage == 1) {
                                    // Page 1 replaces the list, so calling setShopId again
                                    // refreshes the rows instead of duplicating them; later pages
                                    // append.
                                    datas.clear();
                                }
                                datas.addAll(apiModel.getData());
                                adapter.notifyDataSetChanged();
                                gridView.addPage();
                                // The bound is updated after the page is shown, so the next
                                // onLoadMore check uses the server's newest total.
                                totalPage = apiModel.getTotalPages();
                            }
                        } else {
                            Toast.makeText(getActivity(), apiModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
