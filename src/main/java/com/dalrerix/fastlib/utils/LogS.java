/*
 * Wraps the Logger library with the fixed tag "fast>>>" and sends each message both to logcat, in
 * pretty format with thread info, and to a CSV disk log. init adds both adapters and must run
 * before messages appear. Each level method returns early when ConfigManager's debug flag is off.
 * Otherwise it joins the caller's tag and message with "::" and passes the result to the matching
 * Logger level.
 */
package com.dalrerix.fastlib.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogS {

    private static final String TIP = "fast>>>";
    private static final String SEPARATOR = "::";

    public static void init() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // Whether to show thread info or not
                .methodCount(0)         // How many method line to show
                .methodOffset(5)        // Hides internal method calls up to offset
                .tag(TIP)     // Global tag for every log
                .build()
                ;

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        CsvFormatStrategy csvFormatStrategy = CsvFormatStrategy.newBuilder()
                .tag(TIP)
                .build();

        Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));
    }

    public static void e(String tag, String msg) {
        if (!ConfigManager.getInstance().isDebug()) {
            return;
        }
        // The caller's tag becomes part of the message text, so e("Net", "timeout") logs
        // "Net::timeout" under the global tag.
        Logger.e(tag + SEPARATOR + msg);
    }

    public static void w(String tag, String msg) {
        if (!ConfigManager.getInstance().isDebug()) {
            return;
        }
        Logger.w(tag + SEPARATOR + msg);
    }

    public static void d(String tag, String msg) {
        if (!ConfigManager.getInstance().isDebug()) {
            return;
        }
        Logger.d(tag + SEPARATOR + msg);
    }

    public static void i(String tag, String msg) {
        if (!ConfigManager.getInstance().isDebug()) {
            return;
        }
        Logger.i(tag + SEPARATOR + msg);
    }
}
