package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.baozi.Zxing.CaptureActivity;
import com.baozi.Zxing.QrCodeImages;

import net.evnotro.app.R;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QrCodeModuleTest {

    @Test
    public void qrCodeScanSendsTheScannedText() throws Exception {
        JsSide js = new JsSide();
        RNModuleManager.getInstance().getModule(QrCodeModule.class).qrCodeScan();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(js.activity).getNextStartedActivityForResult();
        assertEquals(QrCodeModule.REQUEST_CODE, started.requestCode);

        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
        QrCodeImages.createSurface(capture.get().findViewById(R.id.mo_scanner_preview_view));
        QrCodeImages.showFrame(capture.get(), QrCodeImages.frame("order-1001"));
        JsSide.await(capture.get()::isFinishing);
        shadowOf(js.activity).receiveResult(started.intent, shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());

        assertEquals("order-1001", js.awaitEvent("QR_CODE_RESULT"));
        capture.pause().stop().destroy();
        js.close();
    }
}
