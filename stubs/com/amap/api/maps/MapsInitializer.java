// Stand-in for AMap's map SDK (a renderer): the privacy consent that the app gives before it starts
// the SDK. The stand-in keeps it; nothing here needs it.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }
}
