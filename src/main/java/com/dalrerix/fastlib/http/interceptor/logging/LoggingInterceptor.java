/*
 * OkHttp interceptor configured by its nested Builder: each request first gets the builder's
 * headers and then, when logging is on, one line is written before the call and one after it with
 * the status and the elapsed time. The interceptor keeps the builder itself, so settings changed
 * on the builder after build still apply.
 */
package com.dalrerix.fastlib.http.interceptor.logging;

import android.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the builder's extra headers to each request and, when loggable, logs the request and the
 * response at the builder's priority and tags.
 */
public class LoggingInterceptor implements Interceptor {

  private final Builder builder;

  private LoggingInterceptor(Builder builder) {
    this.builder = builder;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder requestBuilder = chain.request().newBuilder();
    // Added even when logging is off; header replaces any existing value under the same name.
    for (Map.Entry<String, String> header : builder.headers.entrySet()) {
      requestBuilder.header(header.getKey(), header.getValue());
    }
    Request request = requestBuilder.build();
    if (!builder.loggable) {
      return chain.proceed(request);
    }
    // One line at the chosen priority under the request tag, e.g. "--> GET " followed by the url.
    Log.println(builder.priority, builder.requestTag, "--> " + request.method() + " " + request.url());
    long start = System.nanoTime();
    Response response = chain.proceed(request);
    // Elapsed nanoseconds divided by 1,000,000 give milliseconds, e.g. 250,000,000 ns logs
    // "(250ms)"; if proceed throws, no response line is written.
    Log.println(builder.priority, builder.responseTag, "<-- " + response.code() + " "
        + request.url() + " (" + (System.nanoTime() - start) / 1_000_000 + "ms)");
    return response;
  }

  public static class Builder {

    /**
     * Off by default, so nothing is logged until loggable(true) is called.
     */
    private boolean loggable;
    private Level level = Level.BASIC;
    private int priority = Log.INFO;
    private String requestTag = "Request";
    private String responseTag = "Response";
    /**
     * Keeps insertion order; adding the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Builder loggable(boolean loggable) {
      this.loggable = loggable;
      return this;
    }

    public Builder setLevel(Level level) {
      this.level = level;
      return this;
    }

    /**
     * An android.util.Log priority, e.g. 4 = INFO.
     */
    public Builder log(int priority) {
      this.priority = priority;
      return this;
    }

    public Builder request(String tag) {
      this.requestTag = tag;
      return this;
    }

    public Builder response(String tag) {
      this.responseTag = tag;
      return this;
    }

    public Builder addHeader(String name, String value) {
      headers.put(name, value);
      return this;
    }

    public LoggingInterceptor build() {
      return new LoggingInterceptor(this);
    }
  }
}
