/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. It logs each
 * exception with the thread name and stack trace, then passes it to whatever handler was installed
 * before init.
 */
package net.evnotro.app.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕获：记录未捕获的异常，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The holder class is loaded, and the instance made, only on the first getInstance call; class
     * initialization makes this thread-safe without locks.
     */
    private static class Holder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        // Kept once, so that a second init does not hand crashes back to this handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "uncaught in " + thread.getName(), throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
