/*
 * Holds process-wide settings as one lazily created instance: the debug switch that LogS reads,
 * the Application that ResUtils and ToastUtils get from getContext, and an optional listener for
 * expired-login codes. init must run before those helpers are used, or getContext returns null.
 */
package com.dalrerix.fastlib.utils;

import android.app.Application;

public class ConfigManager {
    /**
     * Starts true, so logging stays on until setDebug(false) is called.
     */
    private boolean isDebug = true;
    private Application mContext;

    private ConfigManager() {

    }

    public static ConfigManager getInstance() {
        return Holder.MANAGER;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void init(Application context) {
        this.mContext = context;
        mContext.registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public Application getContext() {
        return mContext;
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static class Holder {
        private static final ConfigManager MANAGER = new ConfigManager();
    }

    /**
     * 监听接口登录失效的代码
     */
    private ApiLoginInvalidListener mLoginInvalidListener;


    public void setLoginInvalidListener(ApiLoginInvalidListener loginInvalidListener) {
        this.mLoginInvalidListener = loginInvalidListener;
    }

    /**
     * 接口登录失效的回调
     *
     * @param code
     * @param errorMsg
     */
    public void doLoginInvalid(String code, String errorMsg) {
        if (mLoginInvalidListener != null) {
            mLoginInvalidListener.onLoginInvalid(code, errorMsg);
        }
    }

    public interface ApiLoginInvalidListener {
        /**
         * 登录失效时回调此接口
         *
         * @param code
         * @param errorMsg
         */
        void onLoginInvalid(String code, String errorMsg);
    }
}
