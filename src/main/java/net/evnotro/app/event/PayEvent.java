package net.evnotro.app.event;

import java.util.HashMap;
import java.util.Map;

/**
 * JS asked to pay: payType 1 Alipay, 2 WeChat, with the pay fields in data.
 */
public class PayEvent {

    private int payType;

    private Map<String, Object> data = new HashMap<>();

    public PayEvent(int payType) {
        this.payType = payType;
    }

    public PayEvent putData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public Map<String, Object> getData() {
        return data;
    }

    public int getPayType() {
        return payType;
    }
}
