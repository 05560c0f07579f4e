/*
 * End-to-end tests of replying to a demand. The first walks from the demand list into a detail
 * page, is sent to log in when it replies while logged out, replies after logging in, and finds
 * the reply count raised in the list. The second shows that a reply the server refuses keeps the
 * screen open and can be sent again.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemanCenterReplyActivityTest extends WithServer {

    @Test
    public void readADemandAndReplyAfterLoggingIn() throws Exception {
        Activity center = Robolectric.buildActivity(DemandCenterActivity.class).setup().get();
        AbsListView list = (AbsListView) center.findViewById(R.id.business_activity_demand_center_listView);
        // Rows come from the stub server, so the test idles until the adapter has any.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // A fresh row view is built and its own click listener fired, the same way tapRow does it.
        list.getAdapter().getView(1, null, list).performClick();
        Intent page = shadowOf(center).getNextStartedActivityForResult().intent;
        // Row 1 is the demand with id 11, and its detail page is opened as a web page for a
        // result.
        assertTrue(page.getStringExtra("link_url").endsWith("/view/reqarticle/reqdetail/11"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("求购PE燃气管", ((TextView) web.findViewById(R.id.view_common_header_title)).getText().toString());
        web.findViewById(R.id.view_common_header_right_btn).performClick();
        // Tapping reply while logged out starts LoginActivity instead of the reply screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // login returns the login screen, which finishes after a successful login.
        assertTrue(LoginActivityTest.login("13800000001", "123456").isFinishing());
        web.findViewById(R.id.view_common_header_right_btn).performClick();
        Intent reply = shadowOf(web).getNextStartedActivity();
        // Once logged in, the same button starts the reply screen with the demand's id passed as a
        // string.
        assertEquals("11", reply.getStringExtra("id"));

        Activity activity = Robolectric.buildActivity(DemanCenterReplyActivity.class, reply).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.business_activity_demancenter_reply_et);
        ShadowToast.reset();
        // The keyboard's search action sends the reply; an empty text is refused at once with a
        // toast, before any request.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("回复内容不能为空!", ShadowToast.getTextOfLatestToast());
        text.setText("明天送到");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A successful send finishes the screen once the server answers.
        waitUntil(activity::isFinishing);

        Activity again = Robolectric.buildActivity(DemandCenterActivity.class).setup().get();
        AbsListView newList = (AbsListView) again.findViewById(R.id.business_activity_demand_center_listView);
        waitUntil(() -> newList.getAdapter().getCount() > 0);
        // Each test gets a fresh server, so row 1 starts with 2 replies, as
        // DemandCenterActivityTest checks, and now shows 3. rows joins the rows with "|", and
        // index 1 picks that row.
        assertEquals("点击（5）回复（3）", DemandCenterActivityTest.rows(again, R.id.business_activity_demand_center_listView,
                R.id.business_adapter_demand_center_click_num).split("\\|")[1]);
    }

    @Test
    public void refusedReplyShowsTheServersMessageAndCanBeSentAgain() throws Exception {
        LoginActivityTest.login("13800000001", "123456");
        // The server answers this id with a message instead of accepting the reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemanCenterReplyActivity.class).putExtra("id", "99");
        Activity activity = Robolectric.buildActivity(DemanCenterReplyActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.business_activity_demancenter_reply_et);
        text.setText("还要吗");
        for (int i = 0; i < 2; i++) {
            // Resetting first makes waitUntil wait for this round's toast rather than the previous
            // one.
            ShadowToast.reset();
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("需求不存在", ShadowToast.getTextOfLatestToast());
        }
        // A refused reply must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
