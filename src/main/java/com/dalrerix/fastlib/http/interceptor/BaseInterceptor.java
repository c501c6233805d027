/*
 * OkHttp interceptor that copies a fixed header map onto each outgoing request before passing it
 * down the chain.
 */
package com.dalrerix.fastlib.http.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers (none while they are null) to every request.
 */
public class BaseInterceptor implements Interceptor {

  /**
   * The caller's own map, so later changes to it apply to later requests.
   */
  private final Map<String, String> headers;

  public BaseInterceptor(Map<String, String> headers) {
    this.headers = headers;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    if (headers != null) {
      for (Map.Entry<String, String> header : headers.entrySet()) {
        // header replaces any existing value under that name, so these entries override the
        // request's own.
        builder.header(header.getKey(), header.getValue());
      }
    }
    return chain.proceed(builder.build());
  }
}
