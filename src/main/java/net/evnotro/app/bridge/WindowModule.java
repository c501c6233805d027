/*
 * Exposes a popup dialog and a global loading indicator to React Native JavaScript. showWindow
 * reads string fields from the JS map, builds a CommonInfoWindow on the application context, shows
 * it, and forwards the index the window reports back to the JS callback. showLoading and
 * dismissLoading only post a LoadingEvent on the default EventBus, so any display is left to its
 * subscribers.
 */
package net.evnotro.app.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.MainApplication;
import net.evnotro.app.event.LoadingEvent;
import net.evnotro.app.window.CommonInfoWindow;

import org.greenrobot.eventbus.EventBus;

public class WindowModule extends BaseModule {
    private static final String TAG = "WindowModule";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_RIGHT_BTN_STR = "rightStr";
    private static final String KEY_LEFT_BTN_STR = "leftStr";
    /**
     * Single-button mode is enabled only when this value is compared equal to the string "1".
     */
    private static final String KEY_ONLY_RIGHT_BTN = "onlyRightBtn";


    public WindowModule(ReactApplicationContext reactContext) {
        super(reactContext);
        LogS.i(TAG,"create");
    }

    @ReactMethod
    public void showWindow(ReadableMap data, final Callback callback) {
        CommonInfoWindow window = new CommonInfoWindow(MainApplication.getApplication(), CommonInfoWindow.createBuilder()
                .setTitle(getValue(KEY_TITLE, data))
                .setInfo(getValue(KEY_CONTENT, data))
                .setRightStr(getValue(KEY_RIGHT_BTN_STR, data))
                .setLeftStr(getValue(KEY_LEFT_BTN_STR, data))
                .setSingleBtn(StringUtils.equals(getValue(KEY_ONLY_RIGHT_BTN, data), "1")));
        window.setCallback(index -> {
            // JS may call showWindow without a callback, so a null check is needed before invoking
            // it.
            if(callback == null){
                return;
            }
            callback.invoke(index);
        });
        window.showPopupWindow();
    }

    @ReactMethod
    public void showLoading(){
        EventBus.getDefault().post(new LoadingEvent(true));
    }

    @ReactMethod
    public void dismissLoading(){
        EventBus.getDefault().post(new LoadingEvent(false));
    }

    @Override
    public String getName() {
        // TAG doubles as the module name JavaScript uses, so renaming it breaks JS callers.
        return TAG;
    }
}
