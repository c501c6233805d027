package net.evnotro.app.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalrerix.fastlib.http.NetworkManager;

import java.io.File;

import net.evnotro.app.R;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.consts.FileConst;
import net.evnotro.app.db.ObjectBoxStandIn.BoxStoreShadow;
import net.evnotro.app.db.ObjectBoxStandIn.CursorShadow;
import net.evnotro.app.db.ObjectBoxStandIn.LoaderShadow;
import net.evnotro.app.db.ObjectBoxStandIn.QueryBuilderShadow;
import net.evnotro.app.db.ObjectBoxStandIn.QueryShadow;
import net.evnotro.app.db.ObjectBoxStandIn.TransactionShadow;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.service.UpdateService;
import net.evnotro.app.widget.JsSide;
import net.evnotro.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In a sandbox of its own: FileConst and the FileProvider keep the files folder of the first test
 * of a sandbox, while Robolectric gives each test a new one. The app's start opens the city
 * database, and ObjectBox's native library loads in one sandbox of a JVM only, so this one runs
 * on ObjectBoxStandIn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"net.evnotro.app.utils.update", "io.objectbox"}, shadows = {LoaderShadow.class,
        BoxStoreShadow.class, TransactionShadow.class, CursorShadow.class, QueryBuilderShadow.class, QueryShadow.class})
public class VersionHelperTest {

    /**
     * JS's version check finds the server's newer version and shows it; taking it downloads the
     * APK through the update service, which then has it installed.
     */
    @Test
    public void checkVersionFromJsOffersTheNewVersionThenDownloadsAndInstallsIt() throws Exception {
        BackendServer backend = BackendServer.start();
        JsSide js = new JsSide();
        Application app = js.activity.getApplication();
        NetworkManager.getInstance().setDefaultUrl(backend.getUrl());
        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        try {
            // already at the server's version 200: nothing is offered
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 200;
            dataModule.checkVersion("initlization");
            JsSide.await(() -> false);
            assertNull(shadowOf(app).getLatestPopupWindow());

            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 199;
            dataModule.checkVersion("initlization");
            assertTrue(JsSide.await(() -> shadowOf(app).getLatestPopupWindow() != null
                    && shadowOf(app).getLatestPopupWindow().isShowing()));
            View content = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("1. 附近加油站按距离排序\n2. 修复已知问题",
                    ((TextView) content.findViewById(R.id.tv_info)).getText().toString());

            content.findViewById(R.id.tv_confirm).performClick();
            assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals(backend.getUrl() + "authority-api/file/xmgj-2.0.0", download.getStringExtra("url"));
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);

            // downloaded, then the update service has it installed
            assertTrue(JsSide.await(() -> shadowOf(app).peekNextStartedActivity() != null)
                    || JsSide.await(() -> shadowOf(app).peekNextStartedActivity() != null));
            File apk = new File(FileConst.UPDATE_PATH, "xmgj.apk");
            assertTrue(apk.length() > 262144);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(FileProvider.getUriForFile(app, "net.evnotro.app.fileProvider", apk), install.getData());
        } finally {
            js.close();
            backend.stop();
        }
    }
}
