/*
 * Logs in, then checks that the account screen shows the seeded buyer's phone, full name and
 * gender. It also checks that changing the gender or the full name reaches the server's seed and
 * the screen. The gender check also looks at the user info stored in the app. The account helper
 * reads the first buyer in the seed, which these tests treat as the logged-in account.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends WithServer {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject account() {
        // The first buyer in the seed is the one the tests log in as.
        return server.seed.getJSONArray("buyers").getJSONObject(0);
    }

    @Test
    public void showsTheAccountAndChangesItsGenderOnTheServerAndOnScreen() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13800000001", text(activity, R.id.business_activity_user_info_account));
        assertEquals("张三", text(activity, R.id.business_activity_user_info_full_name));
        assertEquals("男", text(activity, R.id.business_activity_user_info_gender));

        activity.findViewById(R.id.business_activity_user_info_gender_layout).performClick();
        // Taps the second item of the gender dialog. The save is asynchronous, so the label is
        // waited on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> "女".equals(text(activity, R.id.business_activity_user_info_gender)));

        // The change is checked both in the server seed and in the user info held by UserInfoUtil.
        assertEquals("女", account().getString("gender"));
        assertEquals("女", UserInfoUtil.getUserInfo().getGender());
    }

    @Test
    public void aFullNameIsRequiredAndTheSavedOneShowsOnTheAccount() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Intent intent = clickForStartedActivity(info, R.id.business_activity_user_info_full_name_layout);
        UpdateFullNameActivity update = Robolectric.buildActivity(UpdateFullNameActivity.class, intent).setup().get();
        EditText name = (EditText) update.findViewById(R.id.business_activity_full_name_et);

        // An empty name is refused with a toast, and the edit screen stays open.
        name.setText("");
        update.findViewById(R.id.business_activity_full_name_btn).performClick();
        assertEquals("请输入全名", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        name.setText("王五");
        update.findViewById(R.id.business_activity_full_name_btn).performClick();
        // The edit screen finishes only after a valid name is saved, so the wait is on
        // isFinishing.
        waitUntil(update::isFinishing);
        assertEquals("王五", account().getString("fullName"));
        // Only the result code is passed back, with no data. The info screen must therefore show
        // the new name without reading it from the result intent.
        shadowOf(info).receiveResult(intent, shadowOf(update).getResultCode(), null);
        assertEquals("王五", text(info, R.id.business_activity_user_info_full_name));
    }
}
