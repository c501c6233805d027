/*
 * Lets React Native start a QR scan and receive its result as an event. qrCodeScan runs on the UI
 * thread, requests the QR_CODE permission group through the MainActivityControl activity and opens
 * the capture screen for a result. The activity must pass its results to the static
 * onActivityResult, which finds the live module through RNModuleManager and emits
 * "QR_CODE_RESULT".
 */
package net.evnotro.app.bridge;

import android.content.Intent;

import com.baozi.Zxing.CaptureActivity;
import com.baozi.Zxing.ZXingConstants;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dalrerix.fastlib.base.BaseActivity;
import com.dalrerix.fastlib.base.BaseModule;
import com.dalrerix.fastlib.utils.AppManager;
import com.dalrerix.fastlib.utils.ToastUtils;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;

import net.evnotro.app.MainActivityControl;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.manager.RNModuleManager;

public class QrCodeModule extends BaseModule {
    /**
     * Request code 0x55 (85) tags the capture launch so onActivityResult can pick out its result.
     */
    public static final int REQUEST_CODE = 0x55;

    public QrCodeModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "QrCodeModule";
    }

    @ReactMethod
    public void qrCodeScan() {
        // Permission requests and activity launches need the UI thread, while React methods are
        // called off it.
        RxExecutor.getInstance().executeUiTask(new Task() {
            @Override
            public void onlyRunUiTask() {
                super.onlyRunUiTask();
                BaseActivity activity = AppManager.getAppManager().findActivity(MainActivityControl.class);
                RxPermissions rxPermissions = new RxPermissions(activity);
                rxPermissions.request(PermissionGroup.QR_CODE)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent();
                                intent.setClass(activity, CaptureActivity.class);
                                activity.startActivityForResult(intent, REQUEST_CODE);
                            } else {
                                ToastUtils.toast("没有权限访问相机！");
                            }
                        });
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes or a null data intent emit nothing.
        if (requestCode == REQUEST_CODE && data != null) {
            String result = data.getStringExtra(ZXingConstants.ScanResult);
            // The instance is looked up because this method is static; it stays null until
            // RNReactPackage has registered the modules.
            QrCodeModule module = RNModuleManager.getInstance().getModule(QrCodeModule.class);
            if (module != null) {
                module.sendEvent("QR_CODE_RESULT", result);
            }
        }
    }
}
