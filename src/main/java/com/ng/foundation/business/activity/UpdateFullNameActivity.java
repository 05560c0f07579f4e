/*
 * Lets the user edit their full name and save it to the server. init pre-fills the field from the
 * cached user info. The save button rejects empty input with a toast; otherwise it calls postData
 * on a new thread. postData resends the cached avatar and gender together with the new name. On
 * success it writes the name into the cached user info, sets RESULT_OK and finishes, and the
 * caller uses that result to refresh its display.
 */
package com.ng.foundation.business.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;

public class UpdateFullNameActivity extends BaseActivity {

    private EditText fullNameEt;
    private Button saveBtn;


    @Override
    public int getResourceId() {
        return R.layout.business_activity_full_name;
    }

    @Override
    public void init() {
        fullNameEt = (EditText) findViewById(R.id.business_activity_full_name_et);
        fullNameEt.setText(UserInfoUtil.getUserInfo().getFullName());
        // Puts the cursor after the pre-filled text.
        fullNameEt.setSelection(fullNameEt.getText().length());
        saveBtn = (Button) findViewById(R.id.business_activity_full_name_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fullNameEt.getText()))
                    Toast.makeText(UpdateFullNameActivity.this, "请输入全名", Toast.LENGTH_SHORT).show();
                else
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            postData();
                        }
                    }).start();
            }
        });
    }

    private void postData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Token", UserInfoUtil.getToken());
        requestParams.addQueryStringParameter("avatar", UserInfoUtil.getUserInfo().getAvatar());
        // Gender is cached as display text, so "男" is sent as "0" and any other value, null
        // included, as "1".
        requestParams.addQueryStringParameter("gender", "男".equals(UserInfoUtil.getUserInfo().getGender()) ? "0" : "1");
        requestParams.addQueryStringParameter("fullName", fullNameEt.getText().toString());
        ResourceUtils.getInstance(this).get("http://203.0.113.1:8030/after/buyerinfo/updatebuyer", requestParams,
                BaseModel.class, new HttpListener() {
            @Override
            public void onResult(BaseModel result) {
                // The cache is updated only after the server reports success, using the field's
                // text as it is when the response arrives.
                if (result.getCode() == NgConstants.SUCCESS_CODE) {
                    ApiUserModel model = UserInfoUtil.getUserInfo();
                    model.setFullName(fullNameEt.getText().toString());
                    UserInfoUtil.updateUserInfo(model);
                    setResult(RESULT_OK);
                    finish();
                }
                // The server's message is shown on both success and failure.
                Toast.makeText(UpdateFullNameActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
