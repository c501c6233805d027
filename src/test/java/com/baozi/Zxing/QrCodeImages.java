package com.baozi.Zxing;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baozi.Zxing.camera.CameraManager;
import com.baozi.Zxing.decoding.CaptureInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * QR codes made by ZXing's writer, as an image file and as a camera frame, and the camera's part
 * in a scan.
 */
public final class QrCodeImages {
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 480;

    public static File png(File dir, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = new File(dir, "qr.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * An NV21 frame of Robolectric's default preview size (640x480) showing the code.
     */
    public static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                int mx = x - 120;
                int my = y - 40;
                boolean dark = mx >= 0 && mx < 400 && my >= 0 && my < 400 && matrix.get(mx, my);
                frame[y * FRAME_WIDTH + x] = (byte) (dark ? 16 : 235);
            }
        }
        return frame;
    }

    /**
     * The surface of the preview comes up, as the screen would make it.
     */
    public static void createSurface(SurfaceView view) {
        SurfaceHolder holder = Shadows.shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Once the scan is running, the open camera shows the frame.
     */
    public static void showFrame(CaptureInterface capture, byte[] frame) throws Exception {
        for (int i = 0; i < 500 && capture.getHandler() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Shadows.shadowOf(camera()).invokePreviewCallback(frame);
    }

    public static Camera camera() {
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }
}
