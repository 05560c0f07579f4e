/*
 * Walks the two-step registration against the test server. RegisterActivity accepts an
 * eleven-digit phone number and hands it in the extra "phone" to Register1Activity, which checks
 * the SMS code and both password fields. The success test passes the OK result back up the chain
 * and then logs in with the new account. The failure test checks the taken-number toast and each
 * bad field in turn, then shows the right code still registers.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends WithServer {

    /**
     * Both tests expect this number to register successfully, so each one needs it to be free when
     * it starts.
     */
    private static final String PHONE = "13900000002";

    /**
     * Package-private because other test classes in this package fill their EditTexts through it.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** fills in Register1Activity and taps Next; returns the toast it shows */
    private static String submit(Register1Activity activity, String code, String password, String again) throws InterruptedException {
        // Clearing the last toast first means the wait below can only be satisfied by the toast
        // this tap produces; otherwise an earlier submit's toast would end the wait at once and be
        // returned instead.
        ShadowToast.reset();
        type(activity, R.id.activity_register_1_randonCodeEt, code);
        type(activity, R.id.activity_register_passwordEt, password);
        type(activity, R.id.activity_register_passwordEt_1, again);
        activity.findViewById(R.id.activity_register_1_nextstep).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerCreatesAnAccountThatCanLogIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits must keep Next disabled, while the eleven-digit PHONE enables it.
        type(register, R.id.activity_login_phoneEt, "1390000000");
        assertFalse(register.findViewById(R.id.activity_login_nextstep).isEnabled());
        type(register, R.id.activity_login_phoneEt, PHONE);
        assertTrue(register.findViewById(R.id.activity_login_nextstep).isEnabled());

        Intent intent = clickForStartedActivity(register, R.id.activity_login_nextstep);
        assertEquals(PHONE, intent.getStringExtra("phone"));

        Register1Activity register1 = Robolectric.buildActivity(Register1Activity.class, intent).setup().get();
        // The code is read from the server's record of the SMS sent for PHONE, so the test never
        // fixes it in advance.
        assertEquals("注册成功", submit(register1, server.smsCode(PHONE), "abc123", "abc123"));
        assertTrue(register1.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register1).getResultCode());

        // RegisterActivity must pass Register1Activity's OK on by finishing with OK itself.
        shadowOf(register).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        assertTrue(LoginActivityTest.login(PHONE, "abc123").isFinishing());
    }

    @Test
    public void missingOrWrongInputCreatesNothing() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.activity_login_phoneEt, "13800000001");
        register.findViewById(R.id.activity_login_nextstep).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(register).getNextStartedActivity());

        Intent intent = new Intent().putExtra("phone", PHONE);
        Register1Activity register1 = Robolectric.buildActivity(Register1Activity.class, intent).setup().get();
        ShadowToast.reset();
        // Resend is tapped and its toast awaited before smsCode is read, so a code for PHONE has
        // been sent by then.
        register1.findViewById(R.id.activity_register_1_resend).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String code = server.smsCode(PHONE);

        assertEquals("请输入验证码", submit(register1, "", "abc123", "abc123"));
        assertEquals("请输入密码", submit(register1, code, "", "abc123"));
        assertEquals("请再次输入密码", submit(register1, code, "abc123", ""));
        assertEquals("两次输入的密码不一致", submit(register1, code, "abc123", "abc124"));
        // Appending a digit makes the code differ from the sent one while every other field is
        // valid, so only the code check can fail.
        assertEquals("验证码错误", submit(register1, code + "1", "abc123", "abc123"));
        assertFalse(register1.isFinishing());

        // the account did not exist yet: the right code still registers it
        assertEquals("注册成功", submit(register1, code, "abc123", "abc123"));
    }
}
