/*
 * Covers two camera paths. First, qrCodeScan starts CaptureActivity for a result, a frame holding
 * a QR code is fed to its preview, and the result handed back must reach JS as QR_CODE_RESULT with
 * the decoded text. Second, a camera refusal for the image picker followed by a grant for the scan
 * must start CaptureActivity and nothing else. answerPermissionDialog plays the system permission
 * dialog by answering with the current grants.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.baozi.Zxing.CaptureActivity;
import com.baozi.Zxing.QrCodeImages;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrCodeModuleTest {

    @Test
    public void qrCodeScanSendsTheScannedText() throws Exception {
        JsSide js = new JsSide();
        RNModuleManager.getInstance().getModule(QrCodeModule.class).qrCodeScan();
        // The scan is started from work posted to the main looper, so it is idled first.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(js.activity).getNextStartedActivityForResult();
        // The request code ties the returned result to QrCodeModule.
        assertEquals(QrCodeModule.REQUEST_CODE, started.requestCode);

        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
        // The scanner needs a preview surface before frames can be fed to it.
        QrCodeImages.createSurface(capture.get().findViewById(R.id.mo_scanner_preview_view));
        // The frame encodes the text "order-1001"; showFrame feeds it as a camera frame.
        QrCodeImages.showFrame(capture.get(), QrCodeImages.frame("order-1001"));
        // CaptureActivity finishes once it has decoded a code.
        JsSide.await(capture.get()::isFinishing);
        // The result is handed back by hand, since Robolectric does not pass it between the two
        // activities.
        shadowOf(js.activity).receiveResult(started.intent, shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());

        assertEquals("order-1001", js.awaitEvent("QR_CODE_RESULT"));
        capture.pause().stop().destroy();
        js.close();
    }

    @Test
    public void cameraRefusedForAnImageThenAllowedForTheScanStartsOnlyTheScanner() {
        JsSide js = new JsSide();
        // PictureSelector ignores a second opening within 800 ms, as of another test just before
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // Camera denied, so the picker's camera request comes back refused.
        shadowOf(js.activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RNModuleManager.getInstance().getModule(DataModule.class).chooseImage(args -> { });
        // Answered as denied, so no picker is opened.
        answerPermissionDialog(js.activity);

        RNModuleManager.getInstance().getModule(QrCodeModule.class).qrCodeScan();
        ShadowLooper.idleMainLooper();
        // Granted before answering, so this dialog comes back granted.
        shadowOf(js.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermissionDialog(js.activity);

        // the screens started, less the system's permission dialogs
        List<String> started = new ArrayList<>();
        // Drains every started intent; permission dialogs have no component and are skipped.
        for (Intent intent; (intent = shadowOf(js.activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        // Only the scanner started; the refused picker never opened.
        assertEquals(Collections.singletonList(CaptureActivity.class.getName()), started);
        js.close();
    }

    /**
     * The user answers the system's permission dialog on screen as the permissions now stand.
     */
    private static void answerPermissionDialog(Activity activity) {
        // The dialog is the activity started for a result by the permission request.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = dialog.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            // checkSelfPermission gives PERMISSION_GRANTED or PERMISSION_DENIED, the same values
            // the dialog reports.
            results[i] = activity.checkSelfPermission(names[i]);
        }
        // The platform keys for requested names and results, which the activity reads to call
        // onRequestPermissionsResult.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }
}
