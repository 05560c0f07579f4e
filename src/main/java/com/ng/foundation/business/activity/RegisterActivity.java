/*
 * First registration step. The next button is enabled only while the typed text passes the
 * mobile-number check, and clicking it asks the server to send a verification code. On a success
 * code it opens Register1Activity with the number and waits for its result. When that step reports
 * RESULT_OK, this screen also returns RESULT_OK and closes.
 */
package com.ng.foundation.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;
import com.ng.foundation.business.NgConstants;
import com.ng.foundation.business.model.ApiGetMessage;
import com.ng.foundation.business.model.BaseModel;
import com.ng.foundation.component.http.HttpListener;
import com.ng.foundation.component.http.ResourceUtils;
import com.ng.foundation.util.ValidateUtil;

public class RegisterActivity extends BaseActivity {

	private EditText phoneEt;
	private Button nextBtn;

	@Override
	public void init() {
		nextBtn = (Button) findViewById(R.id.activity_login_nextstep);
		phoneEt = (EditText) findViewById(R.id.activity_login_phoneEt);
		phoneEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the button state always tracks the current text; an
				// empty or invalid number disables it.
				if (ValidateUtil.isMobile(phoneEt.getText().toString())) {
					nextBtn.setEnabled(true);
				} else {
					nextBtn.setEnabled(false);
				}

			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RequestParams requestParams = new RequestParams();
				requestParams.addQueryStringParameter("mobile", phoneEt
						.getText().toString());
				// Same codeType as the resend request in Register1Activity.
				requestParams.addQueryStringParameter("codeType", "2002");
				ResourceUtils.getInstance(RegisterActivity.this).get(
						"http://203.0.113.10:8030/view/buyerinfo/sendmsg", requestParams,
						ApiGetMessage.class, new HttpListener() {
							@Override
							public void onResult(BaseModel result) {
								ApiGetMessage apiGetMessage = (ApiGetMessage) result;
								// Only a response whose code equals SUCCESS_CODE moves on to the
								// next step; any other response shows the server's message.
								if (apiGetMessage != null
										&& apiGetMessage.getCode() == NgConstants.SUCCESS_CODE) {
									Toast.makeText(RegisterActivity.this,
											"已发送验证码，请注意查收", Toast.LENGTH_SHORT)
											.show();
									Intent intent = new Intent(
											RegisterActivity.this,
											Register1Activity.class);
									Bundle bundle = new Bundle();
									bundle.putString("phone", phoneEt
											.getText().toString());
									intent.putExtras(bundle);
									// Started for a result so that onActivityResult can close this
									// screen once registration finishes.
									startActivityForResult(intent, NgConstants.REQUEST_TO_FINISH);
								} else {
									Toast.makeText(RegisterActivity.this,
											apiGetMessage.getMsg(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as the user backing out, leaves this screen open so the number
		// can be changed.
		if (requestCode == NgConstants.REQUEST_TO_FINISH && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public int getResourceId() {
		return R.layout.activity_register;
	}

}
