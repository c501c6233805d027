/*
 * A React Native host activity that also carries out native work which the JS side asks for
 * through EventBus events: loading windows, image picking, payments, version checks and QR images
 * from photos. Image picking and version checks first store their event and request a permission
 * group; permissionsComplete later reads the stored event once that group is granted. Payment
 * results reach this activity through the PayCallback methods, which pass them on to JS through
 * PayModule. The JS-side DataModule is observed once it exists: directly in onCreate if it is
 * already registered, or later from initSuccess. Lifecycle codes are posted as
 * MainActivityLifeEvent from onCreate, onResume, onPause and onDestroy.
 */
package net.evnotro.app;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.altelin.image.ChooseImageUtils;
import com.altelin.paylib.PayCallback;
import com.altelin.paylib.PayResult;
import com.altelin.paylib.ali.AliPay;
import com.altelin.paylib.wx.WxPay;
import com.altelin.utils.PermissionManger;
import com.baozi.Zxing.ZXingConstants;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.BindEventBus;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.base.LayoutBuilder;
import com.dalrerix.fastlib.utils.AppManager;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.task.RxLifeList;

import java.util.List;

import net.evnotro.app.base.BaseRNActivity;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.bridge.PayModule;
import net.evnotro.app.bridge.QrCodeModule;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.event.CheckVersionEvent;
import net.evnotro.app.event.ChooseImageEvent;
import net.evnotro.app.event.LoadingEvent;
import net.evnotro.app.event.MainActivityLifeEvent;
import net.evnotro.app.event.PayEvent;
import net.evnotro.app.event.PermissionsEvent;
import net.evnotro.app.event.PhotoQrCodeEvent;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.utils.MapUtils;
import net.evnotro.app.utils.update.VersionHelper;
import net.evnotro.app.widget.QRCodeViewManager;
import net.evnotro.app.window.CommonInfoWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

@BindEventBus
public class MainActivityControl extends BaseRNActivity<BaseModel, BaseView> implements PayCallback, RNModuleManager.ModuleInitListener {
    private static final String TAG = "MainActivityControl";

    /**
     * Its onDestroy is called from this activity's onDestroy.
     */
    private RxLifeList mRxLifeList = new RxLifeList();
    /**
     * Set by onCheckVersionEvent and read once the CHECK_VERSION permissions are granted.
     */
    private CheckVersionEvent mCheckVersionEvent;
    /**
     * Set by chooseImage and read once the CAMERA permissions are granted, so permissionsComplete
     * relies on chooseImage having run first.
     */
    private ChooseImageEvent mChooseImageEvent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 恢复成默认的app theme
        setTheme(R.style.MainAppThemeDefault);

        // Registers this activity for payment results; onDestroy clears the AliPay registration
        // again.
        AliPay.getInstance().setPayCallback(this);
        WxPay.getInstance().setPayCallback(this);

