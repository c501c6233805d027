/*
 * Sets up debug-only tooling on each init call: the Fragmentation fragment framework in debug
 * mode, and the DoraemonKit panel with two custom kits. When ConfigManager reports a non-debug
 * build, init returns at once and nothing is installed.
 */
package net.evnotro.app.manager;

import android.app.Application;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.AbstractKit;
import com.dalrerix.fastlib.utils.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;

/**
 * package : net.evnotro.app.manager
 */
public class DebugManager {
    public void init(Application application) {
        if (!ConfigManager.getInstance().isDebug()) {
            return;
        }
        // 初始化框架
        Fragmentation.builder()

                .stackViewMode(Fragmentation.NONE)
                .debug(true)
                .install();
        // 添加debug的信息
        List<AbstractKit> kitList = new ArrayList<>();
        kitList.add(new ChangUrlKit());
        kitList.add(new TestlKit());
        DoraemonKit.install(application, kitList);
    }

    public static DebugManager getInstance() {
        return Holder.MANAGER;
    }

    /**
     * Private so that the instance held by Holder is the only one.
     */
    private DebugManager() {
    }

    private static class Holder {
        private static final DebugManager MANAGER = new DebugManager();
    }
}
