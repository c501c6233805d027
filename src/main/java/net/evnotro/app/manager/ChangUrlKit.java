/*
 * A debug-toolkit entry, registered by DebugManager, that opens a ChangeUrlWindow popup on the
 * application context when tapped; it does no startup work and uses category 0 with the launcher
 * icon.
 */
package net.evnotro.app.manager;

import android.content.Context;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import net.evnotro.app.MainApplication;
import net.evnotro.app.R;
import net.evnotro.app.window.ChangeUrlWindow;

/**
 * 切换地址
 */
public class ChangUrlKit extends AbstractKit {

    @Override
    public int getName() {
        return R.string.changUrl;
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void onAppInit(Context context) {
    }

    @Override
    public void onClick(Context context) {
        new ChangeUrlWindow(MainApplication.getInstance()).showPopupWindow();
    }
}
