package com.baozi.Zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;

import com.baozi.Zxing.view.ViewfinderView;
import com.google.zxing.Result;

/**
 * The screen or view that hosts a scan: CaptureActivityHandler draws its viewfinder and hands it
 * each decoded result.
 */
public interface CaptureInterface {
    void drawViewfinder();

    ViewfinderView getViewfinderView();

    void handleDecode(Result result, Bitmap barcode);

    Handler getHandler();
}
