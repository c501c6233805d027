/*
 * Exposes QrCodeView to React Native as "QRCodeView", with commands for the scan-line animation,
 * camera scanning, picking a photo and teardown. While scanning, the manager subscribes to
 * EventBus so that main-activity pause and resume events reach the view created last. A second,
 * static path decodes an image picked from the photo library on a background task. Both the camera
 * path and the photo path deliver text to JavaScript as DataModule.ON_SCAN_FINISH_BLOCK events.
 */
package net.evnotro.app.widget;

import android.content.Intent;
import android.text.TextUtils;

import com.baozi.Zxing.utils.ZXingUtils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.task.Emitter;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.event.MainActivityLifeEvent;
import net.evnotro.app.event.PhotoQrCodeEvent;
import net.evnotro.app.manager.RNModuleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QRCodeViewManager extends SimpleViewManager<QrCodeView> {
    private static final int START_ANNIMATION = 1;
    private static final int STOP_ANNIMATION = 2;
    private static final int START_SCAN = 3;
    private static final int STOP_SCAN = 4;
    private static final int SCARN_PHOTO_LIBRARY_IMAGE = 5;
    private static final int ON_DESTROY = 6;
    private static final String TAG = "QRCodeViewManager";
    /**
     * Holds the view created last. The EventBus lifecycle handler acts on this view, while
     * commands act on the view they target.
     */
    private QrCodeView mQrCodeView;

    @Override
    public String getName() {
        return "QRCodeView";
    }

    @Override
    protected QrCodeView createViewInstance(ThemedReactContext reactContext) {
        mQrCodeView = new QrCodeView(reactContext);
        return mQrCodeView;
    }

    /**
     * true turns the camera light on and false turns it off, through CameraManager.
     */
    @ReactProp(name = "torchMode")
    public void torchMode(QrCodeView view, boolean open) {
        if (open) {
            view.lightOn();
        } else {
            view.lightOff();
        }
    }


    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("startAnnimation", START_ANNIMATION);
        map.put("stopAnnimation", STOP_ANNIMATION);
        map.put("startScan", START_SCAN);
        map.put("stopScan", STOP_SCAN);
        map.put("scarnPhotoLibraryImage", SCARN_PHOTO_LIBRARY_IMAGE);
        map.put("onDestroy", ON_DESTROY);
        return map;
    }

    @Override
    public void receiveCommand(QrCodeView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case START_ANNIMATION:
                LogS.i(TAG, "START_ANNIMATION");
                root.startAnimation();
                break;
            case STOP_ANNIMATION:
                LogS.i(TAG, "STOP_ANNIMATION");
                root.stopAnimation();
                break;
            case START_SCAN:
                LogS.i(TAG, "START_SCAN");
                root.startScan();
                try {
                    // The manager joins EventBus on START_SCAN until ON_DESTROY. EventBus throws
                    // when the same subscriber registers twice, so the isRegistered check keeps
                    // later scans from failing.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case STOP_SCAN:
                LogS.i(TAG, "STOP_SCAN");
                root.stopScan();
                break;
            // Only posts a PhotoQrCodeEvent; whoever subscribes to it opens the picker. The picked
            // image comes back through onPhotoQrCodeResult.
            case SCARN_PHOTO_LIBRARY_IMAGE:
                LogS.i(TAG, "SCARN_PHOTO_LIBRARY_IMAGE");
                EventBus.getDefault().post(new PhotoQrCodeEvent());
                break;
            // Tears down the view, then leaves EventBus, which ends lifecycle forwarding until the
            // next START_SCAN.
            case ON_DESTROY:
                LogS.i(TAG, "ON_DESTROY");
                root.onDestroy();
                EventBus.getDefault().unregister(this);
                break;
        }
    }

    // state 2 resumes the scanner, state 3 pauses it
    @Subscribe
    public void onMainActivityLifeEvent(MainActivityLifeEvent event) {
        if (event.getState() == 2) {
            mQrCodeView.onResume();
        } else if (event.getState() == 3) {
            mQrCodeView.onPause();
        }
    }

    /**
     * Takes the picker result intent. A null intent, a null path list or an empty path list ends
     * without any event. Otherwise only the first path is decoded, and exceptions are swallowed.
     */
    public static void onPhotoQrCodeResult(Intent data) {
        if (data == null) {
            return;
        }
        List<String> list = MultiMediaSetting.obtainPathResult(data);
        if (list != null) {
            try {
                if (list.size() != 0) {
                    analysisImage(list.get(0));
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 解析图片
     */
    public static void analysisImage(String photoPath) {
        // An empty or null path still sends an empty string, so JavaScript receives a finish event
        // either way.
        if (TextUtils.isEmpty(photoPath)) {
            sendData("");
            return;
        }
        // The ZXing decode runs inside an RxExecutor task rather than on the caller's thread. The
        // decoded text, possibly null if nothing is found, is passed to onNext and from there to
        // JavaScript.
        RxExecutor.getInstance().executeTask(new Task<String>() {
            @Override
            public void run(Emitter<String> emitter) throws Exception {
                super.run(emitter);

                String result = ZXingUtils.syncDecodeQRCode(photoPath);
                emitter.next(result);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                QRCodeViewManager.sendData(s);
            }
        });
    }

    /**
     * Sends the text under the same event name that camera scans use, so JavaScript handles both
     * sources alike.
     */
    private static void sendData(String s) {
        RNModuleManager.getInstance().getModule(DataModule.class).sendEvent(DataModule.ON_SCAN_FINISH_BLOCK, s);
    }
}
