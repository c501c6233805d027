/*
 * Builds the default HTTP headers and the per-request parameter maps. createHeaders adds
 * Authorization only when CacheManager holds a non-empty token, so it has to be called again after
 * login or logout for the headers to change. Builder gathers key-value pairs, skipping any with a
 * null key or value, and hands them out either as its live map or as a JSON body.
 */
package net.evnotro.app.http;

import com.dalrerix.fastlib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import net.evnotro.app.manager.CacheManager;

import okhttp3.RequestBody;

public class RequestCommonParams {


    public static final Map<String, String> createHeaders() {
        final Map<String, String> map = new HashMap<>();
        String token = CacheManager.getInstance().getToken();
        if (!StringUtils.isEmpty(token)) {
            map.put("Authorization", token);
        }
        //设置公共参数
        map.put("Charset", "UTF-8");
        map.put("Accept-Language", "zh-CN, zh;q=0.8, en-US;q=0.5, en;q=0.3");
        return map;
    }

    public static Builder createParamBuilder() {
        return new Builder();
    }

    private RequestCommonParams() {
    }

    public static final class Builder {
        private final Map<String, Object> map = new HashMap<>();

        public final Builder clear() {
            map.clear();
            return this;
        }

        public final Builder addParams(String key, Object value) {
            if (value != null && key != null) {
                map.put(key, value);
            }
            return this;
        }

        public final Object getParam(String key) {
            return map.get(key);
        }

        public final Map<String, Object> build() {
            // Returns the builder's own map, not a copy, so later addParams, remove or clear calls
            // also change a map already handed out.
            return map;
        }

        public RequestBody body() {
            return DataSource.createBody(map);
        }

        public final Builder remove(String key) {
            if (map.containsKey(key)) {
                map.remove(key);
            }
            return this;
        }
    }
}
