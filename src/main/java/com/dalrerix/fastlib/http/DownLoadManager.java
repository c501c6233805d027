/*
 * Shared single downloader: load builds a GET request and enqueues it on one OkHttp client, the
 * callback saves the body on OkHttp's background thread, and the results are posted to the main
 * looper. A malformed URL is reported at once, on the caller's thread, before anything is queued.
 */
package com.dalrerix.fastlib.http;

import android.os.Handler;
import android.os.Looper;

import com.dalrerix.fastlib.http.download.ProgressCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background into the callback's destination, reporting progress. The
 * callback's onSuccess and onError run on the main thread.
 */
public class DownLoadManager {

  /**
   * 30-second connect and read limits; a stall past them ends in onFailure, or in an IOException
   * from saveFile that is reported through onError.
   */
  private final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .build();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private static class Holder {

    /**
     * Created on the first getInstance call through the holder class.
     */
    private static final DownLoadManager INSTANCE = new DownLoadManager();
  }

  public static DownLoadManager getInstance() {
    return Holder.INSTANCE;
  }

  private DownLoadManager() {
  }

  public void load(String url, final ProgressCallBack<ResponseBody> callBack) {
    Request request;
    try {
      // Request.Builder.url throws IllegalArgumentException for a malformed URL.
      request = new Request.Builder().url(url).build();
    } catch (IllegalArgumentException e) {
      callBack.onError(e);
      return;
    }
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        mainHandler.post(() -> callBack.onError(e));
      }

      @Override
      public void onResponse(@NonNull Call call, @NonNull Response response) {
        ResponseBody body = response.body();
        try {
          if (!response.isSuccessful()) {
            // A non-2xx status becomes an IOException so it takes the same onError path, e.g. a
            // message of "HTTP 404" followed by the url.
            throw new IOException("HTTP " + response.code() + " " + url);
          }
          // Writes synchronously on the network thread, so onSuccess is posted only after the
          // whole file is written.
          callBack.saveFile(body);
          mainHandler.post(() -> callBack.onSuccess(body));
        } catch (IOException e) {
          mainHandler.post(() -> callBack.onError(e));
        } finally {
          // Closes the body whether saving succeeded or failed, freeing the connection.
          body.close();
        }
      }
    });
  }
}
