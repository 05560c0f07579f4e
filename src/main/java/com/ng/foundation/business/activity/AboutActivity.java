/*
 * Shows the app's version name, read through PhoneUtil, in this screen's layout; init fills the
 * text view supplied by the layout that getResourceId names.
 */
package com.ng.foundation.business.activity;

import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.util.PhoneUtil;

public class AboutActivity extends BaseActivity {
    @Override
    public void init() {
        TextView versionTv = (TextView) findViewById(R.id.business_activity_about_version);
        versionTv.setText(PhoneUtil.getVersionName(this));
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_about;
    }
}
