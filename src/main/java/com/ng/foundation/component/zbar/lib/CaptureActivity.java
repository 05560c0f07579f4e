/*
 * Scans QR codes from the camera preview and returns the first decoded text to the caller. Two
 * things gate camera start: the activity lifecycle and the preview surface. onResume opens the
 * camera at once if the surface already exists; otherwise surfaceCreated opens it. Frames are
 * pulled one at a time through a one-shot preview callback and handed to a background decode
 * thread. The outcome is posted back to the main thread, which either finishes with the text or
 * asks for the next frame. onPause releases the camera, which ends that loop.
 */
package com.ng.foundation.component.zbar.lib;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ng.foundation.R;
import com.ng.foundation.activity.BaseActivity;

/**
 * 扫描二维码：逐帧解码相机预览，识别后以 RESULT_OK 返回，文本在 "result" 中
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can start the
     * camera directly or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Created in init and quit in onDestroy; all decoding runs on its looper so the main thread is
     * not blocked by ZXing.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Touched only from the decode thread and reset after every frame.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    public int getResourceId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    public void init() {
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            // surfaceCreated will start the camera later; its hasSurface check keeps a repeated
            // call from opening the camera twice.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera, and
            // nulling the field stops the decode result handler from re-arming it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decodeThread.quit();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // Only one frame is requested at a time: the next callback is armed after the previous
            // frame is decoded, so frames never pile up on the decode thread.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The preview size is read here and captured in final locals, so the decode task gets
        // fixed dimensions for this frame.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * 在解码线程中识别一帧（NV21，亮度在前 width*height 字节）；识别不出时取下一帧
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // Uses only the first width*height bytes, the luminance plane of the NV21 frame, over
            // the whole frame with no crop or mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // 本帧没有可识别的二维码
        } finally {
            // Runs whether decoding succeeded or threw, clearing the reader's state before the
            // next frame.
            reader.reset();
        }
        final String result = text;
        // Posted to the main thread so setResult, finish and the camera field are only touched
        // there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    setResult(RESULT_OK, new Intent().putExtra("result", result));
                    finish();
                } else if (camera != null) {
                    camera.setOneShotPreviewCallback(CaptureActivity.this);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
