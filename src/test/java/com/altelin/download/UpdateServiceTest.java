/*
 * Tests the update flow end to end under Robolectric. A local BackendServer serves the APK, and
 * DataModule.downloadApk plays the JS call. Each call queues an UpdateService start, which
 * startService then runs, and the test works the DownloadProgressDialog through its views. The two
 * halves of the test share one downloaded file, so the order of steps within the method matters.
 */
package com.altelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;
import net.evnotro.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    /**
     * JS asks for the APK download: the dialog shows, the tap downloads the file with progress and
     * the installer opens it through the app's FileProvider; without storage permission the tap
     * asks for it first.
     */
    @Test
    public void downloadApkFromJsSavesTheFileAndOpensTheInstaller() throws Exception {
        BackendServer backend = BackendServer.start();
        JsSide js = new JsSide();
        Application app = js.activity.getApplication();
        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        try {
            // a call without url: the service stops at once, no dialog
            dataModule.downloadApk("", "2.0.0", true, true);
            // Each downloadApk call must be followed by one startService, which runs the service
            // for the intent that call queued.
            UpdateService idle = startService(app);
            assertTrue(shadowOf(idle).isStoppedBySelf());
            assertNull(ShadowDialog.getLatestDialog());

            dataModule.downloadApk(backend.getUrl() + "authority-api/file/xmgj-2.0.0", "2.0.0", true, true);
            startService(app);
            DownloadProgressDialog dialog = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
            // The second argument is the dialog's text, and with both flags true the close button
            // is hidden.
            assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.imgv_close).getVisibility());

            dialog.findViewById(R.id.tv_update).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_progress).getVisibility());
            // The install button showing is taken as the sign that the download is done; the file
            // checks follow it.
            assertTrue(JsSide.await(() -> dialog.findViewById(R.id.tv_install).getVisibility() == View.VISIBLE));

            // The file lands in the app's files folder under xmgj, named after the URL's last
            // segment.
            File apk = new File(app.getFilesDir(), "xmgj/xmgj-2.0.0");
            // The size must be over 262144 bytes, so a partial or empty file fails.
            assertTrue(apk.length() > 262144);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a content URI from the app's FileProvider authority, not a file
            // path.
            assertEquals(FileProvider.getUriForFile(app, "net.evnotro.app.fileProvider", apk), install.getData());

            // storage not granted yet: the tap asks for it, and the answer "allow" starts the download
            assertTrue(apk.delete());
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            dataModule.downloadApk(backend.getUrl() + "authority-api/file/xmgj-2.0.0", "v9 notes", false, false);
            startService(app);
            DownloadProgressDialog asking = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
            asking.findViewById(R.id.tv_update).performClick();
            // The permission request goes through the JsSide activity, so its code and names are
            // read back from there.
            ShadowActivity.PermissionsRequest request = shadowOf(js.activity).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Granting in the shadow first and then calling onRequestPermissionsResult plays the
            // user's allow answer.
            js.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertTrue(JsSide.await(() -> asking.findViewById(R.id.tv_install).getVisibility() == View.VISIBLE));
            assertTrue(apk.length() > 262144);
            // The second install intent must open the same URI as the first.
            assertEquals(install.getData(), shadowOf(app).getNextStartedActivity().getData());
        } finally {
            // Closing and stopping in finally keeps the activity and the server from leaking into
            // other tests when an assert fails.
            js.close();
            backend.stop();
        }
    }

    /**
     * getNextStartedService takes the oldest started intent not yet taken, and create followed by
     * startCommand with flags 0 and startId 1 runs the service on it as the system would.
     */
    private static UpdateService startService(Application app) {
        return Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
    }
}
