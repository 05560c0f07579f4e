/*
 * An activity whose init does nothing and whose getResourceId returns 0.
 */
package com.ng.foundation.business.activity;

import com.ng.foundation.activity.BaseActivity;

/**
 * 个人资料界面
 */
public class PersonalInfoActivity extends BaseActivity {



    @Override
    public void init() {

    }

    @Override
    public int getResourceId() {
        return 0;
    }
}
