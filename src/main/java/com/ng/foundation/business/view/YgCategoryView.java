/*
 * Turns the sort panel into a category panel: it overrides initView without calling super, so the
 * four sort items are not added, then adds a checked All item and fetches categories in the
 * background, appending one unchecked item per category. All items use menu 2 and post a
 * YgSearchEvent with a category id and no sort value.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.Api;
import com.ng.foundation.business.event.YgSearchEvent;
import com.ng.foundation.business.model.ApiYgCategoryDataModel;
import com.ng.foundation.business.model.ApiYgCategoryModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

/**
 * 云购的商品分类面板：分类取自服务器，第一项为全部
 */
public class YgCategoryView extends YgSortView {

    public YgCategoryView(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        container = (LinearLayout) view.findViewById(R.id.business_view_demand_center_filter_container);
        // Added before the request, so it stays even if the fetch fails.
        addItem("全部", true, 2, new YgSearchEvent("0", null));
        ResourceUtils.getInstance(mContext).get(Api.API_GET_YG_CATEGORY, null, ApiYgCategoryModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                ApiYgCategoryModel model = (ApiYgCategoryModel) result;
                // A non-success code or null data leaves only the All item; on a network failure
                // ResourceUtils shows its toast instead of calling here.
                if (model.getCode() == NgConstants.SUCCESS_CODE && model.getData() != null) {
                    for (ApiYgCategoryDataModel category : model.getData()) {
                        addItem(category.getName(), false, 2, new YgSearchEvent(category.getId(), null));
                    }
                }
            }
        });
    }
}
