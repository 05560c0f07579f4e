/*
 * Shows a popup with two choices, goods or shop. Tapping either one builds a SearchTypeObj, hands
 * it to the mListener inherited from BasePopupWindow, then closes the popup.
 */
package com.ng.foundation.business.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ng.foundation.R;
import com.ng.foundation.entity.EntityObject;
import com.ng.foundation.widget.base.BasePopupWindow;

public class SelectSearchTypeView extends BasePopupWindow {
    private LinearLayout goodsLayout, shopLayout;

    public SelectSearchTypeView(Context context) {
        super(context, R.layout.business_view_search_type);
    }

    @Override
    public void init() {
        goodsLayout = (LinearLayout) findViewById(R.id.business_view_search_goods);
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback and dismiss sit inside this null check, so while no listener
                // is set a tap does nothing, not even close the popup.
                if (mListener != null) {
                    SearchTypeObj searchType = new SearchTypeObj();
                    // The two options differ only in this value (0 here, 1 for the shop option)
                    // and in their display names.
                    searchType.type = 0;
                    searchType.searchTypeName = "商品";
                    mListener.onPopSelected(searchType);
                    dismiss();
                }
            }
        });

        shopLayout = (LinearLayout) findViewById(R.id.business_view_search_shop);
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchTypeObj searchType = new SearchTypeObj();
                    searchType.type = 1;
                    searchType.searchTypeName = "店铺";
                    mListener.onPopSelected(searchType);
                    dismiss();
                }
            }
        });
    }

    /**
     * A non-static inner class, so each instance is tied to the popup that created it. Its type
     * field holds 0 or 1, as set by the two handlers above.
     */
    public class SearchTypeObj implements EntityObject {
        public int type;
        public String searchTypeName;
    }
}