        // Reads wake-up data from the launch intent; onNewIntent does the same for later intents.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        // Code 1 marks creation; resume, pause and destroy post 2, 3 and 5.
        EventBus.getDefault().post(new MainActivityLifeEvent(1));
        // If DataModule is not registered yet, observerData returns at once, and this listener
        // calls it again when initialization finishes.
        RNModuleManager.getInstance().addInitListener(this);
        observerData();
    }

    private void observerData() {
        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        // The module may not exist before React Native finishes loading its modules.
        if (dataModule == null) return;

        // The observer is tied to this activity as its owner. Only RN_ACTION_MUST_PERMISSION
        // triggers work: it requests the MUST group, and any other value is ignored.
        dataModule.rnActionData.observe(this, data -> {
            switch (data) {
                case DataModule.RN_ACTION_MUST_PERMISSION:
                    requestRuntimePermissions(PermissionGroup.MUST);
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void initSuccess() {
        // The listener may be called off the main thread, so the observer is attached on the UI
        // thread.
        runOnUiThread(this::observerData);
    }

    /**
     * Handles wake-up data from both onCreate and onNewIntent and only logs it. onDestroy sets
     * this field to null.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道数据
            String channelCode = appData.getChannel();
            //获取绑定数据
            String bindData = appData.getData();
            LogS.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
        }
    };

    @Override
    protected void permissionsComplete(String[] permission) {
        super.permissionsComplete(permission);
        // The groups are compared by reference, so only the same PermissionGroup array objects
        // match. The MUST group stops after super, without posting a PermissionsEvent.
        if (permission == PermissionGroup.MUST)
            return;

        // JS is told about every granted group except MUST.
        EventBus.getDefault().post(new PermissionsEvent(permission, true));

        if (permission == PermissionGroup.CAMERA) {
            ChooseImageUtils.INSTANCE.chooseImage(mChooseImageEvent.getType(),
                    mChooseImageEvent.num,
                    mChooseImageEvent.isMuilit,
                    (path, base64, resType, mimeName) ->
                            RNModuleManager.getInstance().getModule(DataModule.class)
                                    .getCallback().invoke("file://" + path, base64, resType, mimeName),
                    json -> RNModuleManager.getInstance().getModule(DataModule.class).getCallback()
                            .invoke(json));
        }

        if (permission == PermissionGroup.CHECK_VERSION) {
            // JS's start-up call ("initlization") checks without the loading window.
            VersionHelper.newInstance(this).checkVersion(new VersionHelper.VersionCheckCallback() {
                @Override
                public void versionIsNew() {
                }

                @Override
                public void onVersionPass() {
                }

                // When the user refuses the update, the whole app exits.
                @Override
                public void onVersionRefuse() {
                    AppManager.getAppManager().appExit();
                }

                @Override
                public void onVersionFail() {
                    // On a failed check, the window shown also exits the app when it is closed.
                    showCheckVersionFailedWindow();
                }
            }, mCheckVersionEvent.isNeedCheck());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Receives wake-up data when an intent reaches an activity that already exists.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected BaseView createDefaultView() {
        return new BaseView() {
            @Override
            public LayoutBuilder configLayout() {
                // Turns off data binding and automatic layout setting, since this activity shows
                // the React Native root view.
                return super.configLayout().setEnableDataBinding(false).setEnableAutoSetLayout(false);
            }

            @Override
            public void init(IControl control) {

            }
        };
    }


    @Override
    public boolean enableFragmentBack() {
        // Returns false so that fragment back handling is not enabled here; back presses go to
        // onBackPressedSupport.
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * 设置主模块
     */
    @Override
    protected String getMainComponentName() {
        // React Native looks up the JS component registered under this exact name;
        // createReactActivityDelegate passes it on.
        return "XmSzsqApp";
    }


    /**
     * 是否手动关闭用户拒绝权限后退出应用的功能
     */
    @Override
    public boolean permissionsRefuseExit() {
        return false;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // Uses the gesture-handler root view so that gesture handling works in the JS view
                // tree.
                return new RNGestureHandlerEnabledRootView(MainActivityControl.this);
            }
        };
    }

    /**
     * Delivered on the main thread because it shows and dismisses windows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLoading(LoadingEvent loadingEvent) {
        if (loadingEvent.isShowLoading()) {
            mView.showLoadingWindow();
        } else {
            mView.dismissLoadingWindow();
        }
    }

    @Subscribe
    public void chooseImage(ChooseImageEvent chooseImageEvent) {
        // Stored before the request, because permissionsComplete reads it when CAMERA is granted.
        mChooseImageEvent = chooseImageEvent;
        requestRuntimePermissions(PermissionGroup.CAMERA);
    }

    @Subscribe
    public void onPayEvent(PayEvent payEvent) {
        // Type 1 sends the "orderInfo" entry, cast to String, to AliPay. Type 2 sends the whole
        // data to WxPay. Any other type is ignored. Results come back through onSuccess or
        // onError.
        switch (payEvent.getPayType()) {
            case 1:
                AliPay.getInstance().pay(this, (String) payEvent.getData("orderInfo"));
                break;
            case 2:
                WxPay.getInstance().pay(this, payEvent.getData());
                break;
        }
    }

    @Subscribe
    public void onCheckVersionEvent(CheckVersionEvent checkVersionEvent) {
        // Stored first, because the CHECK_VERSION branch of permissionsComplete reads its
        // isNeedCheck flag.
        mCheckVersionEvent = checkVersionEvent;
        requestRuntimePermissions(PermissionGroup.CHECK_VERSION);
    }

    @Subscribe
    public void onPhotoQrCodeEvent(PhotoQrCodeEvent photoQrCodeEvent) {
        // Picks one image with an empty type and no multi-select, and without a permission
        // request; only the path goes to QRCodeViewManager, and no JSON listener is given.
        ChooseImageUtils.INSTANCE.chooseImage("",
                1,
                false,
                new ChooseImageUtils.ImageListener() {
                    @Override
                    public void imageResult(String path, String base64, String resType,
                                            String mimeName) {
                        QRCodeViewManager.analysisImage(path);
                    }
                },
                null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than these three are ignored. The QR scan's code is forwarded with its
        // original arguments.
        switch (requestCode) {
            case ZXingConstants.ScanPhotosRequestCode:
                QRCodeViewManager.onPhotoQrCodeResult(data);
                break;

            case MapUtils.GPS_SETTINGS_REQUEST_CODE:
                // Returning from GPS settings asks for the MUST group again.
                requestRuntimePermissions(PermissionGroup.MUST);
                break;

            case QrCodeModule.REQUEST_CODE:
                QrCodeModule.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MainActivityLifeEvent(2));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new MainActivityLifeEvent(3));
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so that initSuccess cannot run on an activity that is
        // being destroyed.
        RNModuleManager.getInstance().removeInitListener(this);
        EventBus.getDefault().post(new MainActivityLifeEvent(5));
        mRxLifeList.onDestroy();
        AliPay.getInstance().setPayCallback(null);
        // Drops this activity's wake-up handler.
        wakeUpAdapter = null;
        super.onDestroy();

    }

    @Override
    public void onSuccess(PayResult payResult) {
        // The PayResult is not read. When PayModule is not registered, the result is dropped and
        // JS gets no "PAY_RESULT" event.
        PayModule payModule = RNModuleManager.getInstance().getModule(PayModule.class);
        if (payModule != null)
            payModule.sendEvent("PAY_RESULT", "success");

    }

    @Override
    public void onError(PayResult payResult, String error) {
        PayModule payModule = RNModuleManager.getInstance().getModule(PayModule.class);
        if (payModule != null)
            payModule.sendEvent("PAY_RESULT", "failed");
    }

    /**
     * Both the single button and any dismissal call appExit, so closing the window in any way ends
     * the app.
     */
    public void showCheckVersionFailedWindow() {
        CommonInfoWindow commonInfoWindow = new CommonInfoWindow(this, CommonInfoWindow.createBuilder()
                .setInfo("网络异常，请确认网络畅通后重启应用")
                .setSingleBtn(true)
                .setRightStr("退出"));

        commonInfoWindow.setCallback(v -> AppManager.getAppManager().appExit());
        commonInfoWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppManager.getAppManager().appExit();
            }
        });

        commonInfoWindow.showPopupWindow();
    }

    @Override
    public void onBackPressedSupport() {
        // Back sends the app to the system home screen instead of finishing this activity.
        AppManager.getAppManager().goSystemHome();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // PermissionManger sees the result before the base class does; onPermissionsDenied follows
        // the same order.
        PermissionManger.INSTANCE.onPermissionsGranted(requestCode, perms);
        super.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionManger.INSTANCE.onPermissionsDenied(requestCode, perms);
        super.onPermissionsDenied(requestCode, perms);
    }
}
