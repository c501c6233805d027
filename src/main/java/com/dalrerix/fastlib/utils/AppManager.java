/*
 * Tracks live activities through the activity lifecycle: each created activity goes to the front
 * of a list and leaves it when destroyed. findActivity searches that list newest first. appExit
 * finishes all of them and kills the process. goSystemHome starts the launcher through the context
 * that ConfigManager holds.
 */
package com.dalrerix.fastlib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import java.util.LinkedList;

/**
 * Activity 栈管理; ConfigManager.init registers it for the activity lifecycle.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Newest first.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    private AppManager() {

    }

    public static AppManager getAppManager() {
        return Holder.MANAGER;
    }

    /**
     * The newest live activity of exactly this class, or null.
     */
    public <T extends Activity> T findActivity(Class<T> cls) {
        for (Activity activity : mActivities) {
            // Compares exact classes, so an instance of a subclass is not returned.
            if (activity.getClass() == cls) {
                return cls.cast(activity);
            }
        }
        return null;
    }

    /**
     * 退出应用: finishes every activity and ends the process.
     */
    public void appExit() {
        // Iterates over a copy so the list can change during the loop without breaking it.
        for (Activity activity : new LinkedList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
        // Ends this process, so nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * 回到系统桌面, leaving the app's activities as they are.
     */
    public void goSystemHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the start comes from an application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ConfigManager.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // addFirst keeps the newest activity at the head, which is why findActivity returns the
        // newest match.
        mActivities.addFirst(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes only this instance; other activities of the same class stay listed.
        mActivities.remove(activity);
    }

    private static class Holder {
        private static final AppManager MANAGER = new AppManager();
    }
}
