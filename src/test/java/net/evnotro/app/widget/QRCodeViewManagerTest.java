/*
 * Checks three of QRCodeViewManager's scanning paths under Robolectric: a camera frame, a stop
 * sent while the camera is still opening, and an image picked in PictureSelector's gallery. setUp
 * gives each test a fresh JsSide and view, and tearDown sends onDestroy before closing JsSide.
 * QrCodeImages supplies the preview surface, the frames, the images and the opened camera, and
 * every decoded text is awaited as the onScanFinishBlock event.
 */
package net.evnotro.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;

import com.baozi.Zxing.QrCodeImages;
import com.baozi.Zxing.camera.CameraManager;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.evnotro.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QRCodeViewManagerTest {
    private JsSide js;
    private QRCodeViewManager manager;
    private QrCodeView view;

    @Before
    public void setUp() {
        // the device plays the beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        js = new JsSide();
        manager = js.viewManager(QRCodeViewManager.class);
        view = js.createView(manager);
    }

    @After
    public void tearDown() {
        manager.receiveCommand(view, manager.getCommandsMap().get("onDestroy"), null);
        js.close();
    }

    @Test
    public void cameraFrameIsDecodedWithTheTorchOn() throws Exception {
        manager.receiveCommand(view, manager.getCommandsMap().get("startScan"), null);
        QrCodeImages.createSurface(view.findViewById(R.id.mo_scanner_preview_view));
        QrCodeImages.showFrame(view, QrCodeImages.frame("station-7"));
        // torchMode is set only after the frame is shown, so the flash-mode check covers a torch
        // switched on while scanning.
        manager.updateProperty(view, "torchMode", true);

        assertEquals("station-7", js.awaitEvent("onScanFinishBlock"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, QrCodeImages.camera().getParameters().getFlashMode());
    }

    @Test
    public void scanStoppedWhileTheCameraOpensStaysStoppedUntilStartedAgain() throws Exception {
        manager.receiveCommand(view, manager.getCommandsMap().get("startScan"), null);
        // the camera is slow to open: the scan is stopped before it is up
        synchronized (CameraManager.get()) {
            QrCodeImages.createSurface(view.findViewById(R.id.mo_scanner_preview_view));
            manager.receiveCommand(view, manager.getCommandsMap().get("stopScan"), null);
        }
        // Fifty rounds of 10 ms, about half a second, each draining the main looper, so that work
        // posted by the camera opening can run before the checks.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNull(view.getHandler());
        assertNull(QrCodeImages.camera());

        manager.receiveCommand(view, manager.getCommandsMap().get("startScan"), null);
        // A second startScan brings back both the handler and the camera at once, with no looper
        // drain between.
        assertNotNull(view.getHandler());
        assertNotNull(QrCodeImages.camera());
    }

    @Test
    public void photoLibraryImageIsDecoded() throws Exception {
        File png = QrCodeImages.png(js.activity.getCacheDir(), "photo-42");
        // PictureSelector ignores a second opening within 800 ms, as of another test just before
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        manager.receiveCommand(view, manager.getCommandsMap().get("scarnPhotoLibraryImage"), null);
        // the user picks the photo in PictureSelector's gallery
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the result listener held in PictureSelector's static config, as a pick in the
        // gallery would.
        PictureSelectionConfig.listener.onResult(picked);

        assertEquals("photo-42", js.awaitEvent("onScanFinishBlock"));
    }
}
