/*
 * Builds the view for an index category that shows one full-width image. It takes the category's
 * first data item, sizes an image view from that item's ad height, loads the item's content URL
 * into the view, and passes the same item to ResourceParser when the image is tapped.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.util.NgImageLoader;

public class SingleGraphParser implements IndexParser {

	@Override
	public View parseView(Context mContext, final IndexCategory category) {
		// Only the first entry is used, and an empty data list throws here.
		IndexCategoryItem item =  category.getData().get(0);

        final SimpleDraweeView imgView = new SimpleDraweeView(mContext);  //大图
        imgView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The height is half the item's ad height, converted from dp to pixels; for example, an ad
        // height of 300 gives dip2px(150).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext, item.getAdHeight()/2));
        imgView.setLayoutParams(params);
        imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				ResourceParser.parse(mContext, category.getData().get(0));
			}    
        });
        NgImageLoader.displayImage(item.getContent(), imgView);
		return imgView;
	}

}
