package com.dalrerix.fastlib.base;

import android.app.Application;
import android.content.Context;

import com.dalrerix.fastlib.utils.ConfigManager;

import razerdp.basepopup.PopupActivityTracker;

/**
 * <p>描述：框架初始化</p>
 * init must run first, from Application.onCreate: the network stack reads getContext, and
 * ConfigManager (toasts, resources, the activity stack) and the popup windows' library are started
 * here.
 */
public class BaseConfig {
    private static Application sContext;

    private BaseConfig() {

    }

    public static BaseConfig getInstance() {
        return Holder.CONFIG;
    }

    public void init(Application application) {
        sContext = application;
        ConfigManager.getInstance().init(application);
        PopupActivityTracker.init(application);
    }

    public static Context getContext() {
        return sContext;
    }

    private static class Holder {
        private static final BaseConfig CONFIG = new BaseConfig();
    }
}
