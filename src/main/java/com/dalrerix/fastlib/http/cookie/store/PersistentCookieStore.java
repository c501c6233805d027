package com.dalrerix.fastlib.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, one entry per host, name and path, stored in the Set-Cookie
 * form so they outlive the process.
 */
public class PersistentCookieStore {

  private static final String PREFS_NAME = "http_cookies";
  private final SharedPreferences prefs;

  public PersistentCookieStore(Context context) {
    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
    SharedPreferences.Editor editor = prefs.edit();
    for (Cookie cookie : cookies) {
      String key = url.host() + "|" + cookie.name() + "|" + cookie.path();
      // An expired cookie is the server's way of deleting it.
      if (cookie.expiresAt() < System.currentTimeMillis()) {
        editor.remove(key);
      } else {
        editor.putString(key, cookie.toString());
      }
    }
    editor.apply();
  }

  public synchronized List<Cookie> loadCookies(HttpUrl url) {
    List<Cookie> result = new ArrayList<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
      Cookie cookie = Cookie.parse(url.newBuilder().host(host).build(), (String) entry.getValue());
      if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
        result.add(cookie);
      }
    }
    return result;
  }
}
