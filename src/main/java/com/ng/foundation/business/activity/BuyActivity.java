/*
 * Shows a grid of shops, lets the user highlight one, and opens a purchase confirmation dialog
 * from the buy button. The shop list is built in init as ten ShopModel entries whose names end in
 * 0 to 9. The highlighted shop is not stored in any field; it exists only as the colours of the
 * visible grid cells.
 */
package com.ng.foundation.business.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.model.ShopModel;
import com.ng.foundation.widget.BuyConfirmDialog;
import com.ng.foundation.widget.base.CommonAdapter;
import com.ng.foundation.widget.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity{
    private GridView gridView;
    private Button buyBtn;
    @Override
    public void init() {
        gridView = (GridView) findViewById(R.id.activity_buy_gridView);
        // Final so that the adapter's getView can read entries from it by position.
        final List<ShopModel> models  = new ArrayList<ShopModel>();
        for (int i=0;i<10;i++){
            ShopModel model = new ShopModel();
            model.setShopName("辉煌"+i);
            models.add(model);
        }
        gridView.setAdapter(new CommonAdapter<ShopModel>(BuyActivity.this,models) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ShopModel model = models.get(position);
                ViewHolder viewHolder = ViewHolder.get(BuyActivity.this,convertView,parent,R.layout.adapter_view_buy_gridview_item,position);
                TextView nameTv = (TextView) viewHolder.getView(R.id.adapter_view_buy_gridview_item_name);
                nameTv.setText(model.getShopName());
                return viewHolder.getConvertView();
            }
        });
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //remove original color of gridView.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recolours every visible cell: child i of the grid shows adapter position
                // getFirstVisiblePosition() + i, so that sum is compared with the clicked
                // position. Example: with first visible position 4 and a click on position 6,
                // child 2 gets the highlight background and white text, and every other visible
                // cell gets a white background with black text.
                for (int i=0;i<parent.getChildCount();i++){
                    View v = parent.getChildAt(i);
                    TextView titleTv = (TextView) v.findViewById(R.id.adapter_view_buy_gridview_item_name);
                    if (position == parent.getFirstVisiblePosition() + i){
                        v.setBackgroundColor(0xfffe4a00);
                        titleTv.setTextColor(Color.WHITE);
                    }else{
                        v.setBackgroundColor(Color.WHITE);
                        titleTv.setTextColor(Color.BLACK);
                    }
                }
            }
        });
        buyBtn = (Button) findViewById(R.id.activity_buy_btn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each press.
                BuyConfirmDialog dialog = new BuyConfirmDialog(BuyActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_buy;
    }
}
