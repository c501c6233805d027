package com.dalrerix.fastlib.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Receives a download: the body is saved to destFileDir/destFileName while progress is reported,
 * then onSuccess. Every callback runs on the main thread.
 */
public abstract class ProgressCallBack<T> {

  private final String destFileDir;
  private final String destFileName;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ProgressCallBack(String destFileDir, String destFileName) {
    this.destFileDir = destFileDir;
    this.destFileName = destFileName;
  }

  public abstract void onSuccess(T t);

  public abstract void progress(long progress, long total);

  public abstract void onError(Throwable e);

  /**
   * Writes the body to the destination, on the calling (background) thread.
   */
  public void saveFile(ResponseBody body) throws IOException {
    File dir = new File(destFileDir);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    final long total = body.contentLength();
    long done = 0;
    byte[] buffer = new byte[8192];
    try (InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(new File(dir, destFileName))) {
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
        done += read;
        final long progress = done;
        mainHandler.post(() -> progress(progress, total));
      }
    }
  }
}
