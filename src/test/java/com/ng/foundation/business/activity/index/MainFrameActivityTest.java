package com.ng.foundation.business.activity.index;

import android.view.KeyEvent;

import com.ng.foundation.R;
import com.ng.foundation.WithServer;
import com.ng.foundation.business.view.UpdateInfoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class MainFrameActivityTest extends WithServer {

    @Test
    public void opensOnTheHomeTabOffersTheUpdateAndTheFirstBackAsksForASecond() throws Exception {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragment_index_1_container));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateInfoDialog);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
