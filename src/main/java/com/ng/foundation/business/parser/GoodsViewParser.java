/*
 * Builds an OpperateTableView for a home-page category, at full width and wrapped height, and
 * sends each tapped item to ResourceParser.parse.
 */
package com.ng.foundation.business.parser;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.business.ResourceParser;
import com.ng.foundation.business.model.IndexCategory;
import com.ng.foundation.business.model.IndexCategoryItem;
import com.ng.foundation.business.view.OpperateTableView;

public class GoodsViewParser implements IndexParser{

  /* (non-Javadoc)
   * @see com.ng.foundation.business.parser.IndexParser#parseView(android.content.Context, com.ng.foundation.business.model.IndexCategory)
   */
  @Override
  public View parseView(final Context mContext, IndexCategory category)
  {
    // Unlike CycleViewPagerParser, this method does not check mContext or category for null.
    OpperateTableView tableView = new OpperateTableView(mContext);
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    
    tableView.setLayoutParams(params);
    
    // The click listener is attached before initData fills the view from the category. Each click
    // passes the tapped IndexCategoryItem straight to ResourceParser with the captured context.
    tableView.setOnOpperateItemUnitClickListener(new OpperateTableView.OnOpperateItemUnitClickListener()
    {
      
      @Override
      public void onClick(IndexCategoryItem item)
      {
        ResourceParser.parse(mContext, item);
      }
    });
    
    tableView.initData(category);
    
    return tableView;
  }

}
