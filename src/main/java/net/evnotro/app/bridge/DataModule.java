/*
 * Exposes assorted native services to React Native scripts: map SDK setup, account storage,
 * version checks, config lookups, MIME detection, media pickers, mini program launch and APK
 * download. Most methods call a library directly, or post an EventBus event or LiveData value for
 * other app code to handle. Picker calls store the script's callback in a shared field, which the
 * event handler reads back through getCallback to reply.
 */
package net.evnotro.app.bridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.MapsInitializer;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altelin.download.UpdateService;
import com.altelin.maplib.MapManager;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.SpHelper;
import com.dalrerix.fastlib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import net.evnotro.app.R;
import net.evnotro.app.event.CheckVersionEvent;
import net.evnotro.app.event.ChooseImageEvent;

import org.greenrobot.eventbus.EventBus;

public class DataModule extends BaseModule {
    private static final String TAG = "DataModule";
    public static final String RN_ACTION_MUST_PERMISSION = "RN_ACTION_MUST_PERMISSION";
    public static final String MAP_POSITION = "map_position";
    public static final String ON_SCAN_FINISH_BLOCK = "onScanFinishBlock";

    /**
     * Prefix that routes a getCommonData key to getConfigData; with "host" appended it forms
     * "config_host".
     */
    private static final String TYPE_CONFIG = "config_";
    private static final String DATA_HOST = TYPE_CONFIG + "host";

    public DataModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "DataModule";
    }

    /**
     * postValue hands the value to the main thread, so it can be set from the bridge thread;
     * several posts before delivery leave observers only the latest.
     */
    public MutableLiveData<String> rnActionData = new MutableLiveData<>();

    @ReactMethod
    public void requestMustPermission() {
        rnActionData.postValue(RN_ACTION_MUST_PERMISSION);
        threadSdkGrantResult();
    }

    @ReactMethod
    public void threadSdkGrantResult() {
        // Privacy display and consent flags are recorded with the map SDK first, so the MapManager
        // init below runs with consent already set.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        MapManager.getInstance().init(context);
        MapManager.getInstance().setDebug(true);
    }

    @ReactMethod
    public void saveUserAccout(String phone) {
        SpHelper.getInstance().edit().putString("account", phone).commit();
    }

    @ReactMethod
    public void checkVersion(String versionCode) {
        LogS.i(TAG, "checkVersion:" + versionCode);
        // The event carries true for any versionCode except the literal "initlization", e.g.
        // "1.2.0" gives true and "initlization" gives false.
        EventBus.getDefault().post(new CheckVersionEvent(!StringUtils.equals(versionCode, "initlization")));
    }

    @ReactMethod
    public void getCommonData(String cacheType, final Callback callback) {
        // Empty keys, a missing callback, or keys without the "config_" prefix end the call with
        // no reply.
        if (StringUtils.isEmpty(cacheType) || callback == null) {
            return;
        }
        if (StringUtils.startWith(cacheType, TYPE_CONFIG)) {
            getConfigData(cacheType, callback);
        }
    }

    /***
     * 获取文件类型
     * */
    @ReactMethod
    public void getFileType(String url, final Callback callback) {
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(fileExtension)) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            if (mimeType != null) {
                // Only a "video/" prefix is stripped: "video/mp4" returns "mp4", while "image/png"
                // is returned unchanged; with no extension or MIME type the callback is not
                // invoked.
                callback.invoke(mimeType.replace("video/", ""));
            }
        }
    }

    /**
     * Holds the callback of the latest picker call; each new call replaces it, so only the most
     * recent request can be answered through getCallback.
     */
    private Callback mCallback;


    /***
     * 选择图片
     **/
    @ReactMethod
    public void chooseImage(Callback callback) {
        this.mCallback = callback;
        // The three picker methods differ only in this event type string: "" here, "video" and
        // "faceCer" below.
        EventBus.getDefault().post(new ChooseImageEvent(""));
    }

    /***
     * 选择视频或图片
     **/
    @ReactMethod
    public void chooseImageOrVideo(Callback callback) {
        this.mCallback = callback;
        EventBus.getDefault().post(new ChooseImageEvent("video"));
    }

    /***
     * 选择证件扫描资质
     **/
    @ReactMethod
    public void chooseFaceImage(Callback callback) {
        this.mCallback = callback;
        EventBus.getDefault().post(new ChooseImageEvent("faceCer"));
    }

    @ReactMethod
    public void openMiniProgram(String id, String path) {
        String appId = context.getString(R.string.AppId);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.path = path;            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0; // 正式版
        api.sendReq(req);
    }

    @ReactMethod
    public void downloadApk(String url, String token, boolean force, boolean forceUpdate) {
        Log.i(TAG, "downloadApk: ");
        context.startService(UpdateService.Companion.getUpdateIntent(context, url, token, force));
    }

    private void getConfigData(String cacheType, final Callback callback) {
        // Only "config_host" replies, with a JSON string such as {"host":"<current base URL>"};
        // any other config key falls to default and the callback is never invoked.
        switch (cacheType) {
            case DATA_HOST:
                Map<String, String> configs = new HashMap<>(1);
                configs.put("host", NetworkManager.getInstance().getUrl());
                callback.invoke(new Gson().toJson(configs));
                break;
            default:
                break;
        }
    }

    public Callback getCallback() {
        return mCallback;
    }
}
