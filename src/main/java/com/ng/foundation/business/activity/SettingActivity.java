/*
 * Settings menu: log out, view member info, check for an app update and open the about screen.
 * Logging out clears the stored user info and returns RESULT_OK so the caller can react to it.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.business.utils.VersionControlerUtil;

/** 
* 名称：SettingActivity.java
* 描述：设置
*/
public class SettingActivity extends BaseActivity {
	private Button loginOutBtn;
	private RelativeLayout memberBtn;
	private RelativeLayout updateBtn;

	@Override
	public int getResourceId() {
		return R.layout.activity_setting;
	}

	@Override
	public void init() {

		loginOutBtn = (Button) findViewById(R.id.activity_setting_loginOutBtn);
		loginOutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//清除用户信息并返回
				UserInfoUtil.clearUserInfo();

				setResult(RESULT_OK);
				finish();
			}
		});
		
		memberBtn = (RelativeLayout) findViewById(R.id.activity_setting_member_btn);
		memberBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
				startActivity(intent);
			}
		});

		updateBtn = (RelativeLayout) findViewById(R.id.business_activity_setting_update_btn);
		updateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a version check from this screen, passing true.
				VersionControlerUtil.checkVersion(SettingActivity.this, true);
			}
		});

		RelativeLayout aboutBtn = (RelativeLayout) findViewById(R.id.business_activity_setting_about);
		aboutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});
	}
}
