/*
 * Shows an update dialog over an app activity and downloads an APK when asked, reporting progress
 * in both that dialog and a notification. onStartCommand stores url, content and isMust in fields
 * and opens the dialog. The dialog's download callback leads to a storage-permission check, which
 * may be answered later through a PermissionManger listener. Only then does download run.
 * initNotification must run before any progress or install call, because those calls dereference
 * the notification builder and manager with !!.
 */
package com.altelin.download

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.altelin.Ktx
import com.altelin.lifecycle.KtxActivityManger
import com.altelin.utils.PermissionManger
import net.evnotro.app.utils.InstallUtils
import com.dalrerix.task.R
import java.io.File
import java.io.IOException
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class UpdateService : Service() {
    var TAG=javaClass.simpleName
    override fun onBind(intent: Intent?): IBinder? =null
    /**
     * Computed during construction, so getLocalPath reads paths from Ktx.app rather than from the
     * service's own context.
     */
    val downPath = "${getLocalPath()}/xmgj"

    companion object {

        /**
         * The extra keys here must match the keys read in onStartCommand, or the service sees a
         * null url and stops itself.
         */
        fun getUpdateIntent(context: Context,url:String?,content:String?, isMust: Boolean?=false): Intent {
            return Intent(context, UpdateService::class.java).apply {
                putExtra("content", content)
                putExtra("url", url)
                putExtra("isMust", isMust)
            }

        }

        var MESSENGER_CODE = 1001
    }

    val downLoadUtils by lazy {
        DownloadUtil()
    }
    var progressDialog: DownloadProgressDialog? = null
    var url: String? = null
    var isMust: Boolean? = false

    /**
     * Each start overwrites url, content and isMust. The service stops itself when there is no url
     * or when KtxActivityManger reports no activity, because the dialog needs an activity to
     * attach to.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG,"onStartCommand")
        url = intent?.getStringExtra("url")
       content = intent?.getStringExtra("content")
        Log.d(TAG,"content:$content")
        // If the intent is null, the safe call leaves isMust null rather than false.
        isMust = intent?.getBooleanExtra("isMust", false)
        return if (url.isNullOrEmpty() || !KtxActivityManger.isHaveActivity()) {
            stopSelf()
            super.onStartCommand(intent, flags, startId)
        } else {
            showUpdateDialog()
            super.onStartCommand(intent, flags, startId)
        }
    }
    private var isDestory=false
    private fun showUpdateDialog() {
        if(isDestory) return
        // Dismissing the previous dialog first means repeated starts replace the dialog instead of
        // stacking copies.
        progressDialog?.dismiss()
        progressDialog = DownloadProgressDialog(
                KtxActivityManger.getFirstActivity()!!,
                url,
                content,
                isMust
        )
        progressDialog?.dialogBtnCallBack = object : DownloadProgressDialog.DialogBtnCallBack {
            // The url passed in by the dialog is ignored, and the download uses the service's url
            // field.
            override fun downLoadApk(url: String?) {
                downLoadApk()
            }
        }
        progressDialog?.show()

    }

    fun downLoadApk() {
        checkPermissions()
    }
    var permissionCode = 111111
    /**
     * Nothing happens if getFirstActivity returns null. Both storage permissions must already be
     * held to download at once. Otherwise a request is made under permissionCode, and a grant
     * reported through PermissionManger resumes on the same showProgress and download path.
     */
    fun checkPermissions() {
        KtxActivityManger.getFirstActivity()?.apply {
            Log.i(TAG,"请求权限")
              if (EasyPermissions.hasPermissions(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
            ) {
                showProgress(0)
                download()
            }else {
                val request = PermissionRequest.Builder(
                        this,
                        permissionCode,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).build()
                 EasyPermissions.requestPermissions(request)
                  PermissionManger.addPermissionListener(
                        permissionCode,
                        object : PermissionManger.PermissionListener {
                            override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                                showProgress(0)
                                download()
                            }
                            override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
                                // A denial only shows a toast, and the dialog stays open.
                                showToast("获取权限失败")
                            }
                        }
                )
            }
        }
    }



    fun download() {
        if (url.isNullOrEmpty()) {
            showToast("下载地址异常,无法正常下载")
            return
        }
        url?.apply {
            // The notification is posted before the download starts, so mNoticeBuilder and
            // mNotificationManager are set by the time onDownloading calls setNotifyProgress.
            initNotification()
            showProgress(0)
            // The saved file name is the last segment of the url, for example ".../files/app.apk"
            // gives "app.apk". It is stored under downPath.
            downLoadUtils.download(this, downPath, getFileName(this), "apk", object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(tag: String?, path: String?) {
                    //下载完毕后，开始安装
                    progressDialog?.downSuccess(path)
                    // The dialog is told about success before the install notification is posted
                    // and installation is launched.
                    startInstall(path)
                }

                override fun onDownloading(tag: String?, progress: Int) {
                    progressDialog?.setProgress(progress)
                    setNotifyProgress(progress)
                }

                override fun onDownloadFailed(tag: String?) {
                    showToast("下载失败，请重试")
                    progressDialog?.downloadFailed()
                    // On failure the notification is cancelled rather than left showing a stale
                    // percentage.
                    removeNotify()
                }

            })
        }
    }


    private var mNotification: Notification? = null
    private var mNoticeBuilder: NotificationCompat.Builder? = null
    private var mNotificationManager: NotificationManager? = null
    /**
     * Every notify call uses this one id, so each update replaces the same notification.
     */
    private val NOTIFY_ID = 0x1d5
    private var lastProgress = 0
    /**
     * The progress is treated as a percentage of 100: a value of 42 sets the bar to 42/100 and the
     * text to "下载进度:42%". The builder is reused, and setOnlyAlertOnce from initNotification keeps
     * these repeated posts from alerting again.
     */
    private fun setNotifyProgress(progress: Int) {
        mNoticeBuilder!!.setProgress(100, progress, false)
        mNoticeBuilder!!.setContentText("下载进度:$progress%")
        mNotification = mNoticeBuilder!!.build()
        mNotificationManager!!.notify(NOTIFY_ID, mNotification)
    }

    private fun startInstall(path: String?) {
        // Tapping the finished notification fires the install intent built by InstallUtils.
        // setAutoCancel(false) keeps the notification after the tap, and installation is also
        // started directly below.
        val pendingIntent = PendingIntent.getActivity(Ktx.app, 0, InstallUtils.getInstallIntent(Ktx.app, path), 0)
        mNoticeBuilder!!.setContentTitle("下载完成").setContentText("点击安装").setProgress(100, 100, false).setPriority(Notification.PRIORITY_MAX).setAutoCancel(false).setContentIntent(pendingIntent)
        mNotification = mNoticeBuilder?.build()
        mNotificationManager!!.notify(NOTIFY_ID, mNotification)
        InstallUtils.installApk(Ktx.app, path)
    }

    private fun initNotification() {
        mNotificationManager = Ktx.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        /*Android 8.0 创建渠道*/
        var channelId = ""
        // From Android O onward the channel, named and identified by the app name string, is
        // created before the builder refers to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = Ktx.app.resources.getString(R.string.app_name)
            channelId = channelName
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, Ktx.app.resources.getString(R.string.app_name), importance)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.setShowBadge(true)
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        mNoticeBuilder = NotificationCompat.Builder(Ktx.app, channelId)
        mNoticeBuilder!!.setContentTitle("正在更新...").setSmallIcon(net.evnotro.app.R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(Ktx.app.resources, net.evnotro.app.R.mipmap.ic_launcher)).setDefaults(Notification.DEFAULT_LIGHTS).setPriority(Notification.PRIORITY_MAX).setAutoCancel(false).setOnlyAlertOnce(true).setContentText("下载进度:0%").setProgress(100, 0, false)
        mNotification = mNoticeBuilder!!.build()
        mNotificationManager?.notify(NOTIFY_ID, mNotification)
    }

    private fun removeNotify() {
        mNotificationManager?.cancel(NOTIFY_ID)
    }



    /**
     * From Android N onward this returns the app's internal files directory. Earlier versions
     * return the external storage root after trying mkdirs, or createNewFile if mkdirs reports
     * false. The path is returned even if both attempts fail.
     */
    fun getLocalPath(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Ktx.app.filesDir.path
        } else {
            val sdDir = Environment.getExternalStorageDirectory().path
            val dir = File(sdDir)
            if (!dir.mkdirs()) {
                try {
                    dir.createNewFile()

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            sdDir

        }
    }


    private fun showProgress(progress: Int) {
        progressDialog?.setProgress(progress)
    }

    private fun dissmissDialog() {
        progressDialog?.dismiss()
    }



    /**
     * A null url returns null. Otherwise the url is split on "/" and the last piece is returned,
     * whatever it contains.
     */
    fun getFileName(url: String?): String? {
        url?.apply {
            val split = url.split("/")
            return split.last()
        }
        return null
    }

    fun showToast(msg: String) {
        // The application context lets a toast be shown from the service without an activity.
        Toast.makeText(Ktx.app, msg, Toast.LENGTH_SHORT).show()
    }
    override fun onDestroy() {
        Log.i(TAG,"onDestroy: ")
        // Only the dialog is dismissed here. Any download notification stays posted.
        dissmissDialog()
        super.onDestroy()
    }

    /**
     * The update text shown in the dialog. It is replaced on every start and may become null if
     * the extra is missing.
     */
    var content: String? = ""

}
