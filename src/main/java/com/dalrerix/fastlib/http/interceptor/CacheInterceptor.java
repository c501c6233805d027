/*
 * OkHttp interceptor that checks connectivity before each request and, when the device is offline,
 * rewrites the request's cache control.
 */
package com.dalrerix.fastlib.http.interceptor;

import android.content.Context;

import com.dalrerix.fastlib.http.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, requests are answered from the client's cache only.
 */
public class CacheInterceptor implements Interceptor {

  private final Context context;

  public CacheInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (!NetworkUtil.isNetworkAvailable(context)) {
      // With FORCE_CACHE, OkHttp answers from the cache only; when nothing is cached, the call
      // gets a 504 response instead of reaching the network.
      request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
    }
    return chain.proceed(request);
  }
}
