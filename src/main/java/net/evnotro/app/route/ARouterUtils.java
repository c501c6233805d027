/*
 * Turns route strings of the form BASE_ROUTE, then a path, then an optional query, into navigation
 * calls on the Router library. getRouterPath strips the query and the base prefix, and
 * getRouterUrlParams parses the query into string pairs. startActivity combines the two and
 * launches from the application context, and createBundleWithRoute puts the same pairs into a
 * Bundle.
 */
package net.evnotro.app.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.IRouter;
import com.chenenyu.router.Router;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evnotro.app.MainApplication;

public class ARouterUtils {


    /**
     * An empty url does nothing. Each map entry becomes an extra, and a null map launches with
     * none.
     */
    public static void startActivity(String url, Map<String, Object> map) {

        if (StringUtils.isEmpty(url)) {
            return;
        }

        String routerPath = getRouterPath(url);
        LogS.i("ARouterUtils", routerPath);
        IRouter router = Router.build(routerPath);
        if (map != null) {
            for (String key : map.keySet()) {
                router.with(key, map.get(key));
            }
        }
        router.go(MainApplication.getInstance());
    }

    /**
     * 根据路由路径携带bundle跳转
     */
    public static void startActivityWithBundle(String path, Bundle bundle) {
        Router.build(path).with(bundle).go(MainApplication.getInstance());
    }


    /**
     * 获取路由数据，转换成bundle
     */
    public static Bundle createBundleWithRoute(String url) {
        Bundle bundle = new Bundle();
        Map<String, Object> maps = getRouterUrlParams(url);
        if (maps == null) {
            return bundle;
        }
        for (String key : maps.keySet()) {
            // The cast holds because getRouterUrlParams stores only strings.
            bundle.putString(key, (String) maps.get(key));
        }
        return bundle;
    }

    public static void startActivity(String url) {
        startActivity(url, getRouterUrlParams(url));
    }


    /**
     * For example, "app/common?title=x&flag" gives {title=x, flag=""}. For an item "a=b=c" only
     * "b" is kept, and a repeated key keeps its last value. An empty url returns an empty map,
     * never null.
     */
    public static Map<String, Object> getRouterUrlParams(String url) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isEmpty(url)) {
            return map;
        }
        int index = url.indexOf("?");
        if (index >= 0) {
            String params = url.substring(index + 1);
            String[] split = params.split("&");
            for (String item : split) {
                String[] kvs = item.split("=");
                map.put(kvs[0], kvs.length < 2 ? "" : kvs[1]);
            }
        }

        if (map.containsKey("url") && map.get("url") != null) {
            try {
                // Only the url parameter is decoded as UTF-8. If decoding fails, the raw value
                // stays in the map.
                map.put("url", URLDecoder.decode(map.get("url").toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 获取路由路径，传输的url里去掉get的方式传递的参数
     */
    public static String getRouterPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf("?");
        String path = "";
        if (index != -1) {
            path = url.substring(0, index);
        } else {
            path = url;
        }
        // For example, BASE_ROUTE + "app/main?x=1" becomes "app/main". Every occurrence of the
        // base route is removed.
        return path.replace(RouteName.BASE_ROUTE, "");
    }

    /**
     * Returns group 1 of the first match, or "" when nothing matches. The pattern needs at least
     * one capturing group, or Matcher.group throws.
     */
    public static String getSubUtilSimple(String soap, String rgex) {
        Pattern pattern = Pattern.compile(rgex);
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            return m.group(1);
        }
        return "";
    }

    /**
     * Any failure, including an intent with no component, is printed and yields null.
     */
    public static Class getActivityCls(String url, Context context) {
        Intent intent = Router.build(url).getIntent(context);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
