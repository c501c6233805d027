/*
 * Lets the user pick images or videos from the gallery or camera and returns each pick as a path,
 * a Base64 string, a resource type and a file extension. chooseImage opens the picker, and the
 * picker's result callback starts a coroutine that goes to muiltImage or singleImage depending on
 * the flag. Both of those read media on the IO dispatcher: videos through getVideoThumb and
 * bitmapToBase64, and other files through getBase64StringFromFile. The results go back through
 * ImageListener or ImageMulitListener.
 */
package com.altelin.image

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.altelin.ext.toJson
import com.altelin.lifecycle.KtxActivityManger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ChooseImageUtils {
    var TAG: String? = javaClass.simpleName

    /**
     * 可选择视频或图片
     *
     * @param imageListener 返回图片结果
     */
    fun chooseImage(
        type: String? = "",
        num: Int? = 1,
        isMuilt: Boolean? = false,
        imageListener: ImageListener,
        imageMulitListener: ImageMulitListener?,
    ) {
        // A type of "video" allows images and videos, and "onlyVideo" allows videos alone. Any
        // other value, including the empty default or null, limits the picker to images.
        var mimeType = when (type) {
            "video" -> {
                PictureMimeType.ofAll()
            }
            "onlyVideo" -> {
                PictureMimeType.ofVideo()
            }
            else -> {
                PictureMimeType.ofImage()
            }
        }
        // The num!! throws if null is passed. Camera shots are saved as .jpeg or .mp4, and picked
        // images are compressed at quality 60 before the result arrives.
        PictureSelector.create(KtxActivityManger.currentActivity).openGallery(mimeType)
            .maxSelectNum(num!!)
            .isCamera(true)
            .videoQuality(0)
            .isCompress(true)
            .setCameraImageFormat(".jpeg")
            .setCameraVideoFormat(".mp4")
            .compressQuality(60)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // GlobalScope.launch runs on the Default dispatcher, so the listeners are
                    // called from a background thread and not from the picker callback's thread.
                    GlobalScope.launch {
                        // When isMuilt is true, the single listener is never called, and the
                        // reverse also holds.
                        if (isMuilt!!) {
                            muiltImage(result, imageMulitListener)
                        } else {
                            singleImage(result, imageListener)
                        }
                    }
                }

                // Cancelling leaves both listeners uncalled.
                override fun onCancel() {
                }
            })
    }

    private suspend fun muiltImage(
        list: List<LocalMedia>?,
        imageMulitListener: ImageMulitListener?,
    ) {
        // Each map has four keys (path, base64, resType and mimeName), and the whole list is
        // passed on as a single JSON string.
        val resultList = ArrayList<HashMap<String, String?>>()
        list?.forEach {
            val map = HashMap<String, String?>()
            var path = it.realPath
            var resType = "image"
            var mimeName = MimeTypeMap.getFileExtensionFromUrl(path.trim())
            val base64 = withContext(Dispatchers.IO) {
                // Only these four mime types take the thumbnail branch. Any other type, video or
                // not, has its whole file read and encoded.
                when (it.mimeType) {
                    PictureMimeType.of3GP(), PictureMimeType.ofMP4(), PictureMimeType.ofMPEG(), PictureMimeType.ofAVI() -> {
                        //视频取缩略图
                        resType = "video"
                        // The thumbnail is encoded with Base64.DEFAULT, which inserts line breaks,
                        // while whole files use NO_WRAP. If no frame can be read, base64 becomes
                        // null.
                        bitmapToBase64(getVideoThumb(path))
                    }
                    else -> {
                        resType = "image"
                        getBase64StringFromFile(path)
                    }
                }
            }
            Log.i(TAG, "onResult: ${path}," + resType + "," + mimeName)
            map["path"] = "file://" + path
            map["base64"] = base64
            map["resType"] = resType
            map["mimeName"] = mimeName
            resultList.add(map)
        }
        Log.i(TAG, "选择的图片信息" + toJson(resultList))
        imageMulitListener?.imageMulitResult(toJson(resultList))
    }

    private suspend fun singleImage(list: List<LocalMedia>, imageListener: ImageListener?) {
        // Only the first pick is used, and an empty list throws here.
        var item = list[0]
        var path = item.realPath
        var resType = "image"
        var mimeName = MimeTypeMap.getFileExtensionFromUrl(path.trim())
        val base64 = withContext(Dispatchers.IO) {
            when (item.mimeType) {
                PictureMimeType.of3GP(), PictureMimeType.ofMP4(), PictureMimeType.ofMPEG(), PictureMimeType.ofAVI() -> {
                    //视频取缩略图
                    resType = "video"
                    bitmapToBase64(getVideoThumb(path))
                }
                else -> {
                    resType = "image"
                    getBase64StringFromFile(path)
                }
            }
        }
        Log.i(TAG, "onResult: ${path}," + resType + "," + mimeName)
        imageListener?.imageResult(path, base64, resType, mimeName)
    }

    /**
     * Returns a representative frame, or null when the source cannot be opened. The retriever is
     * released on both paths.
     */
    fun getVideoThumb(path: String?): Bitmap? {
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(path)
            return media.getFrameAtTime()
        } catch (e: RuntimeException) {
            // a file that cannot be opened has no frame, as one with none to extract
            e.printStackTrace()
            return null
        } finally {
            media.release()
        }
    }

    /**
     * Returns null for a null bitmap or on an IOException.
     */
    private fun bitmapToBase64(bitmap: Bitmap?): String? {
        if (bitmap == null) return null
        var baos: ByteArrayOutputStream? = null
        return try {
            baos = ByteArrayOutputStream()
            // The frame is re-encoded as a JPEG at full quality, whatever the video's own format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            baos.close()
            Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            try {
                if (baos != null) {
                    baos.flush()
                    baos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null when the file cannot be opened. If a read fails partway, the bytes read so far
     * are still encoded and returned.
     */
    fun getBase64StringFromFile(absoluteFilePath: String?): String? {
        var inputStream: InputStream? = null
        try {
            inputStream = FileInputStream(File(absoluteFilePath))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        val bytes = ByteArray(1024 * 8)
        val outStream = ByteArrayOutputStream()
        try {
            var n = 0
            // Copies the file in 8 KB chunks until read returns -1. For example, a 20,000-byte
            // file takes three reads of 8192, 8192 and 3616 bytes.
            while (inputStream!!.read(bytes).also { n = it } != -1) {
                outStream.write(bytes, 0, n)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        val data = outStream.toByteArray()
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    /**
     * Receives the bare path, the Base64 data (which may be null), "image" or "video", and the
     * extension taken from the path.
     */
    interface ImageListener {
        fun imageResult(
            path: String,
            base64: String?,
            resType: String?,
            mimeName: String?,
        )
    }

    /**
     * Receives the JSON array built by muiltImage.
     */
    interface ImageMulitListener {
        fun imageMulitResult(json: String)
    }
}
