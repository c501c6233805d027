package com.dalrerix.fastlib.http.cookie;

import com.dalrerix.fastlib.http.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of every response in the store and sends the matching ones with each request.
 */
public class CookieJarImpl implements CookieJar {

  private final PersistentCookieStore cookieStore;

  public CookieJarImpl(PersistentCookieStore cookieStore) {
    this.cookieStore = cookieStore;
  }

  @Override
  public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    cookieStore.saveCookies(url, cookies);
  }

  @Override
  public List<Cookie> loadForRequest(HttpUrl url) {
    return cookieStore.loadCookies(url);
  }
}
