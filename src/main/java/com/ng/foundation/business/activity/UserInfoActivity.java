/*
 * Shows the cached buyer profile (avatar, account, full name, gender) and lets the user change
 * gender in place or open screens to edit the full name or delivery addresses. Gender changes go
 * through postData. postData always sends all three profile fields, filling the unchanged ones
 * from the cached user info, and calls the caller's listener only on a success code. On success
 * the gender label and the cached profile are updated. When a child screen returns RESULT_OK, the
 * full name label is reloaded from the cache.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.DialogUtil;
import com.ng.foundation.util.NgImageLoader;

public class UserInfoActivity extends BaseActivity {
    private SimpleDraweeView imgView;
    private TextView tvAccount, tvFullName, tvGender;
    private LinearLayout genderBtn, fullNameBtn, shippingBtn;

    @Override
    public int getResourceId() {
        return R.layout.business_activity_user_info;
    }

    @Override
    public void init() {

        tvAccount = (TextView) findViewById(R.id.business_activity_user_info_account);
        tvGender = (TextView) findViewById(R.id.business_activity_user_info_gender);
        tvFullName = (TextView) findViewById(R.id.business_activity_user_info_full_name);
        imgView = (SimpleDraweeView) findViewById(R.id.business_activity_user_info_img);
        // Every displayed value comes from the locally cached user info, not from a server fetch.
        NgImageLoader.displayImage(UserInfoUtil.getUserInfo().getAvatar(), imgView);
        tvAccount.setText(UserInfoUtil.getUserInfo().getBuyerAccount());
        tvFullName.setText(UserInfoUtil.getUserInfo().getFullName());
        fullNameBtn = (LinearLayout) findViewById(R.id.business_activity_user_info_full_name_layout);
        fullNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, UpdateFullNameActivity.class);
                // The shipping screen uses the same request code 2; onActivityResult checks only
                // resultCode.
                startActivityForResult(intent, 2);
            }
        });
        tvGender.setText(UserInfoUtil.getUserInfo().getGender());
        genderBtn = (LinearLayout) findViewById(R.id.business_activity_user_info_gender_layout);
        genderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels and codes are parallel arrays, so onSelect's value is the code "0" or "1"
                // matching the chosen label.
                DialogUtil.showListDialog(UserInfoActivity.this, "修改性别", new String[]{"男", "女"}, new String[]{"0", "1"}, new DialogUtil.OnSelectListDialog() {
                    @Override
                    public void onSelect(String key, final String value) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                postData(1, value, new HttpListener() {
                                    @Override
                                    public void onResult(BaseModel result) {
                                        // The code is turned back into display text before caching
                                        // because the cache holds gender as text; for example,
                                        // value "1" sets the label to "女".
                                        if (value.equals("0")) {
                                            tvGender.setText("男");
                                        }
                                        if (value.equals("1")) {
                                            tvGender.setText("女");
                                        }
                                        ApiUserModel userModel = UserInfoUtil.getUserInfo();
                                        // Reads the text just set on the label, so the cached
                                        // value matches what is shown.
                                        userModel.setGender(tvGender.getText().toString());
                                        UserInfoUtil.updateUserInfo(userModel);
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
        });
        shippingBtn = (LinearLayout) findViewById(R.id.business_activity_user_info_shipping_btn);
        shippingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, ShippingMgrActivity.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the full name is refreshed. UpdateFullNameActivity writes the new name to the cache
        // before returning RESULT_OK, so reading the cache here picks it up.
        if (resultCode == RESULT_OK) {
            tvFullName.setText(UserInfoUtil.getUserInfo().getFullName());
        }
    }

    // type: 0 updates the avatar, 1 the gender, 2 the full name; the other fields keep their stored values
    private void postData(int type, String param, final HttpListener mHttpListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Token", UserInfoUtil.getToken());
        // Each case sends gender as a code: cached text "男" becomes "0" and anything else "1".
        // Only the field chosen by type takes param. Any other type adds no query parameters, only
        // the token header.
        switch (type) {
            case 0:
                requestParams.addQueryStringParameter("gender", "男".equals(UserInfoUtil.getUserInfo().getGender()) ? "0" : "1");
                requestParams.addQueryStringParameter("fullName", UserInfoUtil.getUserInfo().getFullName());
                requestParams.addQueryStringParameter("avatar", param);
                break;
            case 1:
                requestParams.addQueryStringParameter("gender", param);
                requestParams.addQueryStringParameter("fullName", UserInfoUtil.getUserInfo().getFullName());
                requestParams.addQueryStringParameter("avatar", UserInfoUtil.getUserInfo().getAvatar());
                break;
            case 2:
                requestParams.addQueryStringParameter("gender", "男".equals(UserInfoUtil.getUserInfo().getGender()) ? "0" : "1");
                requestParams.addQueryStringParameter("fullName", param);
                requestParams.addQueryStringParameter("avatar", UserInfoUtil.getUserInfo().getAvatar());
                break;
        }
        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/after/buyerinfo/updatebuyer", requestParams,
                BaseModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                // The listener runs only on success; a failure just shows the toast.
                if (result.getCode() == NgConstants.SUCCESS_CODE && mHttpListener != null) {
                    mHttpListener.onResult(result);
                }
                // The server's message is shown whether or not the update succeeded.
                Toast.makeText(UserInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
