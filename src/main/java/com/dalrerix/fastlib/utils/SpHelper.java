package com.dalrerix.fastlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类; init must run before any other call.
 */
public class SpHelper {
    private SharedPreferences mSp;

    private SpHelper() {

    }

    public static SpHelper getInstance() {
        return Holder.HELPER;
    }

    public void init(Context context, String name, int mode) {
        mSp = context.getSharedPreferences(name, mode);
    }

    public SharedPreferences.Editor edit() {
        return mSp.edit();
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    /**
     * The value stored under key, or null when absent.
     */
    public Object getObject(String key) {
        return mSp.getAll().get(key);
    }

    private static class Holder {
        private static final SpHelper HELPER = new SpHelper();
    }
}
