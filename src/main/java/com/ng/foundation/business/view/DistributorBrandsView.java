/*
 * Fragment that shows a column of brand tabs beside a content area that swaps fragments. setBrands
 * adds one CategoryView per brand, selects the first tab and passes that brand's fragment to
 * initFragment. A later tab click clears every tab's selection, selects the clicked tab and passes
 * its fragment to changeFragment. Fragments are cached by shop id, so going back to a tab reuses
 * the same DistributorGoodsFragment instead of creating a new one.
 */
package com.ng.foundation.business.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseChildFrameFragment;
import com.ng.foundation.business.activity.DistributorGoodsFragment;
import com.ng.foundation.business.model.ApiBrandModel;
import com.ng.foundation.business.model.CategoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorBrandsView extends BaseChildFrameFragment {
    //分类容器
    private LinearLayout tabContaniner;
    //内容展示区
    private LinearLayout contentContainer;
    //存放对应类型的fragment
    private Map<String, Fragment> fragments = new HashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.business_view_distributor_brands;
    }

    @Override
    protected void init(View view) {
        tabContaniner = (LinearLayout) view.findViewById(R.id.fragment_category_tabContainer);
        contentContainer = (LinearLayout) view.findViewById(R.id.fragment_category_content);
    }

    /**
     * 清除tab选中状态
     */
    public void clearSelectedState() {
        for (int i = 0; i < tabContaniner.getChildCount(); i++) {
            View view = tabContaniner.getChildAt(i);
            // Children that are not CategoryView are skipped rather than cast.
            if (view instanceof CategoryView) {
                ((CategoryView) view).setUnSelect();
            }
        }
    }

    /**
     * 获取fragment
     * @param model
     * @return
     */
    public Fragment getFragment(ApiBrandModel model) {
        Fragment result;
        // A null lookup counts as a miss: a new fragment is created, given the shop id as a
        // string, stored in the map and then returned.
        if (fragments.get(model.getShopId()) != null) {
            result = fragments.get(model.getShopId());
        } else {
            result = new DistributorGoodsFragment();
            ((DistributorGoodsFragment) result).setShopId(String.valueOf(model.getShopId()));
            fragments.put(model.getShopId(), result);
        }
        return result;
    }

    public void setBrands(List<ApiBrandModel> brands) {
        // One params instance is shared by every tab: full width, with height wrapping its
        // content.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (final ApiBrandModel brandModel : brands) {
            final CategoryView categoryView = new CategoryView(getActivity());
            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelectedState();
                    categoryView.setOnSelected();
                    changeFragment(getFragment(brandModel));
                }
            });
            categoryView.setLayoutParams(params);
            categoryView.setUnSelect();
            categoryView.setCategoryName(brandModel.getBrandNameCn());
            // The shop id must parse as an integer here; otherwise Integer.valueOf throws
            // NumberFormatException before the tab is added.
            CategoryModel categoryModel = new CategoryModel(Integer.valueOf(brandModel.getShopId()), brandModel.getBrandName());
            categoryView.setTag(categoryModel);
            tabContaniner.addView(categoryView);
        }
        // 没有品牌时没有可选中的
        if (brands.isEmpty()) {
            return;
        }
        //设置第一个选中
        ((CategoryView) tabContaniner.getChildAt(0)).setOnSelected();

        //初始化第一个fragment
        initFragment(getFragment(brands.get(0)));
    }

    @Override
    protected int getFragmentView() {
        // Returns the id of the same content container that init binds as contentContainer.
        return R.id.fragment_category_content;
    }
}
