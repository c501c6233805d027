/*
 * Forwards payment requests from React Native to native handlers by posting PayEvent objects on
 * the default EventBus. aliPay wraps the order string under "orderInfo" with type code 1, and
 * wxPay copies five signed fields from the script's map with type code 2.
 */
package net.evnotro.app.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dalrerix.fastlib.base.BaseModule;

import net.evnotro.app.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

public class PayModule extends BaseModule {

    public PayModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PayModule";
    }

    @ReactMethod
    public void aliPay(String data) {
        EventBus.getDefault().post(new PayEvent(1).putData("orderInfo", data));
    }

    /**
     * 微信支付逻辑
     *
     * @param map
     */
    @ReactMethod
    public void wxPay(ReadableMap map) {
        EventBus.getDefault().post(new PayEvent(2)
                .putData("partnerid", getStringValue("partnerid", map))
                .putData("prepayid", getStringValue("prepayid", map))
                .putData("noncestr", getStringValue("noncestr", map))
                .putData("timestamp", getStringValue("timestamp", map))
                .putData("sign", getStringValue("sign", map)));
    }

    /**
     * Missing keys yield "" rather than failing, so a map lacking "sign" still posts an event with
     * an empty sign.
     */
    private String getStringValue(String key, ReadableMap map) {
        if (map.hasKey(key)) {
            return map.getString(key);
        } else {
            return "";
        }
    }
}
