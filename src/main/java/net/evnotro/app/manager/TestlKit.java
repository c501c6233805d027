/*
 * A debug-toolkit entry added by DebugManager that shows the test_btn label with the launcher icon
 * in category 0; its init and click handlers do nothing.
 */
package net.evnotro.app.manager;

import android.content.Context;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import net.evnotro.app.R;

public class TestlKit extends AbstractKit {

    @Override
    public int getName() {
        return R.string.test_btn;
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
    }
}
