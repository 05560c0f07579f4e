/*
 * Builds a carousel view for a home-page category. Each category item becomes a CycleObject whose
 * url is the item's content, and tapping slide n sends category item n to ResourceParser.parse.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.entity.CycleObject;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.cycleViewPager.CycleViewPager;

/**
 * @Description 轮播图片解析
 */
public class CycleViewPagerParser implements IndexParser
{

    public CycleViewPagerParser() {

    }

    @Override
    public View parseView(final Context mContext, final IndexCategory category) {

        // Returns null for a missing context or category, before any view is made.
        if (category == null || mContext == null) return null;
        CycleViewPager cycleViewPager = new CycleViewPager(mContext);

        // The height is half the category height, taken as dip and then converted to pixels; for
        // example, a height of 300 gives 150 dip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, category.getHeight() / 2));

        cycleViewPager.setLayoutParams(params);

        cycleViewPager.setData(category.getData(), new CycleViewPager.CycleWrapperListener() {

            @Override
            public CycleObject wrapper(EntityObject obj) {

                // The cast assumes every item in category.getData() is an IndexCategoryItem.
                IndexCategoryItem item = (IndexCategoryItem) obj;

                CycleObject cycleObject = new CycleObject();

                cycleObject.setUrl(item.getContent());

                cycleObject.setData(obj);

                return cycleObject;
            }

        }, new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void onImageClick(CycleObject item, int postion, View imageView) {

                // Fetches the item again from category.getData() by postion, instead of reading
                // the data stored in the clicked CycleObject.
                ResourceParser.parse(mContext, category.getData().get(postion));

            }

        });

        return cycleViewPager;
    }
}
