/*
 * Builds a four-column grid of icon-and-title cells from a category's items. Each cell's image is
 * sized by the item's own adWidth and adHeight, and a tapped item is sent to ResourceParser.parse.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ng.foundation.R;
import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.util.NgImageLoader;
import com.ng.foundation.widget.NgGridView;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

public class MenuViewParser implements IndexParser{

  @Override
  public View parseView(final Context mContext, final IndexCategory category){
    NgGridView gridView = new NgGridView(mContext);
    gridView.setNumColumns(4);
    gridView.setBackgroundColor(Color.WHITE);
    // Adds 10 dip of horizontal padding on each side, converted to pixels; top and bottom padding
    // stay 0.
    gridView.setPadding(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
    // A transparent selector draws nothing when a cell is pressed or selected.
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    gridView.setAdapter(new CommonAdapter<IndexCategoryItem>(mContext,category.getData()) {
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    	    // Each cell uses R.layout.view_app_item, and its title and image views are read by id
    	    // from the holder.
    	    ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,R.layout.view_app_item, position);
    	    IndexCategoryItem info = mDatas.get(position);
    	    TextView tvName = (TextView) viewHolder.getView(R.id.view_app_time_name);
    	    tvName.setText(info.getTitle());
    	    SimpleDraweeView imgView = (SimpleDraweeView)viewHolder.getView(R.id.view_app_item_img);
    	    // adWidth and adHeight go straight into LayoutParams, which take pixels, so a size of
    	    // 80 by 80 is 80 px on every screen density, not 80 dip.
    	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(info.getAdWidth(), info.getAdHeight());
    	    params.gravity = Gravity.CENTER;
    	    imgView.setLayoutParams(params);
    	    NgImageLoader.displayImage(info.getContent(), imgView);
    	    return viewHolder.getConvertView();
    	}
	});
    
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
	        // Looks the item up in category.getData() by grid position, so it relies on the grid
	        // showing that list in the same order.
	        ResourceParser.parse(mContext, category.getData().get(position));			
		}
	});
    return gridView;
  }

}
