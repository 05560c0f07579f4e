/*
 * Checks that CaptureActivity, run under Robolectric, decodes camera preview frames and hands back
 * the text of a scanned QR code. The test sets up the activity, calls surfaceCreated on its
 * preview surface's callbacks so that the camera starts previewing, and feeds frames built by
 * frame through the shadow camera's preview callback. A blank frame must leave the activity open.
 * A frame that carries a code must finish the activity with RESULT_OK and the code's text as the
 * "result" extra.
 */
package com.ng.foundation.component.zbar.lib;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ng.foundation.R;
import com.ng.foundation.WithServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CaptureActivityTest extends WithServer {

    /** a preview frame (NV21) of the camera's preview size: white, with the QR code of text in its middle when text isn't null */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luma plane followed by half as many chroma bytes, so a 640x480
        // preview needs 460800 bytes. Filling them all with 0xFF makes every luma sample white.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        if (text != null) {
            // The code takes three quarters of the shorter side and is centred. At 640x480 it is
            // 360 pixels square and starts at column 140, row 60.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (qr.get(x, y)) {
                        // Only the luma plane is written, indexed row by row, and each dark module
                        // becomes a black pixel.
                        data[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void decodesAPreviewFrameAndHandsBackItsText() throws Exception {
        final CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(true, shadowOf(camera).isPreviewing());

        // a frame without a code: it keeps scanning
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // The decode runs off the test thread, so the test waits and then runs the main looper's
        // queued tasks before checking that the activity is still open.
        Thread.sleep(300); // the decode thread's turn
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        String text = "http://www.shopmall.example/goods/detail-12-1-0.html";
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
