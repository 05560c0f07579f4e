// Stand-in for UnionPay's payment plugin (billing; not served): startPayByJAR opens the plugin's
// PayActivity, which pays nothing and hands the caller back "pay_result" = "cancel" (unpaid).
// Only a test's own call to answerNextPayment may set another answer, for the next payment alone.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** the request code the plugin's answer comes back with */
    private static final int REQUEST_CODE = 10;

    private static String nextAnswer = "cancel";

    /**
     * spId and sysProvider are ignored, and the answer is always 0, whatever is installed.
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /** for tests only: the answer of the next payment ("success", "fail" or "cancel") */
    public static synchronized void answerNextPayment(String payResult) {
        nextAnswer = payResult;
    }

    /** the answer of this payment; the next one is unpaid again */
    public static synchronized String takeAnswer() {
        String answer = nextAnswer;
        nextAnswer = "cancel";
        return answer;
    }
}
