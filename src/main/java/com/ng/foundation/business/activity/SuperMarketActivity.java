package com.ng.foundation.business.activity;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;

public class SuperMarketActivity extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_super_market;
    }
}
