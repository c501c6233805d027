/*
 * Shows an update dialog that hands the APK download to a host through DialogBtnCallBack and then
 * mirrors what the host reports. setProgress, downSuccess and downloadFailed switch between the
 * update button, the progress bar and text, and the install button. downSuccess stores apkPath for
 * install, which opens url in a viewer when InstallUtils reports failure. These calls rely on the
 * layout inflated in onCreate.
 */
package com.altelin.download

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Messenger
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.brivonix.ext.screenWidth
import com.altelin.Ktx
import net.evnotro.app.R
import net.evnotro.app.utils.InstallUtils

class DownloadProgressDialog @JvmOverloads constructor(
    context: Context,
    var url: String?,
    var content: String?,
    var isMust: Boolean? = false,
    themeResId: Int = R.style.CommonDialog
) : Dialog(context, themeResId) {


    var isBound = false
    var messager: Messenger? = null
    var TAG = DownloadProgressDialog::class.java.simpleName


    var dialogBtnCallBack: DialogBtnCallBack? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download_progress)
        window?.attributes?.apply {
            // For example, a screen 1080 px wide gives a dialog 864 px wide.
            width = (context.screenWidth * 0.8).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // Assigning the attributes back is what makes the window apply the changed size and
            // gravity.
            window?.attributes = this
        }

        // With both off, back presses and outside touches cannot close the dialog, so the close
        // icon is the only way out, and a mandatory update removes it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        if (isMust!!) {
            findViewById<ImageView>(R.id.imgv_close).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            downloadApk()
        }

        findViewById<TextView>(R.id.tv_install).setOnClickListener{
            install()
        }
        findViewById<ImageView>(R.id.imgv_close).setOnClickListener {
            dismiss()
        }
    }

    private fun install() {
        //检查是否安装成功
        if(!InstallUtils.installApk(Ktx.app, apkPath)){
            Toast.makeText(Ktx.app, "安装失败，尝试从浏览器下载", Toast.LENGTH_SHORT).show()
            val intent =  Intent()
            intent.action = Intent.ACTION_VIEW
            //指定目标地址
            val uri = Uri.parse(url)
            intent.data = uri
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until downSuccess supplies the downloaded file's path.
     */
    var apkPath: String? = ""
    private fun downloadApk() {
        dialogBtnCallBack?.downLoadApk(url)
    }

    fun downSuccess(apkPath:String?){
        this.apkPath = apkPath
        findViewById<TextView>(R.id.tv_update).visibility = View.GONE
        findViewById<ProgressBar>(R.id.download_progress).visibility = View.GONE
        findViewById<TextView>(R.id.tv_progress).visibility = View.GONE
        findViewById<TextView>(R.id.tv_install).visibility = View.VISIBLE
    }

    fun downloadFailed(){
        // Keeps tv_update visible as a retry button, so tapping it calls downloadApk again with
        // the same url.
        findViewById<TextView>(R.id.tv_update).text = "下载失败，点击重试"
        findViewById<TextView>(R.id.tv_update).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.download_progress).visibility = View.GONE
        findViewById<TextView>(R.id.tv_progress).visibility = View.GONE
    }


    /**
     * The host performs the download and reports back through setProgress, downSuccess and
     * downloadFailed.
     */
    interface DialogBtnCallBack {
        fun downLoadApk(url: String?)
    }

    fun setUpdateData(
        url: String?,
        content: String?,
        isMust: Boolean?
    ) {
        this.url = url
        this.content = content
        this.isMust = isMust
    }

    override fun show() {
        try {
            super.show()
            // onCreate runs only once, so rewriting the text on each show picks up content passed
            // to setUpdateData after the first show.
            findViewById<TextView>(R.id.tv_content).text = content

        } catch (e: Exception) {
        }
    }

    /**
     * The first call while the bar is hidden only switches to the progress layout, and the bar's
     * value is set from the next call on. A repeated value returns once the text is refreshed, so
     * 40 followed by 40 moves the bar only once.
     */
    fun setProgress(progress: Int) {
        findViewById<TextView>(R.id.tv_progress).text = "正在努力下载($progress%)..."
        if (findViewById<ProgressBar>(R.id.download_progress).visibility == View.VISIBLE) {
            if (progress == findViewById<ProgressBar>(R.id.download_progress).progress) return
            findViewById<TextView>(R.id.tv_progress).text = "正在努力下载($progress%)..."
            findViewById<ProgressBar>(R.id.download_progress).progress = progress
            Log.i(TAG, "setProgress: $progress")
        } else {
            findViewById<TextView>(R.id.tv_update).visibility = View.GONE
            findViewById<ProgressBar>(R.id.download_progress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_progress).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_install).visibility = View.GONE
        }

    }

    override fun dismiss() {
        super.dismiss()

    }

}
