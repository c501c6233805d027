/*
 * Checks for a newer app version and runs the update dialog. checkVersion stores the callback and
 * asks the server for update info. It reports an up-to-date result itself, or saves the info and
 * shows an UpdateInfoWindow that belongs to this helper. The window then calls back through
 * getVersionCheckCallback and startDownloadService. startDownloadService depends on mUpdateInfo,
 * so it works only after a check that found an update.
 */
package net.evnotro.app.utils.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrerix.fastlib.http.ApiDisposableObserver;
import com.dalrerix.fastlib.http.BaseResponse;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.ResUtils;
import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.entity.UpdateInfo;
import net.evnotro.app.http.ApiService;
import net.evnotro.app.http.DataSource;
import net.evnotro.app.http.RequestCommonParams;
import net.evnotro.app.service.UpdateService;

public class VersionHelper {
    public static final String TAG = "VersionHelper";

    private VersionCheckCallback mVersionCheckCallback;

    private Context mContext;
    private UpdateInfo mUpdateInfo;
    private UpdateInfoWindow infoWindow;

    private VersionHelper(Context context) {
        mContext = context;
    }

    public static VersionHelper newInstance(Context context) {
        return new VersionHelper(context);
    }

    /**
     * Shows the loading dialog by default.
     */
    public void checkVersion(VersionCheckCallback versionCheckCallback) {
        checkVersion(versionCheckCallback, true);
    }

    /**
     * 检测版本更新
     *
     * @param versionCheckCallback 回调
     */
    public void checkVersion(final VersionCheckCallback versionCheckCallback, boolean showLoading) {
        // The callback is stored, and not only captured, because UpdateInfoWindow reads it back
        // through getVersionCheckCallback when buttons are clicked.
        setVersionCheckCallback(versionCheckCallback);
        final RequestCommonParams.Builder builder = RequestCommonParams.createParamBuilder();
        builder.addParams("appName", "小马国炬")
                .addParams("type", "android");
        NetworkManager.execute(DataSource.createApi().queryUpdateInfo(builder.build()), new ApiDisposableObserver<UpdateInfo>(null) {

            @Override
            public void onResult(BaseResponse<UpdateInfo> response, UpdateInfo data) {
                // The installed version code is compared with the server's versionNum as a long.
                // For example, installed 12 against server "12" reports up to date, while server
                // "13" goes on to show the dialog. A null body also counts as up to date.
                if (data == null || ResUtils.getAppVersionCode() >= NumberUtils.longOf(data.getVersionNum())) {
                    versionCheckCallback.versionIsNew();
                    return;
                }
                // An update with no file id has nothing to download, so it is reported as up to
                // date rather than shown.
                if (StringUtils.isEmpty(data.getAppFileId())) {
                    versionCheckCallback.versionIsNew();
                    return;
                }
                mUpdateInfo = data;
                // One window per helper is created and then reused, so a repeated check only
                // refreshes its data.
                if (infoWindow == null)
                    infoWindow = new UpdateInfoWindow(mContext, VersionHelper.this);
                infoWindow.setData(data);
                infoWindow.showPopupWindow();
            }

            @Override
            public void onResultFailed(String message, String status) {
                // The base observer's failure handling runs first, then the caller is told through
                // onVersionFail.
                super.onResultFailed(message, status);
                versionCheckCallback.onVersionFail();
            }
        }.setEnableLoadingDialog(showLoading));
    }

    public void setVersionCheckCallback(VersionCheckCallback versionCheckCallback) {
        mVersionCheckCallback = versionCheckCallback;
    }

    public VersionCheckCallback getVersionCheckCallback() {
        return mVersionCheckCallback;
    }


    public void startDownloadService() {
        Intent intent = new Intent(mContext, UpdateService.class);
        Bundle bundle = new Bundle();
        // the server gives the file's id, served under DOWNLOAD_URL
        bundle.putString("url", NetworkManager.getInstance().getUrl() + ApiService.DOWNLOAD_URL + mUpdateInfo.getAppFileId());
        bundle.putString("version", mUpdateInfo.getVersionName());
        // COMMAND_DOWNLOAD tells UpdateService to start the download; progress comes back through
        // the broadcasts that UpdateInfoWindow listens for.
        bundle.putInt("command", UpdateService.COMMAND_DOWNLOAD);
        intent.putExtras(bundle);
        mContext.startService(intent);
    }

    public interface VersionCheckCallback {
        /**
         * 版本为最新
         */
        void versionIsNew();

        void onVersionPass();

        void onVersionRefuse();

        void onVersionFail();
    }
}
