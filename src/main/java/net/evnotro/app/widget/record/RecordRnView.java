/*
 * Exposes a SurfaceView to React Native as "RecordRnView" and drives camera preview and video
 * recording through named commands mapped to integer ids. createViewInstance builds the surface
 * and a RecordVideoUtil bound to the main activity, and receiveCommand routes startCamera,
 * takeVideo, stopTakeVideo and closeCamera to that recorder. Preview starts only when the RECORD
 * permission group is held; otherwise the activity is asked to request it, and the answer arrives
 * over EventBus. startCamera must therefore come first, since it registers the subscriber that
 * closeCamera later unregisters.
 */
package net.evnotro.app.widget.record;

import android.view.SurfaceView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.dalrerix.fastlib.utils.AppManager;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.RxHelper;

import java.util.HashMap;
import java.util.Map;

import net.evnotro.app.MainActivityControl;
import net.evnotro.app.MainApplication;
import net.evnotro.app.bridge.DataModule;
import net.evnotro.app.consts.FileConst;
import net.evnotro.app.consts.PermissionGroup;
import net.evnotro.app.event.PermissionsEvent;
import net.evnotro.app.manager.RNModuleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class RecordRnView extends SimpleViewManager<SurfaceView> {
    private static final int START_CAMERA = 1;
    private static final int TAKE_VIDEO = 2;
    private static final int STOP_TAKE_VIDEO = 3;
    private static final int CLOSE_CAMERA = 4;

    /**
     * Reassigned by every createViewInstance call, so commands always reach the recorder of the
     * most recently created surface.
     */
    private RecordVideoUtil mRecordVideoUtil;
    @Override
    public String getName() {
        return "RecordRnView";
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Keys are the command names sent from JS; the values are the ids receiveCommand switches
        // on.
        Map<String, Integer> map = new HashMap<>();
        map.put("startCamera", START_CAMERA);
        map.put("takeVideo", TAKE_VIDEO);
        map.put("stopTakeVideo", STOP_TAKE_VIDEO);
        map.put("closeCamera", CLOSE_CAMERA);
        return map;
    }

    @Override
    protected SurfaceView createViewInstance(ThemedReactContext reactContext) {
        SurfaceView surfaceView = new SurfaceView(reactContext);
        mRecordVideoUtil = new RecordVideoUtil(AppManager.getAppManager().findActivity(MainActivityControl.class), surfaceView);
        return surfaceView;
    }

    @Override
    public void receiveCommand(SurfaceView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case START_CAMERA:
                // EventBus throws if this manager is already registered, so catching here lets a
                // repeated startCamera still restart the preview.
                try {
                    EventBus.getDefault().register(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startPreview();
                break;
            case TAKE_VIDEO:
                // If permission is missing, startPreview only requests it, and startRecord below
                // still runs.
                startPreview();
                // Every take uses the same fixed path under FileConst.RECORD, which is also the
                // path reported after stopping.
                mRecordVideoUtil.startRecord(FileConst.RECORD + "cache_record.mp4");
                break;
            case STOP_TAKE_VIDEO:
                mRecordVideoUtil.stopRecord();
                // The path is posted to JS as RECORD_FILE_RESULT 1000 ms after stopRecord returns;
                // if DataModule isn't registered, nothing is sent.
                RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(1000L) {
                    @Override
                    public void timeOver() {
                        DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
                        if (dataModule != null) {
                            dataModule.sendEvent("RECORD_FILE_RESULT", FileConst.RECORD + "cache_record.mp4");
                        }
                    }
                });
                break;
            case CLOSE_CAMERA:
                EventBus.getDefault().unregister(this);
                mRecordVideoUtil.stopPreview();
                break;
        }
    }

    private void startPreview() {
        // Without permission, return early and ask the activity to request it; the result comes
        // back as a PermissionsEvent.
        if (!EasyPermissions.hasPermissions(MainApplication.getApplication(), PermissionGroup.RECORD)) {
            AppManager.getAppManager().findActivity(MainActivityControl.class).requestRuntimePermissions(PermissionGroup.RECORD);
            return;
        }
        mRecordVideoUtil.startPreview();
    }

    /**
     * Delivered only while registered, between startCamera and closeCamera. Permissions are
     * re-checked even on success before preview restarts; any other outcome sends PAGE_CONTROL
     * with 1 to JS.
     */
    @Subscribe
    public void onPermissionsEvent(PermissionsEvent event) {
        if (event.isSuccess() && EasyPermissions.hasPermissions(MainApplication.getApplication(), PermissionGroup.RECORD)) {
            startPreview();
        } else {
            DataModule dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
            if (dataModule != null) {
                dataModule.sendEvent("PAGE_CONTROL", 1);
            }
        }
    }

}
