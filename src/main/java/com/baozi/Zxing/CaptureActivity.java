/*
 * Ties the scanner parts together. onCreate sets up the shared CameraManager and the idle timer.
 * onResume opens the camera once the preview surface exists, and opening the camera creates the
 * CaptureActivityHandler, which starts the preview and decoding. A decoded result comes back
 * through handleDecode. onPause stops the handler and closes the camera, so each resume opens both
 * again.
 */
package com.baozi.Zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baozi.Zxing.camera.CameraManager;
import com.baozi.Zxing.decoding.CaptureActivityHandler;
import com.baozi.Zxing.decoding.CaptureInterface;
import com.baozi.Zxing.decoding.InactivityTimer;
import com.baozi.Zxing.utils.ZXingUtils;
import com.baozi.Zxing.view.ViewfinderView;
import com.google.zxing.Result;

import net.evnotro.app.R;

/**
 * Full-screen scanner started for a result: the first code read comes back as the extra
 * ZXingConstants.ScanResult with RESULT_OK. Without a camera it finishes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements CaptureInterface, SurfaceHolder.Callback {
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private InactivityTimer inactivityTimer;
    /**
     * True from surfaceCreated until surfaceDestroyed, which lets onResume open the camera at once
     * when the surface survived a pause.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_scanner);
        viewfinderView = findViewById(R.id.mo_scanner_viewfinder_view);
        CameraManager.init(getApplicationContext());
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.mo_scanner_preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // On the first resume the surface is not ready yet, so the camera opens from
            // surfaceCreated instead.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // quitSynchronously stops the preview and the decode thread before closeDriver below
            // releases the camera.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            e.printStackTrace();
            // No result has been set, so the caller receives the default RESULT_CANCELED.
            finish();
            return;
        }
        if (handler == null) {
            // A handler is made only when none exists, so a second call cannot start a second
            // decode loop.
            handler = new CaptureActivityHandler(Looper.getMainLooper(), this, this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        // recode repairs text that ZXing read as ISO-8859-1. The handler passes a null barcode, so
        // barcode is not used here.
        setResult(RESULT_OK, new Intent().putExtra(ZXingConstants.ScanResult, ZXingUtils.recode(result.getText())));
        finish();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
