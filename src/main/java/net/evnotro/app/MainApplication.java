/*
 * Application class that sets up shared libraries in every process and sets up React Native only
 * in the main process. onCreate resets the resource configuration, stores the application in a
 * static field, starts the utility, logging, preference and database helpers, and chooses the
 * network base URL. It then gets the current process name and compares it with the package name.
 * Only when they match does it set the pay debug flag and build the ReactNativeHost, so
 * getReactNativeHost returns null in any other process. The static getters return the stored
 * instance, which is set once onCreate runs.
 */
package net.evnotro.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import cn.jiguang.plugins.push.JPushModule;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.theweflex.react.WeChatPackage;
import com.altelin.Ktx;
import com.altelin.paylib.PayConfig;
import com.dalrerix.fastlib.base.BaseConfig;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.ConfigManager;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.SpHelper;
import com.dalrerix.fastlib.utils.StringUtils;

import java.util.List;

import net.evnotro.app.bridge.RNReactPackage;
import net.evnotro.app.db.DbManager;
import net.evnotro.app.http.ApiService;
import net.evnotro.app.manager.DebugManager;
import net.evnotro.app.utils.CrashHandler;

public class MainApplication extends MultiDexApplication implements ReactApplication {
  private static final String TAG ="MainApplication";

  /**
   * Passed to getDefaultUrl in onCreate to pick the API environment.
   */
  private static final String STRING_API_ENV = "";
  /**
   * Set in onCreate; getApplication and getInstance return null before that.
   */
  private static Application sContext;

  private ReactNativeHost mReactNativeHost;

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

    @Override
    public void onCreate() {
    super.onCreate();
    // 重置为默认配置
    Resources resources = super.getResources();
    Configuration cfg = new Configuration();
    cfg.setToDefaults();
    resources.updateConfiguration(cfg, resources.getDisplayMetrics());
    // Set before the helper inits below so that getApplication already works during them.
    sContext = this;
    Ktx.init(this);
    CrashHandler.getInstance().init(this);

    BaseConfig.getInstance().init(this);
      LogS.init();
    DebugManager.getInstance().init(this);
    // Must run before the "base_url" read below, which uses this preference file.
    SpHelper.getInstance().init(this, "app_sp", Context.MODE_PRIVATE);
    // Opens the city database; on the first start its cities are seeded in the background.
    DbManager.getInstance().init(this);
    // Must come before any request that relies on the default base URL. A host saved by
    // ChangeUrlWindow comes before the environment's default.
    String defaultUrl = getDefaultUrl(STRING_API_ENV);
    String savedUrl = SpHelper.getInstance().getString("base_url");
    // A saved non-empty "base_url" takes the place of the environment's default.
    NetworkManager.getInstance().setDefaultUrl(StringUtils.isEmpty(savedUrl) ? defaultUrl : savedUrl);

      // Null when the pid is not found; TextUtils.equals then returns false and the main-process
      // block is skipped.
      String processName = getCurrentProcessName(this);
      LogS.i(TAG, "onCreategetProcessName：" + processName);
  // 这里的方法体要在每个进程都执行
    LogS.i(TAG, "init_all_process");

    // A process is treated as the main process when its name equals the package name.
    if (TextUtils.equals(processName, getPackageName())) {
      Log.i(TAG, "init_main_process");

      // 支付初始化
      PayConfig.setDebug(ConfigManager.getInstance().isDebug());

      // RN
      initReactNative();
    }
  }

  /**
   * 根据当前环境返回接口默认地址
   */
    private String getDefaultUrl(String currentEnv) {
        // A null environment becomes "0", which has no case and so gets NORMAL_URL.
        if (currentEnv == null) {
            currentEnv = "0";
        }

        // "1" gives UAT_URL and "2" gives TEST_URL. "3" also gives NORMAL_URL but also turns
        // ConfigManager's debug flag off, which the main-process block later passes to PayConfig.
        switch (currentEnv) {
            case "1":
                return ApiService.UAT_URL;
            case "2":
                return ApiService.TEST_URL;
            case "3":
                ConfigManager.getInstance().setDebug(false);
                return ApiService.NORMAL_URL;

            default:
                return ApiService.NORMAL_URL;
        }
    }

    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Scans the running processes of this app for the entry whose pid is this process's pid.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

  private void initReactNative() {
    mReactNativeHost =
        new ReactNativeHost(this) {
          @Override
          public boolean getUseDeveloperSupport() {
            // Developer support is off, so the React Native developer tools are not enabled.
            return false;
          }

          @Override
          protected List<ReactPackage> getPackages() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            List<ReactPackage> packages = new PackageList(this).getPackages();
            LogS.i(TAG, "getPackages");

            // Packages that cannot be autolinked are added manually here
            packages.add(new RNReactPackage());
            packages.add(new WeChatPackage());

            return packages;
          }

          @Override
          protected String getJSMainModuleName() {
            // Name of the JS entry module that React Native loads.
            return "index";
          }
        };

    // Loads the native library loader that React Native needs before its native code runs.
    SoLoader.init(this, /* native exopackage */ false);
    JPushModule.registerActivityLifecycle(this);
    // Reads the host through getReactNativeHost, which is non-null here because it was assigned
    // just above.
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

    // Loading runs through a callback, and both outcomes are only logged; a failure does not stop
    // startup.
    AndroidAudioConverter.load(this, new ILoadCallback() {
      @Override
      public void onSuccess() {
        LogS.i(TAG, "AndroidAudioConverter onSuccess");
      }

      @Override
      public void onFailure(Exception error) {
        LogS.i(TAG, "AndroidAudioConverter onFailure");
      }
    });
  }

  private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}

  /**
   * 获取Application
   */
  public static Application getApplication() {
    return sContext;
  }

  public static MainApplication getInstance() {
    // Casts the stored Application, so it returns null before onCreate has run.
    return (MainApplication) sContext;
  }

  /**
   * 是否在主进程中
   */
  public boolean isMainProcess(){
    //判断当前进程是否为主进程
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
      if (appProcess.pid == pid) {
        // Same test as in onCreate, but this one uses the package name from ApplicationInfo; a pid
        // that is not found gives false.
        if (getApplicationInfo().packageName.equals(appProcess.processName)) {
          return true;
        }
      }
    }
    return false;
  }
}
