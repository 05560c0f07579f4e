/*
 * Shows top-level categories as a column of tabs, with the selected category's content in the
 * fragment container. init wires the scan and search entries and requests the categories under id
 * "0". The answer adds one CategoryView per category, each tagged with its position and name. The
 * first tab is then selected and its fragment installed with initFragment. A tab click clears
 * every selection, marks that tab and switches content with changeFragment. Content fragments are
 * cached by category id in a map, so each category's fragment is created once. A scan result
 * returns through onActivityResult and is handed to EncodeUrlParser.
 */
package com.ng.foundation.business.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseChildFrameFragment;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.activity.SearchActivity;
import com.ng.foundation.business.model.ApiCategoryContentModel;
import com.ng.foundation.business.model.ApiCategoryModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.model.CategoryModel;
import com.ng.foundation.business.parser.EncodeUrlParser;
import com.ng.foundation.business.view.CategoryView;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.component.zbar.lib.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class CategoryFragment extends BaseChildFrameFragment {
    // 内容容器
    private LinearLayout contentContainer;
    // tab容器
    private LinearLayout tabContaniner;
    /**
     * Maps a category id to its content fragment, filled lazily by getFragment.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    private LinearLayout searchLayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_category;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one used to start the scan below. A cancelled scan or a missing
        // result extra does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // 处理扫描结果
            if (data != null && data.getExtras() != null) {
                String scanStr = data.getExtras().getString("result");
                EncodeUrlParser.parseUrl(getActivity(), scanStr);
            }
        }
    }

    @Override
    protected void init(View view) {
        ImageView scanImg = (ImageView) view.findViewById(R.id.business_fragment_category_scan);
        scanImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // CLEAR_TOP closes any activities above an existing CaptureActivity in the task
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 2);
            }
        });
        tabContaniner = (LinearLayout) view.findViewById(R.id.fragment_category_tabContainer);
        contentContainer = (LinearLayout) view.findViewById(R.id.fragment_category_content);

        searchLayout = (LinearLayout) view.findViewById(R.id.fragment_category_search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // "0" asks for the first level; each tab's own id is later used by its content fragment
        // for the next level.
        getData("0");
    }

    /**
     * Example: the first tap on id 7 creates a fragment with parent id "7" and stores it, and
     * later taps on that tab get the same instance back.
     */
    public Fragment getFragment(ApiCategoryContentModel model) {
        if (null != fragments.get(model.getId())) {
            return fragments.get(model.getId());
        } else {
            Fragment fragment = new CategoryContentFragment();
            ((CategoryContentFragment) fragment).setParentId(String.valueOf(model.getId()));
            fragments.put(model.getId(), fragment);
            return fragment;
        }
    }

    /**
     * 清除所有项的选中状态
     */
    public void clearSelectedState() {
        // Only CategoryView children are cleared, so other views in the container are left alone.
        for (int i = 0; i < tabContaniner.getChildCount(); i++) {
            View v = tabContaniner.getChildAt(i);
            if (v instanceof CategoryView) {
                ((CategoryView) v).setUnSelect();
            }
        }
    }

    /**
     * Names the content container as the view the base class uses for the child fragments.
     */
    @Override
    protected int getFragmentView() {
        return R.id.fragment_category_content;
    }

    private void getData(String mmCatId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("mmCatId", mmCatId);

        ResourceUtils.getInstance(getActivity()).get("http://203.0.113.10:8030/view/mmcat/findmmcats", params,
                ApiCategoryModel.class, new HttpListener() {

                    @Override
                    public void onResult(BaseModel result) {
                        final ApiCategoryModel model = (ApiCategoryModel) result;
                        if (NgConstants.SUCCESS_CODE == model.getCode()) {
                            // A success with no categories adds no tabs and installs no fragment.
                            if (null != model.getData() && model.getData().size() > 0) {
                                // tabIndex is the tab's position, which is stored in its tag together
                                // with the name.
                                int tabIndex = 0;
                                // One LayoutParams object is shared by every tab: full width, with
                                // height fitted to the content.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                for (final ApiCategoryContentModel contentModel : model.getData()) {
                                    final CategoryView categoryView = new CategoryView(
                                            getActivity());

                                    categoryView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            clearSelectedState();
                                            categoryView.setOnSelected();

                                            changeFragment(getFragment(contentModel));
                                        }
                                    });
                                    categoryView.setLayoutParams(params);
                                    // Every tab starts unselected; the first one is selected after
                                    // the loop.
                                    categoryView.setUnSelect();
                                    categoryView.setCategoryName(contentModel.getName());
                                    CategoryModel categoryModel = new CategoryModel(tabIndex, contentModel.getName());

                                    categoryView.setTag(categoryModel);
                                    tabContaniner.addView(categoryView);
                                    tabIndex++;
                                }

                                ((CategoryView) tabContaniner.getChildAt(0)).setOnSelected();
                                // Shows the first category's content without a click, matching the
                                // tab selected above.
                                initFragment(getFragment(model.getData().get(0)));
                            }
                        }
                    }
                });
    }
}
