/*
 * Stand-in for DoraemonKit (DoKit, com.didichuxing.doraemonkit), whose served AAR does not link
 * with Debian's aapt: it keeps the app's debug kits, as its tool panel lists them, and starts each.
 */
package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.List;

public final class DoraemonKit {
    private static final List<AbstractKit> sKits = new ArrayList<>();

    private DoraemonKit() {
    }

    public static void install(Application application, List<? extends AbstractKit> kits) {
        sKits.clear();
        sKits.addAll(kits);
        for (AbstractKit kit : kits) {
            kit.onAppInit(application);
        }
    }

    /**
     * The installed kits, in panel order.
     */
    public static List<AbstractKit> getKits() {
        return sKits;
    }
}
