/*
 * Tests the shop grid on the buy screen. Ten shops are listed as soon as setup returns, a tapped
 * shop's name turns white, and the buy button opens the confirm dialog with its input focused. The
 * second test repeats the marking on a short screen, where the tapped cell lies below the first
 * rows.
 */
package com.ng.foundation.business.activity;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.BuyConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyActivityTest extends WithServer {

    @Test
    public void showsTheShopsMarksTheTappedOneAndOpensTheConfirmDialog() {
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.activity_buy_gridView);
        // No waiting: the grid has its ten shops right after setup.
        assertEquals(10, grid.getCount());
        TextView second = (TextView) grid.getChildAt(1).findViewById(R.id.adapter_view_buy_gridview_item_name);
        assertEquals("辉煌1", second.getText().toString());

        // The cell view, position 1 and id 1 are passed as a real tap would pass them.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Color.WHITE, second.getCurrentTextColor());

        activity.findViewById(R.id.activity_buy_btn).performClick();
        BuyConfirmDialog dialog = (BuyConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's edit text must hold focus as soon as the dialog shows.
        assertTrue(dialog.findViewById(R.id.dialog_buy_confirm_et).hasFocus());
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void onAScreenTooShortForAllShopsTheTappedOneIsMarkedAfterScrolling() {
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.activity_buy_gridView);
        grid.setSelection(9);
        // Idling lets the grid lay out at the new selection before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getFirstVisiblePosition() > 0);
        // Child indexes count from the first visible cell: if position 6 is first, cell 9 is child
        // 3.
        View last = grid.getChildAt(9 - grid.getFirstVisiblePosition());
        grid.performItemClick(last, 9, 9);
        assertEquals(Color.WHITE, ((TextView) last.findViewById(R.id.adapter_view_buy_gridview_item_name)).getCurrentTextColor());
        // Child 0 is another visible shop, and it must keep its unmarked black text.
        assertEquals(Color.BLACK, ((TextView) grid.getChildAt(0).findViewById(R.id.adapter_view_buy_gridview_item_name)).getCurrentTextColor());
    }
}
