// Stand-in for UnionPay's payment plugin screen (billing; not served): it pays nothing, answers
// "pay_result" = "cancel" (or what a test set with UPPayAssistEx.answerNextPayment) and closes.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.takeAnswer()));
        finish();
    }
}
