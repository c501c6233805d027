/*
 * Two threads share the work. This handler runs on the looper it is given, and decodeHandler runs
 * decode on the HandlerThread. Each preview frame is decoded off this looper, and the outcome is
 * posted back here as DECODE_SUCCEEDED or DECODE_FAILED. A failure requests one more frame, so
 * frames are asked for one at a time. quitSynchronously clears running to end the loop.
 */
package com.baozi.Zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baozi.Zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs a scan: starts the preview, decodes preview frames one by one on its own decode thread
 * until one holds a code, and hands that result to the CaptureInterface. A frame without a code
 * asks for the next one. Null formats decode every format ZXing reads.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureInterface capture;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * running is volatile because it is cleared by quitSynchronously and read in handleMessage.
     * Once it is false, any queued results are dropped.
     */
    private volatile boolean running = true;

    public CaptureActivityHandler(Looper looper, CaptureInterface capture, Activity activity,
                                  Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(looper);
        this.capture = capture;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // An empty list is treated like null and leaves POSSIBLE_FORMATS unset.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // CameraManager.requestPreviewFrame places the frame bytes, width and height in
                // obj, arg1 and arg2.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                return true;
            }
        });
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        capture.drawViewfinder();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is scanned: left 0, top 0, full width and height, not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the reader's state after every frame, whether or not a code was found.
            reader.reset();
        }
        // This runs on the decode thread. obtainMessage targets this handler, so the outcome is
        // handled on its looper.
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            capture.handleDecode((Result) message.obj, null);
        } else if (message.what == DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // quit discards frames still queued, and join waits at most 500 ms for a decode in
        // progress, so pausing does not hang on it.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results posted before the thread stopped would otherwise stay in the queue.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
