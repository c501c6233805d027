package com.dalrerix.fastlib.http.interceptor.logging;

/**
 * How much of each exchange LoggingInterceptor logs. BASIC: method, url, status and time.
 */
public enum Level {
  BASIC
}
