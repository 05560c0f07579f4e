/*
 * Exercises MyDemandActivity, the user's own demand list, together with EditDemandActivity for
 * publishing, editing and deleting and ReplyDemandListActivity for replies. Each screen is built
 * on its own with Robolectric. The intent a tap started is fed into buildActivity, and the child
 * screen's result is then handed back to the list with receiveResult, standing in for the round
 * trip the framework would make. Row texts come from DemandCenterActivityTest.rows and typing goes
 * through RegisterActivityTest.type. One test edits the server's seed data directly so that a
 * demand vanishes while its edit screen is open.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.ng.foundation.business.activity.DemandCenterActivityTest.rows;
import static com.ng.foundation.business.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDemandActivityTest extends WithServer {

    private static final int LIST = R.id.business_activity_my_demand_listView;

    /** logs in and opens MyDemandActivity once it shows the given number of demands */
    private static Activity myDemands(boolean login, int count) throws InterruptedException {
        if (login) {
            LoginActivityTest.login("13800000001", "123456");
        }
        Activity activity = Robolectric.buildActivity(MyDemandActivity.class).setup().get();
        AbsListView list = (AbsListView) activity.findViewById(LIST);
        waitUntil(() -> list.getAdapter().getCount() == count);
        return activity;
    }

    private static String titles(Activity activity) {
        return rows(activity, LIST, R.id.business_adapter_demand_center_title);
    }

    /** taps the row's view (the row itself when viewId is 0) and returns the screen it starts */
    private static Intent tapRow(Activity activity, int row, int viewId) {
        AbsListView list = (AbsListView) activity.findViewById(LIST);
        // Passing a null convertView makes the adapter build a fresh row bound to that position,
        // so its click listeners run without the list being laid out.
        View view = list.getAdapter().getView(row, null, list);
        (viewId == 0 ? view : view.findViewById(viewId)).performClick();
        // Reading the next started activity consumes it, so each tap must be followed by exactly
        // one such read.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** saves (or deletes) in EditDemandActivity and hands its result back to the list */
    private static void finishEdit(Activity list, Intent started, EditDemandActivity edit, int button) throws InterruptedException {
        edit.findViewById(button).performClick();
        // Saving and deleting go to the server, and the screen finishes only after they succeed.
        waitUntil(edit::isFinishing);
        // The original intent is passed back so that the list's onActivityResult sees the request
        // it made, along with the edit screen's result data.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void publishEditAndDeleteMyDemands() throws Exception {
        Activity activity = myDemands(true, 2);
        // The seed has two demands for this account, listed newest first.
        assertEquals("[卫浴洁具]求购浴缸|[管材管件]求购PE燃气管", titles(activity));

        Intent publish = clickForStartedActivity(activity, R.id.view_common_header_right_btn);
        EditDemandActivity created = Robolectric.buildActivity(EditDemandActivity.class, publish).setup().get();
        // A new demand has nothing to delete, so its delete button is hidden.
        assertEquals(View.GONE, created.findViewById(R.id.activity_edit_demand_deteleBtn).getVisibility());
        ShadowToast.reset();
        created.findViewById(R.id.activity_edit_demand_saveBtn).performClick();
        // A missing category is caught before any request is made, so the toast is already there
        // and no wait is needed.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // The type row is clicked again on every check until the latest dialog carries items.
        // Earlier clicks may not produce such a dialog.
        waitUntil(() -> {
            created.findViewById(R.id.activity_edit_demand_type_layout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[管材管件, 卫浴洁具, 水暖安装, 阀门仪表]", Arrays.toString(shadowOf(dialog).getItems()));
        // Item index 2 is the third category, which the next line expects to see shown.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("水暖安装", ((TextView) created.findViewById(R.id.activity_edit_demand_type)).getText().toString());
        type(created, R.id.activity_edit_demand_title, "求购地暖管");
        finishEdit(activity, publish, created, R.id.activity_edit_demand_saveBtn);
        // The new demand is added to the top of the list.
        assertEquals("[水暖安装]求购地暖管|[卫浴洁具]求购浴缸|[管材管件]求购PE燃气管", titles(activity));

        // A viewId of 0 taps the whole row, which opens row 0, the demand just published, for
        // editing.
        Intent change = tapRow(activity, 0, 0);
        EditDemandActivity edit = Robolectric.buildActivity(EditDemandActivity.class, change).setup().get();
        assertEquals("求购地暖管", ((TextView) edit.findViewById(R.id.activity_edit_demand_title)).getText().toString());
        type(edit, R.id.activity_edit_demand_title, "求购地暖管两百米");
        finishEdit(activity, change, edit, R.id.activity_edit_demand_saveBtn);
        assertEquals("[水暖安装]求购地暖管两百米|[卫浴洁具]求购浴缸|[管材管件]求购PE燃气管", titles(activity));
        // Reopening the list checks that the server stored the edit, not only the local list.
        assertEquals("[水暖安装]求购地暖管两百米|[卫浴洁具]求购浴缸|[管材管件]求购PE燃气管", titles(myDemands(false, 3)));

        // After the insert, row 1 holds the bathtub demand, which is the one deleted here.
        Intent delete = tapRow(activity, 1, 0);
        edit = Robolectric.buildActivity(EditDemandActivity.class, delete).setup().get();
        finishEdit(activity, delete, edit, R.id.activity_edit_demand_deteleBtn);
        assertEquals("[水暖安装]求购地暖管两百米|[管材管件]求购PE燃气管", titles(activity));
        assertEquals("[水暖安装]求购地暖管两百米|[管材管件]求购PE燃气管", titles(myDemands(false, 2)));
    }

    @Test
    public void aDemandDeletedElsewhereIsNeitherSavedNorDeletedAndItsScreenStaysOpen() throws Exception {
        Activity activity = myDemands(true, 2);
        EditDemandActivity edit = Robolectric.buildActivity(EditDemandActivity.class, tapRow(activity, 0, 0)).setup().get();
        // The bathtub demand is row 0 at this point, so removing it from the seed after its edit
        // screen opened makes both requests refer to a demand that no longer exists.
        server.seed.getJSONArray("reqArticles").removeIf(demand -> "求购浴缸".equals(((JSONObject) demand).getString("title")));

        for (int button : new int[]{R.id.activity_edit_demand_saveBtn, R.id.activity_edit_demand_deteleBtn}) {
            // The toast is cleared before each button so that the wait sees that button's own
            // answer.
            ShadowToast.reset();
            edit.findViewById(button).performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("需求不存在", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void replyCountOpensTheReplies() throws Exception {
        Activity activity = myDemands(true, 2);
        Activity replies = Robolectric.buildActivity(ReplyDemandListActivity.class,
                tapRow(activity, 1, R.id.business_adapter_demand_center_click_num)).setup().get();
        AbsListView list = (AbsListView) replies.findViewById(R.id.business_activity_reply_demand_listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("我们有货，欢迎来电|可以送货上门", rows(replies, R.id.business_activity_reply_demand_listview,
                R.id.business_adapter_reply_demand_content));

        ShadowToast.reset();
        // Row 0 has no replies, so only the toast is checked and the built activity is not kept.
        Robolectric.buildActivity(ReplyDemandListActivity.class, tapRow(activity, 0, R.id.business_adapter_demand_center_click_num)).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有任何回复内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyListLoggedOutAsksForTheLoginAndStaysOpenAfterIt() throws Exception {
        // No login happens first, so the reply screen must start LoginActivity for a result
        // instead of loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyDemandListActivity.class).putExtra("id", "11");
        ReplyDemandListActivity replies = Robolectric.buildActivity(ReplyDemandListActivity.class, intent).setup().get();
        Intent login = shadowOf(replies).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivityTest.login("13800000001", "123456");
        // Once the real login has stored a session, the result tells the reply screen to go on
        // loading, and the screen must not finish.
        shadowOf(replies).receiveResult(login, Activity.RESULT_OK, null);

        AbsListView list = (AbsListView) replies.findViewById(R.id.business_activity_reply_demand_listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertFalse(replies.isFinishing());
    }
}
