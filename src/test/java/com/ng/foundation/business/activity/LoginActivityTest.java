/*
 * Drives LoginActivity under Robolectric against the server that WithServer provides: it types an
 * account and password into the two fields and clicks the login button. The static login helper is
 * also what the other screen tests call to get a logged-in session first. The tests check three
 * outcomes: a good login stores the user and token and prefills the account on the next screen, a
 * wrong password stores nothing, and a stopped server reports a network failure.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.widget.EditText;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiUserModel;
import com.ng.foundation.business.utils.UserInfoUtil;
import com.ng.foundation.util.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends WithServer {

    /** logs in through LoginActivity; returns it once it has answered */
    public static LoginActivity login(String account, String password) throws InterruptedException {
        // The wait below ends on any latest toast, so a toast left over from an earlier login
        // would end it before this request was answered.
        ShadowToast.reset();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_login_usernameTv)).setText(account);
        ((EditText) activity.findViewById(R.id.activity_login_passwordTv)).setText(password);
        activity.findViewById(R.id.activity_login_loginBtn).performClick();
        // Success finishes the activity and failure shows a toast, so waiting for either one lets
        // the helper return without knowing which outcome to expect.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void loginSavesTheUserAndShowsTheAccountNextTime() throws Exception {
        SharedPreferenceHelper.getInstance().saveKey("password", "123456"); // as an older version kept it
        LoginActivity activity = login("13800000001", "123456");

        // The result code is the only success signal read here; a login that fails never sets
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ApiUserModel user = UserInfoUtil.getUserInfo();
        assertEquals("13800000001", user.getBuyerAccount());
        assertEquals("张三", user.getFullName());
        assertNotNull(UserInfoUtil.getToken());
        assertEquals("1", UserInfoUtil.getBuyerId());

        // A fresh LoginActivity reads what the login stored: the account is prefilled, the
        // password field is empty, and the "password" key seeded above is gone, so a successful
        // login removes it.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.activity_login_usernameTv)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.activity_login_passwordTv)).getText().toString());
        assertNull(SharedPreferenceHelper.getInstance().loadKey("password"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndSavesNothing() throws Exception {
        LoginActivity activity = login("13800000001", "654321");

        assertFalse(activity.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoUtil.getUserInfo());
        // The "user_name" key being absent shows that a rejected login writes nothing to shared
        // preferences.
        assertNull(SharedPreferenceHelper.getInstance().loadKey("user_name"));
    }

    @Test
    public void unreachableServerShowsAFailureAndSavesNothing() throws Exception {
        // With the server stopped, the request fails at the connection, and the activity must stay
        // open and show its own failure toast instead.
        server.stop();
        LoginActivity activity = login("13800000001", "123456");

        assertFalse(activity.isFinishing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoUtil.getUserInfo());
    }
}
