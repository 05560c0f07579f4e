/*
 * Lets a user set a new password for the phone number passed in under "phone", using an SMS code.
 * init wires the next button to check the inputs and submit them, and the resend button to request
 * a new code. It also starts the 60-second resend cooldown as soon as the screen opens.
 * initResendBtn disables the button and schedules a once-a-second update on the UI thread; the
 * update counts second down and re-enables the button at zero. onDestroy shuts the scheduler down.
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
import com.ng.foundation.business.model.ApiGetMessage;
import com.ng.foundation.business.model.ApiUserLogin;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.Md5;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ForgetPass1Activity extends BaseActivity {

    private String phone;
    private Button nextBtn;
    private EditText passEt;
    private EditText passEt1;
    private EditText randomCodeEt;
    private Button resendBtn;
    private ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Seconds left in the cooldown. It is reset to 60 when it reaches zero, so the next cooldown
     * starts full.
     */
    private int second = 60;
    /**
     * Handle of the running countdown; its own task cancels it when second reaches zero.
     */
    private ScheduledFuture future = null;

    @Override
    public void init() {
        phone = getStringParams("phone");
        nextBtn = (Button) findViewById(R.id.business_activity_forget_pass_1_next_step);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: code, password, repeated password, then whether the two
                // match. The first failure shows a toast and stops the submit.
                if (TextUtils.isEmpty(randomCodeEt.getText())) {
                    Toast.makeText(ForgetPass1Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(passEt.getText())) {
                    Toast.makeText(ForgetPass1Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(passEt1.getText())) {
                    Toast.makeText(ForgetPass1Activity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(passEt.getText().toString().equals(passEt1.getText().toString()))) {
                    Toast.makeText(ForgetPass1Activity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter("mobile", phone);
                // caseCode "2003" is the same value that the resend request sends as codeType.
                requestParams.addQueryStringParameter("caseCode", "2003");
                requestParams.addQueryStringParameter("authCode", randomCodeEt.getText().toString());
                // The new password is sent as the MD5 hash of the typed text.
                requestParams.addQueryStringParameter("password", Md5.MD5Encode(passEt.getText().toString()));
                String url = "http://203.0.113.10:8030/view/buyerinfo/modifypwd3";
                ResourceUtils.getInstance(ForgetPass1Activity.this).get(url, requestParams, ApiUserLogin.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        ApiUserLogin apiUserLogin = (ApiUserLogin) result;
                        // Only a response carrying data counts as success; the caller then gets
                        // RESULT_OK and this screen closes. The server's message is shown in
                        // either case.
                        if (apiUserLogin != null && apiUserLogin.getData() != null) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        Toast.makeText(ForgetPass1Activity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });

        resendBtn = (Button) findViewById(R.id.business_activity_forget_pass_1_resend);
        resendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams = new RequestParams();
                requestParams.addQueryStringParameter("mobile", phone);
                requestParams.addQueryStringParameter("codeType", "2003");
                String url = "http://203.0.113.10:8030/view/buyerinfo/sendmsg";
                ResourceUtils.getInstance(ForgetPass1Activity.this).get(url, requestParams, ApiGetMessage.class, new HttpListener() {
                    @Override
                    public void onResult(BaseModel result) {
                        // Once the send request returns, a toast is shown and the cooldown starts
                        // again.
                        Toast.makeText(ForgetPass1Activity.this, "已发送验证码，请注意查收", Toast.LENGTH_SHORT).show();
                        initResendBtn();
                    }
                });
            }
        });
        // The resend button is disabled for the first 60 seconds after the screen opens.
        initResendBtn();

        // These fields are assigned after the click listeners are set up; the listeners only read
        // them on a click, which comes after init returns.
        passEt = (EditText) findViewById(R.id.business_activity_forget_pass_1_passwordEt);
        passEt1 = (EditText) findViewById(R.id.business_activity_forget_pass_1_passwordEt_1);

        randomCodeEt = (EditText) findViewById(R.id.business_activity_forget_pass_1_randonCodeEt);

    }

    private void initResendBtn() {
        resendBtn.setEnabled(false);
        // Trace: the first tick runs at once and shows 60, and later ticks show 59 down to 1. The
        // 61st tick finds 0, re-enables the button, resets second and cancels the task. second is
        // only changed inside runOnUiThread, so the updates never overlap.
        future = executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ForgetPass1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (second == 0) {
                            resendBtn.setEnabled(true);
                            resendBtn.setText("重发验证码");
                            second = 60;
                            future.cancel(true);
                        } else {
                            String tip = String.valueOf(second) + "秒";
                            resendBtn.setText(tip);
                            second--;
                        }
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer posts updates to a destroyed screen.
        executorService.shutdownNow();
        super.onDestroy();
    }

    @Override
    public int getResourceId() {
        return R.layout.business_activity_forget_pass_1;
    }
}
