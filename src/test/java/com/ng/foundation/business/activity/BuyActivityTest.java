package com.ng.foundation.business.activity;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.widget.BuyConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BuyActivityTest extends WithServer {

    @Test
    public void showsTheShopsMarksTheTappedOneAndOpensTheConfirmDialog() {
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.activity_buy_gridView);
        assertEquals(10, grid.getCount());
        TextView second = (TextView) grid.getChildAt(1).findViewById(R.id.adapter_view_buy_gridview_item_name);
        assertEquals("辉煌1", second.getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(Color.WHITE, second.getCurrentTextColor());

        activity.findViewById(R.id.activity_buy_btn).performClick();
        BuyConfirmDialog dialog = (BuyConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.dialog_buy_confirm_et).hasFocus());
    }
}
