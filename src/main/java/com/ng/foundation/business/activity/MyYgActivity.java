/*
 * Shows the user's records in five tabs: four MyYgItemView lists built with filters -1 to 2, plus
 * a MyWinRecordView for won goods. Selecting a tab requests page 1 of whichever view it holds. The
 * starting tab comes from the "type" extra. A shipping-address result from a screen started with
 * REQUEST_TO_SHIPPING is passed to the win-record view.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiDeliveryadressContent;
import com.ng.foundation.business.view.MyWinRecordView;
import com.ng.foundation.business.view.MyYgItemView;
import com.ng.foundation.widget.NgTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝记录
 * <p/>
 * demand
 */
public class MyYgActivity extends BaseActivity {

    private NgTabView tabView;

    /**
     * Kept as a field so onActivityResult can hand the returned address to this tab.
     */
    private MyWinRecordView myWinRecordView;

    @Override
    public void init() {
        tabView = (NgTabView) findViewById(R.id.business_activity_my_yg);

        String[] menuNames = {"全部", "进行中", "即将揭晓", "揭晓","获得商品"};
        List<View> mViews = new ArrayList<View>();
        mViews.add(new MyYgItemView(this,-1));
        mViews.add(new MyYgItemView(this,0));
        mViews.add(new MyYgItemView(this,1));
        mViews.add(new MyYgItemView(this,2));
        myWinRecordView = new MyWinRecordView(this);
        mViews.add(myWinRecordView);

        tabView.setViews(menuNames, mViews);
        tabView.setOnPageSelectedListener(new NgTabView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int currentIndex, View selectedView) {
                // The tab list mixes two view types, so each is identified by instanceof before
                // its own getData is called.
                if(selectedView instanceof MyYgItemView){
                    MyYgItemView itemView = (MyYgItemView) selectedView;
                    itemView.getData(1);
                }
                if(selectedView instanceof MyWinRecordView){
                    MyWinRecordView itemView = (MyWinRecordView) selectedView;
                    itemView.getData(1);
                }
            }
        });

        if(getIntent() != null && getIntent().getExtras() != null ){
            // Defaults to 0, the first tab, when "type" is absent.
            int index = getIntent().getExtras().getInt("type");
            tabView.setIndex(index);
        }else{
            tabView.setIndex(0);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_my_yg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires RESULT_OK, the shipping request code and non-null extras; anything else is
        // ignored.
        if ( RESULT_OK == resultCode && NgConstants.REQUEST_TO_SHIPPING == requestCode
                && null != data && null != data.getExtras()) {
            // The address object arrives under "param_buyer_id"; a null value leaves the
            // win-record view untouched.
            ApiDeliveryadressContent content  = (ApiDeliveryadressContent) data.getExtras().getSerializable("param_buyer_id");
            if(content != null){
                myWinRecordView.updateModels(content);
            }
        }

    }
}
