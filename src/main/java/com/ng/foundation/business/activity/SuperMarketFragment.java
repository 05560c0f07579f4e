package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiBrandModel;
import com.ng.foundation.business.model.ApiGoodsModel;
import com.ng.foundation.business.model.ApiSuperMarketModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级品牌Fragment
 */
public class SuperMarketFragment extends BaseFragment{
    private GridView brandsGridView;
    private List<ApiBrandModel> brands;
    private BaseAdapter brandsAdapter;

    private GridView goodsGridView;
    private List<ApiGoodsModel> goods;
    private BaseAdapter goodsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.business_fragment_super_market;
    }

    @Override
    protected void init(View view) {
        brandsGridView = (GridView) view.findViewById(R.id.business_activity_super_market_brands_gridview);
        brands = new ArrayList<ApiBrandModel>();
        brandsAdapter = new CommonAdapter<ApiBrandModel>(getActivity(),brands) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(getActivity(), convertView, parent, R.layout.business_adapter_super_market_brands, position);
                final ApiBrandModel data = mDatas.get(position);
                SimpleDraweeView img = viewHolder.getView(R.id.business_adapter_super_market_brands_img);
                NgImageLoader.displayImage(data.getBrandLogo(),img);
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), FlagsShipActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", data.getShopId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        brandsGridView.setAdapter(brandsAdapter);

        goodsGridView = (GridView) view.findViewById(R.id.business_activity_super_market_goods_gridview);
        goods = new ArrayList<ApiGoodsModel>();
        goodsAdapter = new CommonAdapter<ApiGoodsModel>(getActivity(), goods){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = ViewHolder.get(getActivity(), convertView, parent, R.layout.adapter_view_flags_ship_goods, position);
                final ApiGoodsModel model = mDatas.get(position);
                SimpleDraweeView img = viewHolder.getView(R.id.adapter_view_flags_ship_goods_img);
                img.setAspectRatio((float)1);
                NgImageLoader.displayImage(model.getListImage(),img);
                TextView tvDesc = viewHolder.getView(R.id.adapter_view_flags_ship_goods_desc);
                tvDesc.setText(model.getGoodsName());
                TextView tvPrice = viewHolder.getView(R.id.adapter_view_flags_ship_goods_price);
                tvPrice.setText(model.getPrice());

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", String.valueOf(model.getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                return viewHolder.getConvertView();
            }
        };
        goodsGridView.setAdapter(goodsAdapter);

        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }).start();
    }

    private void getData(){
        String strUrl = "http://203.0.113.10:8030/view/supermarket/index";
        RequestParams requestParams = new RequestParams();
        ResourceUtils.getInstance(this).get(
                strUrl,
                requestParams,
                ApiSuperMarketModel.class,
                new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiSuperMarketModel model = (ApiSuperMarketModel)result;
                        if(model.getCode() == NgConstants.SUCCESS_CODE){
                            if(model.getData().getBrands() != null && model.getData().getBrands().size() > 0){
                                brands.clear();
                                brands.addAll(model.getData().getBrands());
                                brandsAdapter.notifyDataSetChanged();
                            }
                            if(model.getData().getGoods() != null && model.getData().getGoods().size() > 0){
                                goods.clear();
                                goods.addAll(model.getData().getGoods());
                                goodsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
        );
    }
}
