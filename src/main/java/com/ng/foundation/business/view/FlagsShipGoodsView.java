/*
 * Shows one shop's goods in a grid that loads 20 per page as the user scrolls, under a filter bar
 * with a sort menu and a shop-category menu. setShopId stores the shop and asks for page 1. After
 * that, the grid's AutoLoadListener asks getData for later pages while totalPage allows. A
 * SearchGoodsEvent from the filter panels rewrites the shared sortKey, sortType and shopCatId
 * fields, empties the list, resets the page counter and reloads page 1. getData reads those fields
 * to build its query and appends each good answer to goodsModels, the list the adapter draws. The
 * view listens on the default EventBus while attached, and tapping a tile opens
 * GoodsDetailActivity for that goods.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.GoodsDetailActivity;
import com.ng.foundation.business.event.SearchGoodsEvent;
import com.ng.foundation.business.model.ApiGoodsModel;
import com.ng.foundation.business.model.ApiShopCatModel;
import com.ng.foundation.business.model.ApiShopGoodsModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.listener.AutoLoadListener;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.FilterView;
import com.ng.foundation.widget.base.BaseCustomView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FlagsShipGoodsView extends BaseCustomView {

    private GridView gridView ;
    private BaseAdapter adapter;
    /**
     * Rows shown by the grid; getData and selectGoodsEventHandle change it and then call
     * notifyDataSetChanged.
     */
    private List<ApiGoodsModel> goodsModels;
    private FilterView filterView;
    private ShopCategoryView mShopCategoryView;
    private String mShopId;
    /**
     * sortType, shopCatId and sortKey stay null until a SearchGoodsEvent sets them; a null or
     * empty value leaves its query parameter out.
     */
    private String sortType;
    private String shopCatId;
    private String sortKey;
    /**
     * Starts at 1 so page 1 may be fetched before any answer has come; it is then replaced by the
     * server's total page count.
     */
    private int totalPage = 1;
    /** Counts the filter changes; an answer to a request made before the last change is dropped. */
    private int filterChanges;
    private AutoLoadListener mAutoLoadListener;
    public FlagsShipGoodsView(Context context) {
        super(context);
    }

    public FlagsShipGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_flags_ship_goods;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        // The isRegistered check matters because onAttachedToWindow registers too, and registering
        // the same subscriber twice fails.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        goodsModels = new ArrayList<>();

        // AutoLoadListener hands over the next page number and is only advanced by addPage after a
        // non-empty answer; with totalPage 3 a request for page 4 is skipped.
        mAutoLoadListener = new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
            @Override
            public void execute(int page) {
                if(totalPage >= page) {
                    getData(page);
                }
            }
        });

        gridView = (GridView) view.findViewById(R.id.view_flags_ship_goods_gridview);
        gridView.setOnScrollListener(mAutoLoadListener);
        adapter = new CommonAdapter<ApiGoodsModel>(getContext(),goodsModels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ViewHolder.get reuses convertView when one is given, so the texts, image and
                // click listener are set again for every position.
                final ViewHolder viewHolder = ViewHolder.get(getContext(),convertView,parent,R.layout.adapter_view_flags_ship_goods,position);
                final ApiGoodsModel model = mDatas.get(position);
                SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.adapter_view_flags_ship_goods_img);

                NgImageLoader.displayImage(model.getListImage(),img);

                TextView tvDesc = (TextView) viewHolder.getView(R.id.adapter_view_flags_ship_goods_desc);
                tvDesc.setText(model.getGoodsName());
                TextView tvPrice = (TextView) viewHolder.getView(R.id.adapter_view_flags_ship_goods_price);
                tvPrice.setText(model.getPrice());
                // Set on every bind so a recycled tile opens the goods now at its position; the id
                // goes to the detail screen as a string under "goodsId".
                viewHolder.getConvertView().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),GoodsDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("goodsId",String.valueOf(model.getId()));
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
                return viewHolder.getConvertView();
            }
        };
        gridView.setAdapter(adapter);

        filterView = (FilterView) view.findViewById(R.id.view_flags_ship_goods_filterview);

        List<FilterView.FilterMenu> menus = new ArrayList<FilterView.FilterMenu>();

        // Menu ids 1 and 2 tell the two panels apart; the sort menu comes first in the bar.
        FilterView.FilterMenu sortMenu = new FilterView.FilterMenu();
        sortMenu.id = 1;
        sortMenu.menuName = "综合排序";
        sortMenu.view = new ComprehensiveView(mContext);
        menus.add(sortMenu);

        FilterView.FilterMenu categoryMenu = new FilterView.FilterMenu();
        categoryMenu.id = 2;
        categoryMenu.menuName = "店铺分类";
        mShopCategoryView = new ShopCategoryView(mContext);
        categoryMenu.view = mShopCategoryView;
        menus.add(categoryMenu);

        filterView.initMenu(menus);
        // Posted once after the menus exist, carrying the sort menu's title and its id 1.
        EventBus.getDefault().post(new FilterHidePanelEvent(true,"综合排序",1));

    }

    /**
     * mShopId is set before the request starts because getData reads it for the shopId parameter.
     */
    public void setShopId(String shopId) {
        mShopId = shopId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData(1);
            }
        }).start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registers again so a view that was detached and then reattached still gets filter events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A non-empty sort key or sort type replaces the stored one and leaves the category alone; an
     * event with neither sets the category, and an empty category id removes the category filter.
     * For example, an event with sortKey "price" and shopCatId "5" changes only the sort. Empty
     * sort values never clear a stored sort, and even a null event reloads.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectGoodsEventHandle(SearchGoodsEvent event) {
        if(event != null) {
            boolean flag = false;
            if(!TextUtils.isEmpty(event.getSortKey())) {
                sortKey = event.getSortKey();
                flag = true;
            }

            if(!TextUtils.isEmpty(event.getSortType())) {
                sortType = event.getSortType();
                flag = true;
            }

            if(!flag) {
                if(!TextUtils.isEmpty(event.getShopCatId())) {
                    shopCatId = event.getShopCatId();
                } else {
                    shopCatId = "";
                }
            }
        }
        // The count goes up before the reload, so answers to requests made under the old filter no
        // longer match and are dropped; clearing the list and the page counter makes paging
        // restart at page 1.
        filterChanges++;
        mAutoLoadListener.clearPage();
        goodsModels.clear();
        adapter.notifyDataSetChanged();
        getData(1);
    }

    /**
     * mPage is 1-based. Every request carries the shop id, any set filter and a page size of 20.
     */
    private void getData(final int mPage) {

        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("shopId",mShopId);
        if(!TextUtils.isEmpty(sortType)) {
            requestParams.addQueryStringParameter("sortType",sortType);
        }

        if(!TextUtils.isEmpty(sortKey)) {
            requestParams.addQueryStringParameter("sortKey",sortKey);
        }

        if(!TextUtils.isEmpty(shopCatId)) {
            requestParams.addQueryStringParameter("shopCatId",shopCatId);
        }

        requestParams.addQueryStringParameter("pageSize","20");
        requestParams.addQueryStringParameter("pageNum",String.valueOf(mPage));
        // Taken when the request is sent, so the callback can tell whether the filter has changed
        // since then.
        final int requestFilterChanges = filterChanges;
        ResourceUtils.getInstance(mContext).get("http://203.0.113.10:8030/view/goods/shopgoodsdata", requestParams, ApiShopGoodsModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiShopGoodsModel model = (ApiShopGoodsModel) result;
                // 1000 is the only code treated as success. Any other code, an empty page, or a
                // page of a filter that has since changed leaves the list, totalPage and the page
                // counter as they were.
                if(model.getCode() == NgConstants.SUCCESS_CODE && requestFilterChanges == filterChanges) {
                    if(model.getData() != null && model.getData().size() > 0) {
                        // Page 1 replaces the list instead of adding to it, so a first load never
                        // piles onto rows already shown.
                        if(mPage == 1) {
                            goodsModels.clear();
                        }
                        goodsModels.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                        // The page counter and totalPage only move after a non-empty page has been
                        // added, which keeps AutoLoadListener's next page equal to the first page
                        // not yet shown.
                        totalPage = model.getTotalPages();
                        mAutoLoadListener.addPage();
                    }

                }

            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first Back press, not key repeats, is taken while the filter panel is open: it
        // posts an empty FilterHidePanelEvent and consumes the key. Otherwise the default handling
        // runs.
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && filterView.isShow()) {
            EventBus.getDefault().post(new FilterHidePanelEvent());
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * mShopCategoryView is created in initView, so this only works once the view has been built.
     */
    public void setShopCats(List<ApiShopCatModel> models) {
        mShopCategoryView.setData(models);
    }
}
