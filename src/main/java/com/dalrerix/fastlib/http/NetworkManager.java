/*
 * Lazily created singleton that builds the shared OkHttpClient and Retrofit instance and runs Rx
 * calls on background threads. setDefaultUrl, which setHeaders also calls, rebuilds both objects
 * on each call while keeping one disk cache in the app's cache directory. create needs one of
 * those calls first, because retrofit stays null until then. execute subscribes on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.dalrerix.fastlib.http;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.dalrerix.fastlib.base.BaseConfig;
import com.dalrerix.fastlib.http.cookie.CookieJarImpl;
import com.dalrerix.fastlib.http.cookie.store.PersistentCookieStore;
import com.dalrerix.fastlib.http.interceptor.BaseInterceptor;
import com.dalrerix.fastlib.http.interceptor.CacheInterceptor;
import com.dalrerix.fastlib.http.interceptor.logging.Level;
import com.dalrerix.fastlib.http.interceptor.logging.LoggingInterceptor;
import com.dalrerix.fastlib.utils.ConfigManager;
import com.dalrerix.fastlib.utils.HttpsUtils;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkManager {

  private Retrofit retrofit;
  /**
   * Static, so each rebuild replaces the client for every caller.
   */
  private static OkHttpClient okHttpClient;
  /**
   * 10 MiB: 1024 * 1024 * 10 = 10,485,760 bytes.
   */
  private final static int CACHE_SIZE = 1024 * 1024 * 10;
  /**
   * In seconds, applied to the connect and write timeouts only.
   */
  private static final int DEFAULT_TIMEOUT = 30;
  private static final String TAG = "NetworkManager";
  private Cache cache;
  private Map<String, String> headers;
  private File httpCacheDirectory;
  /**
   * Base URL used until setDefaultUrl receives a non-empty one.
   */
  private String url = "http://gateway-dev.example:9100/";


  //构造方法私有
  private NetworkManager() {
    cache = null;
  }

  //在访问Holder时创建单例
  private static class Holder {

    /**
     * The JVM initializes Holder once, on the first getInstance call, which makes creation lazy.
     */
    private static final NetworkManager MANAGER = new NetworkManager();
  }

  //获取单例
  public static NetworkManager getInstance() {
    return Holder.MANAGER;
  }

  public void setHeaders(Map<String, String> headers) {
    this.headers = headers;
    // Passing null keeps the current base URL but rebuilds the client, so BaseInterceptor gets the
    // new headers.
    setDefaultUrl(null);
  }

  public void setDefaultUrl(String url) {
    // A null or empty url keeps the previous one, so such a call only rebuilds the client and
    // Retrofit.
    if (!StringUtils.isEmpty(url)) {
      this.url = url;
    }
    if (httpCacheDirectory == null) {
      httpCacheDirectory = new File(BaseConfig.getContext().getCacheDir(), "app_cache");
    }

    try {
      // Created once and reused across rebuilds; if construction throws, cache stays null and the
      // builder receives null.
      if (cache == null) {
        cache = new Cache(httpCacheDirectory, CACHE_SIZE);
      }
    } catch (Exception e) {
      LogS.e("Could not create http cache", e.getMessage());
    }

    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
    // Interceptors run in the order added: headers, then cache handling, then logging, whose
    // loggable flag follows ConfigManager's debug flag.
    okHttpClient =
        new OkHttpClient.Builder()
            .cache(cache)
            .cookieJar(new CookieJarImpl(new PersistentCookieStore(BaseConfig.getContext())))
            .addInterceptor(new BaseInterceptor(headers))
            .addInterceptor(new CacheInterceptor(BaseConfig.getContext()))
            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
            .addInterceptor(new LoggingInterceptor.Builder()
                .loggable(ConfigManager.getInstance().isDebug())
                .setLevel(Level.BASIC)  //Level
                .log(Log.INFO)    //Log-Level
                .request("Request")    // TAG
                .response("Response")  // TAG
                .addHeader("log-header", "I am the log request header.") //Extra
                .build())
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build();

    // The Gson instance routes String values through StringNullAdapter, and the RxJava2 adapter
    // lets service methods return Observable.
    retrofit = new Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(MyGsonConverterFactory.create(new GsonBuilder()
            .registerTypeAdapterFactory(
                new NullStringEmptyTypeAdapterFactory<String>()).create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .baseUrl(this.url)
        .build();
  }

  public String getUrl() {
    return url;
  }

  public <T> T create(Class<T> apiService) {
    if (apiService == null) {
      // This check covers only a null argument; retrofit itself is null until setDefaultUrl or
      // setHeaders has run.
      throw new RuntimeException("Api service is null!");
    }
    return retrofit.create(apiService);
  }

  public static <T> T execute(Observable<T> observable, Observer<T> observer) {
    // unsubscribeOn(io) moves disposal off the main thread as well.
    observable.
        subscribeOn(Schedulers.io()).
        unsubscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(
            observer
        );


    return null;
  }
}
