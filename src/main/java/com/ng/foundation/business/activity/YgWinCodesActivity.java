/*
 * An activity with an empty init whose getResourceId returns 0.
 */
package com.ng.foundation.business.activity;

import com.ng.foundation.activity.BaseActivity;

public class YgWinCodesActivity extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public int getResourceId() {
        return 0;
    }
}
