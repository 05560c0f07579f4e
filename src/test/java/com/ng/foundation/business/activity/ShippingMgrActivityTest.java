/*
 * Tests the delivery-address screens for a user logged in before each test. It covers adding an
 * address through EditShippingActivity, picking its region through one AreaSelectAcitity screen
 * per level, long-pressing a region to pick it without going deeper, editing and deleting, and
 * choosing an address for an order. Results between screens are passed by hand with receiveResult.
 * Each list is read only after loaded sees its first rows from the server.
 */
package com.ng.foundation.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.model.ApiDeliveryadressContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShippingMgrActivityTest extends WithServer {

    @Before
    public void logIn() throws Exception {
        // The tests use this account's addresses, which the first test expects to number two.
        LoginActivityTest.login("13800000001", "123456");
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.activity_shipping_listview);
    }

    /** the address list, once the server has answered */
    private static ListView loaded(Activity activity) throws InterruptedException {
        // An empty adapter counts as not answered yet, so a list with truly no addresses would
        // never satisfy this wait.
        waitUntil(() -> list(activity).getAdapter().getCount() > 0);
        return list(activity);
    }

    private static String address(ListView list, int i) {
        // getView with a null convert view builds a new row, so reading it does not depend on
        // which rows are on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.business_adapter_shipping_address)).getText().toString();
    }

    /** taps the row of the region list and returns the screen that answers, once it has loaded */
    private static Activity tapRegion(Activity areas, int row) throws InterruptedException {
        ListView list = (ListView) areas.findViewById(R.id.activity_area_select_listView);
        waitUntil(() -> list.getAdapter().getCount() > row);
        tapRow(list, row);
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(areas).getNextStartedActivityForResult();
        // When the tap starts no deeper screen, the tapped region is the last level and the same
        // screen is returned, so the caller can read its result.
        return next == null ? areas : Robolectric.buildActivity(AreaSelectAcitity.class, next.intent).setup().get();
    }

    @Test
    public void anAddressIsCheckedPicksItsRegionLevelByLevelAndShowsInTheList() throws Exception {
        ShippingMgrActivity manager = Robolectric.buildActivity(ShippingMgrActivity.class).setup().get();
        assertEquals(2, loaded(manager).getAdapter().getCount());
        Intent add = clickForStartedActivity(manager, R.id.activity_shipping_addBtn);
        EditShippingActivity edit = Robolectric.buildActivity(EditShippingActivity.class, add).setup().get();

        // With no area set yet, this tap on save opens AreaSelectAcitity instead of saving.
        Intent pick = clickForStartedActivity(edit, R.id.activity_edit_shipping_saveBtn);
        Activity provinces = Robolectric.buildActivity(AreaSelectAcitity.class, pick).setup().get();
        Activity cities = tapRegion(provinces, 0);
        Activity districts = tapRegion(cities, 0);
        tapRegion(districts, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(districts).getResultCode());
        Intent chosen = shadowOf(districts).getResultIntent();
        // Only the district screen's result reaches the edit screen; the province and city
        // screens' results are never passed back.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("广州市>天河区", ((TextView) edit.findViewById(R.id.activity_edit_shipping_area)).getText().toString());

        edit.findViewById(R.id.activity_edit_shipping_saveBtn).performClick();
        // With the address empty, save marks an error on that field and keeps the screen open.
        assertNotNull(((EditText) edit.findViewById(R.id.activity_edit_shipping_address)).getError());
        assertFalse(edit.isFinishing());
        RegisterActivityTest.type(edit, R.id.activity_edit_shipping_address, "体育西路5号");
        RegisterActivityTest.type(edit, R.id.activity_edit_shipping_name, "王五");
        RegisterActivityTest.type(edit, R.id.activity_edit_shipping_mobile, "13900000003");
        RegisterActivityTest.type(edit, R.id.activity_edit_shipping_postcode, "510620");
        edit.findViewById(R.id.activity_edit_shipping_saveBtn).performClick();
        waitUntil(edit::isFinishing);

        shadowOf(manager).receiveResult(add, Activity.RESULT_OK, null);
        waitUntil(() -> list(manager).getAdapter().getCount() == 3);
        assertEquals("体育西路5号", address(list(manager), 2));
        // The saved record holds the full region path, country first and joined with ">", although
        // the screen showed only city and district.
        assertEquals("中国>广东省>广州市>天河区", server.seed.getJSONArray("addresses").getJSONObject(3).getString("regionName"));
    }

    @Test
    public void longPressingARegionWithSubregionsPicksItAndOpensNoSubregions() throws Exception {
        // Opened at region "2"; a long press on its first row must pick that row's region, "3",
        // and finish.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AreaSelectAcitity.class).putExtra("param_region_id", "2");
        AreaSelectAcitity provinces = Robolectric.buildActivity(AreaSelectAcitity.class, pick).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.activity_area_select_listView);
        waitUntil(() -> list.getChildCount() > 0);

        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A down event, a one-second looper advance and an up event at the same point make the row
        // see a held press rather than a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(provinces.isFinishing());
        assertEquals("3", shadowOf(provinces).getResultIntent().getStringExtra("param_region_id"));
        assertNull(shadowOf(provinces).getNextStartedActivityForResult());
    }

    @Test
    public void editingAndDeletingAnAddressChangeTheList() throws Exception {
        ShippingMgrActivity manager = Robolectric.buildActivity(ShippingMgrActivity.class).setup().get();
        tapRow(loaded(manager), 1);
        // Rows open the editor for a result, so its intent comes from the for-result queue.
        Intent open = shadowOf(manager).getNextStartedActivityForResult().intent;
        EditShippingActivity edit = Robolectric.buildActivity(EditShippingActivity.class, open).setup().get();
        RegisterActivityTest.type(edit, R.id.activity_edit_shipping_address, "北京路9号");
        edit.findViewById(R.id.activity_edit_shipping_saveBtn).performClick();
        waitUntil(edit::isFinishing);
        // The manager reloads only once the result arrives, after which row 1 must show the new
        // address.
        shadowOf(manager).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> "北京路9号".equals(address(list(manager), 1)));

        tapRow(list(manager), 0);
        open = shadowOf(manager).getNextStartedActivityForResult().intent;
        EditShippingActivity delete = Robolectric.buildActivity(EditShippingActivity.class, open).setup().get();
        delete.findViewById(R.id.activity_edit_shipping_deteleBtn).performClick();
        waitUntil(delete::isFinishing);
        shadowOf(manager).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> list(manager).getAdapter().getCount() == 1);
        assertEquals("北京路9号", address(list(manager), 0));
    }

    @Test
    public void anOrdersAddressShowsTheSelectedOneAndHandsBackTheTappedOne() throws Exception {
        // Buyer 1 with address 2 selected: the second row must be checked and the first not.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SureOrderShippingActivity.class)
                .putExtra("param_buyer_id", 1).putExtra("param_selected_address_id", 2);
        SureOrderShippingActivity choose = Robolectric.buildActivity(SureOrderShippingActivity.class, start).setup().get();
        ListView list = loaded(choose);
        assertFalse(((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.business_adapter_shipping_ckeck)).isChecked());
        assertEquals(true, ((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.business_adapter_shipping_ckeck)).isChecked());

        Intent manage = clickForStartedActivity(choose, R.id.activity_shipping_managerBtn);
        assertEquals(ShippingMgrActivity.class.getName(), manage.getComponent().getClassName());
        ((JSONArray) server.seed.get("addresses")).remove(0);
        // An address is removed from the seed before the manager returns; even a cancelled result
        // must reload the list, which drops to one row.
        shadowOf(choose).receiveResult(manage, Activity.RESULT_CANCELED, null);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        tapRow(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The tapped address returns as a serializable extra under "param_buyer_id", and its id 2
        // shows it is the address that remained.
        assertEquals(2, ((ApiDeliveryadressContent) shadowOf(choose).getResultIntent().getSerializableExtra("param_buyer_id")).getId());
    }
}
