/*
 * Loads an image with Glide and writes it as a JPEG into a media folder. saveImage asks Glide for
 * a bitmap, and the ready bitmap goes with its url to saveBitmap. saveBitmap builds the folder and
 * file name from the two helpers, writes the file, scans it and shows a toast. instance is a
 * lazily created shared object.
 */
package com.altelin.download

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.altelin.Ktx
import java.io.File
import java.io.FileOutputStream

class ImageSaveUtils {


    var TAG = ImageSaveUtils::class.java.simpleName

    companion object {
        val instance: ImageSaveUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImageSaveUtils()
        }
    }

    val downloadUtils by lazy { DownloadUtil() }

    fun saveImage(url: String) {
        Glide.with(Ktx.app)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    saveBitmap(resource, url)
                }
            })
    }


    private fun saveBitmap(resource: Bitmap, url: String?) {
        Log.i(TAG, "saveBitmap: 1111")
        try {
            // 首先保存图片
            val appDir = File(getImgDirPath() + "/Pictures/xmgj")
            if (!appDir.exists()) {
                appDir.mkdirs()
            }
            val file = File(appDir, getFileName(url))
            // An existing file of the same name is overwritten, so saving one url twice keeps one
            // file.
            val fos = FileOutputStream(file)
            // The output is always JPEG at quality 60, whatever extension the name carries.
            resource.compress(Bitmap.CompressFormat.JPEG, 60, fos)
            fos.flush()
            fos.close()
            //通知系统相册刷新
            SingleMediaScanner(Ktx.app, file.path) {

            }
            Toast.makeText(Ktx.app, "已保存", Toast.LENGTH_SHORT).show()
            Log.i(TAG, "saveBitmap: 2222")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(Ktx.app, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getImgDirPath(): String? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Ktx.app.externalMediaDirs[0].path
        } else {
            Environment.getExternalStorageDirectory()?.path
        }
    }

    private fun getFileName(url: String?): String? {
        // Keeps the text after the last slash, so a/b/photo.png gives photo.png.
        return url?.split("/")?.last()
    }


}
