/*
 * Robolectric tests of the two-step password reset against the test server. Step one takes the
 * mobile number and starts step two. Step two takes the SMS code that the server recorded,
 * together with the new password entered twice, and finishes with RESULT_OK. Step one is then
 * closed by delivering that result to it, and logins with the old and new passwords check the
 * change. An unregistered number gets a toast, with no code sent and no step two started.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ng.foundation.business.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPassActivityTest extends WithServer {

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forget, R.id.business_activity_forget_pass_phoneEt, "13800000001");
        // Next step sends the code and starts step two. Its intent is kept to build step two and
        // to deliver the result back.
        Intent intent = clickForStartedActivity(forget, R.id.business_activity_forget_pass_nextstep);

        final ForgetPass1Activity forget1 = Robolectric.buildActivity(ForgetPass1Activity.class, intent).setup().get();
        // server.smsCode returns the code the server recorded for this number.
        type(forget1, R.id.business_activity_forget_pass_1_randonCodeEt, server.smsCode("13800000001"));
        type(forget1, R.id.business_activity_forget_pass_1_passwordEt, "newpass");
        type(forget1, R.id.business_activity_forget_pass_1_passwordEt_1, "newpass");
        forget1.findViewById(R.id.business_activity_forget_pass_1_next_step).performClick();
        waitUntil(forget1::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forget1).getResultCode());
        // Step one finishes when it gets step two's OK result.
        shadowOf(forget).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        // The login screen stays open on a failed login and finishes on a successful one, so the
        // old password fails and the new one works.
        assertFalse(LoginActivityTest.login("13800000001", "123456").isFinishing());
        assertTrue(LoginActivityTest.login("13800000001", "newpass").isFinishing());
    }

    @Test
    public void unknownMobileGetsNoCode() throws Exception {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forget, R.id.business_activity_forget_pass_phoneEt, "13700000009");
        forget.findViewById(R.id.business_activity_forget_pass_nextstep).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(forget).getNextStartedActivity());
        // The server recorded no code for the unknown number.
        assertEquals(null, server.smsCode("13700000009"));
    }
}
