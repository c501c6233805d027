package net.evnotro.app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import net.evnotro.app.R;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataModuleMiniProgramTest {

    /**
     * WeChat gets the mini program's id and path under the app's WeChat AppId, once it is installed.
     */
    @Test
    public void openMiniProgramFromJsAsksWeChatForIt() throws Exception {
        JsSide js = new JsSide();
        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        WeChatApp.lastQuery = null;
        // no WeChat on the device: the SDK sends nothing
        dataModule.openMiniProgram("gh_d43f693ca31f", "pages/index?from=app");
        assertNull(WeChatApp.lastQuery);

        WeChatApp.install(js.activity.getApplication());
        dataModule.openMiniProgram("gh_d43f693ca31f", "pages/index?from=app");
        JsSide.await(() -> WeChatApp.lastQuery != null);
        assertArrayEquals(new String[]{js.activity.getString(R.string.AppId), "gh_d43f693ca31f",
                "pages/index?from=app", "0", ""}, WeChatApp.lastQuery);
        js.close();
    }
}
