/*
 * Helpers for installing a downloaded APK through the system installer. Both forms of
 * getInstallIntent and installApk build an ACTION_VIEW intent with the package-archive MIME type.
 * On Android 7.0 and later they point it at a FileProvider content URI with read access granted,
 * and on older versions at a plain file URI. The no-argument forms use a fixed file under
 * FileConst.UPDATE_PATH. haveInstallPermission and jumpInstallPermission deal with the separate
 * unknown-sources permission that Android 8.0 and later requires.
 */
package net.evnotro.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.ToastUtils;

import java.io.File;

import net.evnotro.app.consts.FileConst;

public class InstallUtils {
    private static final String TAG = "UpdateService";

    public static Intent getInstallIntent(Context context) {
        return getInstallIntent(context, FileConst.UPDATE_PATH + "xmgj.apk");
    }

    /**
     * Only builds the intent: it does not check that the file exists and does not start anything,
     * so the caller launches it. It also grants write access, which installApk does not.
     */
    public static Intent getInstallIntent(Context context, String path) {
        LogS.d(TAG, "startInstall");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless the manifest
            // declares a provider with this authority whose paths cover the file.
            Uri contentUri = FileProvider.getUriForFile(context, "net.evnotro.app.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 判断8.0手机是否有安装权限
     */
    public static boolean haveInstallPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            //8.0以下无需单独的安装权限,直接返回true
            return true;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 8.0去手动开启安装
     */
    public static void jumpInstallPermission(Activity activity, int requestCode) {
        // The package: URI opens the settings page for this app itself, not a general list of
        // apps.
        Uri packageURI = Uri.parse("package:" + activity.getApplication().getPackageName());
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        }
        // The result comes back to the activity's onActivityResult under requestCode; the caller
        // can then check haveInstallPermission again.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 安装apk
     *
     * @param context 调用的类
     */
    public static void installApk(Context context) {
        installApk(context, FileConst.UPDATE_PATH + "xmgj.apk");
    }

    /**
     * @return false when the file is missing or the installer could not be started
     */
    public static boolean installApk(Context context, String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                LogS.e(TAG, "apk文件路径为空");
                return false;
            }
            File file = new File(filePath);
            // 验证文件是否存在
            if (file.exists() == false) {
                ToastUtils.toast("下载文件不存在");
                LogS.e(TAG, "下载文件不存在!");
                return false;
            }
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // android7.0文件授权
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installIntent.setDataAndType(getPathUri(context, filePath),
                    "application/vnd.android.package-archive");
            // NEW_TASK is set above, so a non-Activity context such as a service can start the
            // installer.
            context.startActivity(installIntent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogS.e(TAG, "安装异常：" + ex.getMessage());
            ToastUtils.toast("安装失败，请重新下载");
        } catch (Error er) {
            er.printStackTrace();
            LogS.e(TAG, "安装异常：" + er.getMessage());
            ToastUtils.toast("安装失败，请重新下载");
        }
        return false;
    }

    /**
     * 获取文件Uri
     *
     * @param path    文件的绝对路径
     */
    private static Uri getPathUri(Context context, String path) {
        // Uses the same version split and provider authority as getInstallIntent, so the two stay
        // in line with each other.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// android7.0适配
            uri = FileProvider.getUriForFile(context, "net.evnotro.app.fileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }
}
