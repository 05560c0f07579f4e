/*
 * Builds a single-choice list of demand categories fetched over HTTP. Once initView has bound the
 * container, it requests the category list once. When the response arrives, an "all" entry is
 * appended first and checked, followed by one unchecked FilterSelectView per returned category.
 * Clicking any entry unchecks every child of the container and checks the clicked one. It then
 * posts a FilterHidePanelEvent with the entry's label and a DemandTypeChangeEvent with its id; the
 * "all" entry uses an empty id.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.event.DemandTypeChangeEvent;
import com.ng.foundation.business.model.ApiDemandTypeModel;
import com.ng.foundation.business.model.ApiDemandTypeUnit;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.widget.base.BaseCustomView;

import de.greenrobot.event.EventBus;

public class DemandCenterFilterView extends BaseCustomView {
    //分类容器
    private LinearLayout filterViewContainer;

    public DemandCenterFilterView(Context context) {
        super(context);
    }

    public DemandCenterFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.buiness_view_demand_center_filter;
    }

    @Override
    protected void initView(View view, TypedArray array) {
        // The container must be bound before getData runs, because the response callback adds
        // every entry to it.
        filterViewContainer = (LinearLayout) view.findViewById(R.id.business_view_demand_center_filter_container);
        getData();
    }

    /**
     * 清除选中状态
     */
    private void clearCheckFlag() {
        // Casts every child to FilterSelectView, which holds as long as the container has no other
        // children; this class itself only ever adds FilterSelectView instances.
        for (int i = 0; i < filterViewContainer.getChildCount(); i++) {
            View view = filterViewContainer.getChildAt(i);
            ((FilterSelectView) view).setCheckFlag(false);
        }
    }

    private void getData() {
        String url = "http://203.0.113.10:8030/view/reqarticle/reqcataloglist/1";
        // Passes null as the second argument and ApiDemandTypeModel as the response type; onResult
        // then casts the returned BaseModel back to that type.
        ResourceUtils.getInstance(mContext).get(url, null, ApiDemandTypeModel.class, new HttpListener() {

            @Override
            public void onResult(BaseModel model) {
                ApiDemandTypeModel responseModel = (ApiDemandTypeModel) model;
                // The "all" entry is added before the response code is checked, so it appears and
                // starts checked even when the request reports failure or returns an empty list.
                final FilterSelectView item = new FilterSelectView(mContext);
                item.set("全部", true);
                filterViewContainer.addView(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCheckFlag();
                        item.setCheckFlag(true);
                        EventBus.getDefault().post(
                                new FilterHidePanelEvent(true, "全部", 1));
                        EventBus.getDefault().post(
                                new DemandTypeChangeEvent(""));
                    }
                });
                // Category entries are added only for a success code with a non-null, non-empty
                // list; otherwise the container holds just the "all" entry.
                if (responseModel.getCode() == NgConstants.SUCCESS_CODE && responseModel.getData() != null && responseModel.getData().size() > 0) {
                    // unit and filterSelectView are final per iteration, so each listener captures
                    // its own category. With three categories, clicking the third entry posts the
                    // third unit's name and id.
                    for (final ApiDemandTypeUnit unit : responseModel.getData()) {
                        final FilterSelectView filterSelectView = new FilterSelectView(mContext);
                        filterSelectView.set(unit.getReqCatalogName(), false);
                        filterSelectView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCheckFlag();
                                filterSelectView.setCheckFlag(true);
                                EventBus.getDefault().post(new FilterHidePanelEvent(true, unit.getReqCatalogName(), 1));
                                EventBus.getDefault().post(new DemandTypeChangeEvent(unit.getId()));
                            }
                        });
                        filterViewContainer.addView(filterSelectView);
                    }
                }
            }
        });
    }
}
