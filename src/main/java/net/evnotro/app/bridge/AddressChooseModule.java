/*
 * Exposes a React Native call that hides the keyboard, shows a city chooser window and returns the
 * chosen address as JSON. openWindow builds the window once and registers this module as its
 * listener. The window later calls onSureClick, which serializes the four picked levels with Gson
 * and passes the string to the callback stored by the latest openWindow call.
 */
package net.evnotro.app.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.utils.KeybordUtil;
import net.evnotro.app.widget.AddressPickerView;
import net.evnotro.app.window.CityChooseWindow;

/**
 * 选择地址
 */
public class AddressChooseModule extends BaseModule implements CityChooseWindow.Callback {
    private CityChooseWindow mChooseWindow;
    private Callback callback;
    public AddressChooseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @ReactMethod
    public void openWindow(ReadableMap map,Callback callback) {
        KeybordUtil.closeKeybord(context.getCurrentActivity());
        // Replaced on every call, so only the most recent caller's callback gets the next
        // selection.
        this.callback = callback;
        if(mChooseWindow == null){
            mChooseWindow = new CityChooseWindow(context);
            mChooseWindow.setCallback(this);
            // Read only while creating the window; a level passed on later calls is ignored
            // because the window is reused.
            String level = getValue("level",map);
            if (!StringUtils.isEmpty(level)) {
                mChooseWindow.setAddressLevel(NumberUtils.intOf(level));
            }
        }
        mChooseWindow.showChooseWindow(getValue("data",map));
    }

    @Override
    public void onSureClick(CityBean proBean, CityBean cityBean, CityBean counBean, CityBean areaBean) {
        callback.invoke(new Gson().toJson(new AddressPickerView.Data(proBean,cityBean,counBean,areaBean)));
    }

    @Override
    public String getName() {
        return "AddressChooseModule";
    }

}
