/*
 * Builds a shop-category filter panel and reports the user's pick over EventBus. setData fills the
 * container with one CategoryFilterUnitView per category and keeps the list. The sure button reads
 * the selections back from those unit views and posts a FilterHidePanelEvent. That event carries a
 * SearchGoodsEvent whenever categories have been set.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.business.adapter.SceenUnitViewAdapter;
import com.ng.foundation.business.event.SearchGoodsEvent;
import com.ng.foundation.business.model.ApiShopCatChildModel;
import com.ng.foundation.business.model.ApiShopCatModel;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.util.Guid;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShopCategoryView extends BaseCustomView {
    private LinearLayout container;
    private Button sureBtn;
    /**
     * Set only by setData; while it is null, the sure button posts the hide event with no search
     * attached.
     */
    private List<ApiShopCatModel> mShopCats;

    public ShopCategoryView(Context context) {
        super(context);
    }

    public ShopCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.business_view_shop_category;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        container = (LinearLayout) view.findViewById(R.id.business_view_shop_category_container);
        sureBtn = (Button) view.findViewById(R.id.business_view_shop_category_sureBtn);
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mShopCats != null) {
                    SearchGoodsEvent searchGoodsEvent = new SearchGoodsEvent();
                    // Children are scanned in the order setData added them, and the first unit
                    // view with a selection wins, so at most one shop category id goes into the
                    // search. The cast holds because setData adds only CategoryFilterUnitView
                    // children.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        CategoryFilterUnitView unitView = (CategoryFilterUnitView) container.getChildAt(i);
                        ApiShopCatChildModel childModel = (ApiShopCatChildModel) unitView.getSelected();
                        if (childModel != null) {
                            searchGoodsEvent.setShopCatId(childModel.getId());
                            // The true flag and the chosen child's name travel with the search;
                            // picking a child named "Shoes" posts (true, "Shoes", 2).
                            FilterHidePanelEvent filterHidePanelEvent = new FilterHidePanelEvent(true, childModel.getName(), 2);
                            filterHidePanelEvent.setEvent(searchGoodsEvent);
                            EventBus.getDefault().post(filterHidePanelEvent);
                            return;
                        }
                    }
                    // Reached when categories are set but no unit view has a selection. The search
                    // event goes out with no shop category id, together with false and the fixed
                    // panel title.
                    FilterHidePanelEvent filterHidePanelEvent = new FilterHidePanelEvent(false, "店铺分类", 2);
                    filterHidePanelEvent.setEvent(searchGoodsEvent);
                    EventBus.getDefault().post(filterHidePanelEvent);
                }else{
                    FilterHidePanelEvent filterHidePanelEvent = new FilterHidePanelEvent(false, "店铺分类", 2);
                    EventBus.getDefault().post(filterHidePanelEvent);
                }
            }
        });
    }

    public void setData(List<ApiShopCatModel> shopCats) {
        // A null list is ignored and leaves any earlier list and views in place. Views built here
        // are appended to whatever the container already holds.
        if (shopCats != null) {
            this.mShopCats = shopCats;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // One id is drawn per call and handed to every unit view built in this loop, so all of
            // them share it.
            int random = Guid.generateRandomId();
            for (ApiShopCatModel model : shopCats) {
                CategoryFilterUnitView unitView = new CategoryFilterUnitView<ApiShopCatChildModel>(mContext);
                unitView.set(model.getName(), model, random, 4, new SceenUnitViewAdapter.OnSelectListener<ApiShopCatChildModel>() {
                    @Override
                    public void onSelect(TextView tvShow, ApiShopCatChildModel obj) {
                        // The unit's header text shows the picked child's name in place of the
                        // category name.
                        tvShow.setText(obj.getName());
                    }
                });
                unitView.setLayoutParams(layoutParams);
                container.addView(unitView);
            }
        }
    }
}
