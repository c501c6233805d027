/*
 * Downloads one URL per call through a single lazily built OkHttp client. download checks the URL
 * and enqueues the call, and the OkHttp callback thread hands the response to save, which writes
 * it to disk and reports progress. Every listener call goes through the main-looper handler, so
 * progress, success and failure arrive on the main thread in the order they were posted. The tag
 * is passed back with each callback, so one listener can follow several downloads.
 */
package com.altelin.download

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Streams an HTTP GET to saveDir/fileName. Every listener call is posted to the main thread,
 * since the listeners touch views.
 */
class DownloadUtil {

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(url: String, saveDir: String, fileName: String?, tag: String, listener: OnDownloadListener) {
        // A URL that cannot be parsed fails at once, still through the handler, so even this
        // failure reaches the listener on the main thread.
        val httpUrl = url.toHttpUrlOrNull()
        if (httpUrl == null) {
            mainHandler.post { listener.onDownloadFailed(tag) }
            return
        }
        client.newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onDownloadFailed(tag) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Without a fileName, the last path segment names the file: a URL ending in
                    // /files/app.apk saves as saveDir/app.apk.
                    val path = save(response, File(saveDir, fileName ?: httpUrl.pathSegments.last())) { progress ->
                        mainHandler.post { listener.onDownloading(tag, progress) }
                    }
                    mainHandler.post { listener.onDownloadSuccess(tag, path) }
                } catch (e: IOException) {
                    // save throws IOException for non-2xx responses and for a missing body, so
                    // these report failure just as network errors do.
                    mainHandler.post { listener.onDownloadFailed(tag) }
                }
            }
        })
    }

    /**
     * Writes the body to file and reports each new whole percent (none when the length is unknown).
     */
    private fun save(response: Response, file: File, onProgress: (Int) -> Unit): String {
        response.use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
            val body = it.body ?: throw IOException("empty body")
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            var done = 0L
            var lastProgress = -1
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        done += read
                        // Whole percent by integer division: with total 20000 and done 8192, this
                        // gives 40. An unknown length yields -1, which is never greater than the
                        // starting lastProgress.
                        val progress = if (total > 0) (done * 100 / total).toInt() else -1
                        if (progress > lastProgress) {
                            lastProgress = progress
                            onProgress(progress)
                        }
                    }
                }
            }
            return file.absolutePath
        }
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(tag: String?, path: String?)

        fun onDownloading(tag: String?, progress: Int)

        fun onDownloadFailed(tag: String?)
    }
}
