// Stand-in for the OpenInstall SDK (an attribution service, not rebuilt): a launch intent that
// carries a link wakes the adapter with the link as data and its "channel" parameter as channel.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || adapter == null) {
            return;
        }
        adapter.onWakeUp(new AppData(link.getQueryParameter("channel"), link.toString()));
    }
}
