/*
 * Shows a long toast through the Application held by ConfigManager, so init must run first.
 */
package com.dalrerix.fastlib.utils;

import android.widget.Toast;

/**
 * toast 工具类
 */
public class ToastUtils {
    public static void toast(String info) {
        Toast.makeText(ConfigManager.getInstance().getContext(), info, Toast.LENGTH_LONG).show();
    }
}
