/*
 * Signs a buyer in with an account and password, remembers the account for next time, and links to
 * password recovery and registration. A successful login stores the returned user object under
 * "user_info", sets RESULT_OK and closes. The recovery and registration screens are both started
 * with REQUEST_TO_FINISH. When either returns RESULT_OK, this screen closes too.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiUserLogin;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.Md5;
import com.ng.foundation.util.SharedPreferenceHelper;

// 登录界面
public class LoginActivity extends BaseActivity {

    private EditText usernameTv;
    private EditText passwordTv;

    private Button loginBtn;
    private Button registBtn;
    private Button forgetPassBtn;

    @Override
    public void init() {
        loginBtn = (Button) findViewById(R.id.activity_login_loginBtn);

        usernameTv = (EditText) findViewById(R.id.activity_login_usernameTv);
        // 默认显示历史账号
        if(!TextUtils.isEmpty(SharedPreferenceHelper.getInstance().loadKey("user_name"))){
            usernameTv.setText(SharedPreferenceHelper.getInstance().loadKey("user_name"));
            // Places the cursor after the prefilled text, so the user keeps typing at the end.
            usernameTv.setSelection(usernameTv.getText().length());
        }

        passwordTv = (EditText) findViewById(R.id.activity_login_passwordTv);
        // 默认显示历史密码（旧版本保存的，登录成功后清除）
        if(!TextUtils.isEmpty(SharedPreferenceHelper.getInstance().loadKey("password"))){
            passwordTv.setText(SharedPreferenceHelper.getInstance().loadKey("password"));
            passwordTv.setSelection(passwordTv.getText().length());
        }

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread. The account text is sent as typed, and the
                        // password is sent only after Md5.MD5Encode.
                        RequestParams params = new RequestParams();
                        params.addQueryStringParameter("buyerAccount", usernameTv.getText().toString());
                        params.addQueryStringParameter("password", Md5.MD5Encode(passwordTv.getText().toString()));

                        ResourceUtils.getInstance(LoginActivity.this).get("http://203.0.113.10:8030/view/buyerinfo/login", params, ApiUserLogin.class, new HttpListener() {
                            @Override
                            public void onResult(BaseModel model) {
                                ApiUserLogin userModel = (ApiUserLogin) model;
                                // A null data object marks a failed login whatever the code is.
                                // The server's message is shown and the form stays open.
                                if(userModel.getData() == null){
                                    Toast.makeText(LoginActivity.this, userModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }else{
                                    // 保存用户信息
                                    SharedPreferenceHelper.getInstance().saveObject("user_info", userModel.getData());
                                    // 保存账号；密码不以明文保存，清除以前保存的
                                    SharedPreferenceHelper.getInstance().saveKey("user_name", usernameTv.getText().toString());
                                    // After this, the prefill in init finds no password and leaves
                                    // the field empty on the next visit.
                                    SharedPreferenceHelper.getInstance().removeKey("password");

                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                        }});
                    }
                }).start();
            }
        });

        forgetPassBtn = (Button) findViewById(R.id.activity_login_forget_pass);
        forgetPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetPassActivity.class);
                // REQUEST_TO_FINISH lets onActivityResult close the login screen once recovery
                // reports success.
                startActivityForResult(intent, NgConstants.REQUEST_TO_FINISH);
            }
        });

        registBtn = (Button) findViewById(R.id.activity_login_registBtn);
        registBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, NgConstants.REQUEST_TO_FINISH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recovery and registration share this request code, so RESULT_OK from either one ends
        // login. Here the screen finishes without calling setResult itself.
        if(requestCode == NgConstants.REQUEST_TO_FINISH && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back just finishes the screen and consumes the key. No result is set, so a caller that
        // started this screen for a result receives RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_login;
    }
}
