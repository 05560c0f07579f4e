/*
 * Second registration step. It takes the phone number passed from the previous screen and checks
 * the SMS code and the two password fields. It then sends the number, the code and an MD5 hash of
 * the password to the register endpoint, and on a response with data it returns RESULT_OK to its
 * caller and closes. A resend button requests a new code and is then locked by a countdown that
 * ticks once per second on a single-thread scheduler, with each tick posted back to the UI thread.
 * init wires both buttons and starts the first countdown, and onDestroy shuts the scheduler down.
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

public class Register1Activity extends BaseActivity {

	private EditText passEt;
	private EditText passEt1;
	private EditText randomCodeEt;
	private Button nextBtn;
	private Button resendBtn;
	private String phone;
	/**
	 * Single worker thread that runs the countdown ticks. It is shut down in onDestroy.
	 */
	private ScheduledExecutorService executorService = Executors
			.newSingleThreadScheduledExecutor();
	/**
	 * Seconds left on the resend countdown. It counts from 60 down to 0, then is reset to 60 for
	 * the next run.
	 */
	private int second = 60;

	/**
	 * Handle of the running countdown, cancelled by the tick that finds second at zero.
	 */
	private ScheduledFuture future = null;

	@Override
	public void init() {
		// Phone number from the previous step's extras, sent with both the register request and
		// the resend request.
		phone = getStringParams("phone");
		nextBtn = (Button) findViewById(R.id.activity_register_1_nextstep);
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: code, password, confirmation,
				// then equality. An empty code is therefore reported even if the passwords also
				// differ.
				if (TextUtils.isEmpty(randomCodeEt.getText())) {
					Toast.makeText(Register1Activity.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(passEt.getText())) {
					Toast.makeText(Register1Activity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(passEt1.getText())) {
					Toast.makeText(Register1Activity.this, "请再次输入密码",
							Toast.LENGTH_SHORT).show();
				} else if (!passEt.getText().toString()
						.equals(passEt1.getText().toString())) {
					Toast.makeText(Register1Activity.this, "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();
				} else {

					// 调用注册接口
					RequestParams requestParams = new RequestParams();
					requestParams.addQueryStringParameter("mobile", phone);
					requestParams.addQueryStringParameter("authCode",
							randomCodeEt.getText().toString());
					// Only the MD5 hash of the password is sent, never the plain text.
					requestParams.addQueryStringParameter("password",
							Md5.MD5Encode(passEt.getText().toString()));
					String url = "http://203.0.113.10:8030/view/buyerinfo/registerstep3";
					ResourceUtils.getInstance(Register1Activity.this).get(url,
							requestParams, ApiUserLogin.class,
							new HttpListener() {

								@Override
								public void onResult(BaseModel result) {
									ApiUserLogin apiUserLogin = (ApiUserLogin) result;
									// Success is judged by non-null data rather than by the
									// response code, and the server message is shown in both
									// cases.
									if (apiUserLogin != null
											&& apiUserLogin.getData() != null) {
										// RESULT_OK tells RegisterActivity to close as well, so
										// the whole register flow unwinds.
										setResult(RESULT_OK);
										finish();
									}
									Toast.makeText(Register1Activity.this,
											result.getMsg(), Toast.LENGTH_SHORT)
											.show();
								}
							});
				}
			}
		});
		resendBtn = (Button) findViewById(R.id.activity_register_1_resend);
		resendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("mobile", phone);
				requestParams.addQueryStringParameter("codeType", "2002");
				ResourceUtils.getInstance(Register1Activity.this).get(
						"http://203.0.113.10:8030/view/buyerinfo/sendmsg", requestParams,
						ApiGetMessage.class, new HttpListener() {
							@Override
							public void onResult(BaseModel result) {
								// The toast and a new countdown follow every response, without
								// checking its code.
								Toast.makeText(Register1Activity.this,
										"已发送验证码，请注意查收", Toast.LENGTH_SHORT).show();
								initResendBtn();
							}
						});
			}
		});
		initResendBtn();
		// The fields are looked up after the listeners are attached. The listeners read them only
		// when clicked, which happens after init returns.
		passEt = (EditText) findViewById(R.id.activity_register_passwordEt);
		passEt1 = (EditText) findViewById(R.id.activity_register_passwordEt_1);
		randomCodeEt = (EditText) findViewById(R.id.activity_register_1_randonCodeEt);
	}

	/**
	 * Disables the resend button and schedules a tick every second, starting at once; each tick is
	 * posted to the UI thread because views may only be touched there. Starting from 60, the label
	 * shows 60秒 down to 1秒 over 60 ticks, and the 61st tick, about 60 s later, re-enables the
	 * button.
	 */
	private void initResendBtn() {
		resendBtn.setEnabled(false);
		future = executorService.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (second == 0) {
							resendBtn.setEnabled(true);
							resendBtn.setText("重发验证码");
							second = 60;
							// Cancelling stops further ticks while the executor stays alive for
							// the next countdown.
							future.cancel(true);
						} else {
							String text = second + "秒";
							resendBtn.setText(text);
							second--;
						}
					}
				});

			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	@Override
	protected void onDestroy() {
		// Stops the scheduled ticks once the activity is destroyed.
		executorService.shutdownNow();
		super.onDestroy();
	}

	@Override
	public int getResourceId() {
		return R.layout.activity_register_1;
	}

}
