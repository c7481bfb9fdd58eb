/*
 * Scans a QR code from the camera preview and returns its text to the caller. The camera is opened
 * in onResume and released in onPause, while the preview surface arrives through the SurfaceHolder
 * callbacks. Either can come first, so preview starts from whichever of the two finds the other
 * already present. Each preview frame is decoded with a zxing QRCodeReader. The first successful
 * decode sets a flag so that later frames are ignored, stores the text under "result" with
 * RESULT_OK, and finishes the activity.
 */
package com.tormemex.sharepower.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：打开摄像头预览，逐帧用 zxing 解码，解出后以 "result" 返回（RESULT_OK）
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Decode hints are passed on every frame: TRY_HARDER trades speed for accuracy, and
     * CHARACTER_SET makes the decoder read the payload bytes as UTF-8.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Frames keep arriving between finish() and onPause, so this flag stops a second result from
     * being set.
     */
    private boolean decoded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        TextView tips = new TextView(this);
        tips.setText("将二维码放入框内，即可自动扫描");
        tips.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 120;
        root.addView(tips, lp);
        setContentView(root);
        // The holder is stored only in surfaceCreated, so the preview cannot start until the
        // view's surface exists.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() throws a RuntimeException when the camera is busy or cannot be accessed,
        // and returns null when the device has no back-facing camera. Both cases end here with
        // camera null.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface already exists, for example when returning from pause, start now;
        // otherwise surfaceCreated starts the preview later.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The preview callback is cleared before release so no frame is delivered against a
        // released camera. Nulling the field stops surfaceCreated from starting a preview on it.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /**
     * Both callers check that camera and holder are non-null first. If setPreviewDisplay fails,
     * the exception is only printed and the screen stays without a preview.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept even while the camera is closed, so the next onResume can use it.
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder stops onResume from binding the camera to a surface that no longer
        // exists.
        this.holder = null;
    }

    /**
     * 预览帧（NV21，前 width*height 字节为亮度）
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded || data == null || camera == null) {
            return;
        }
        // The preview size is read from the camera on each frame so the luminance source matches
        // the buffer's dimensions; the crop covers the whole frame, unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            // decode throws when the frame holds no QR code, so reaching the next line means a
            // result was found.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            decoded = true;
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // 本帧没有可识别的二维码，继续下一帧
            reader.reset();
        }
    }
}
