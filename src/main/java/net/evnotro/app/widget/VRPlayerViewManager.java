/*
 * Exposes a VR video player to React Native as "VRPlayerView" and forwards three commands to it:
 * load a URL, resume and destroy. Commands act on the view they are sent to. mPlayerView only
 * keeps the instance that was created last.
 */
package net.evnotro.app.widget;

import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.altelin.vrlibrary.vr.VRPlayerView;
import com.dalrerix.fastlib.utils.LogS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VRPlayerViewManager extends SimpleViewManager<VRPlayerView> {
    private static final int ON_DESTROY = 4;
    private static final int SET_URL = 1;
    private static final int ON_RESUME = 3;
    private VRPlayerView mPlayerView;
    protected static final String TAG = "VRPlayerViewManager";

    @Override
    public String getName() {
        return "VRPlayerView";
    }

    @Override
    protected VRPlayerView createViewInstance(ThemedReactContext reactContext) {
        mPlayerView = new VRPlayerView(reactContext);
        return mPlayerView;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("setUrl", SET_URL);
        map.put("onDestroy", ON_DESTROY);
        map.put("onResume", ON_RESUME);
        return map;
    }

    @Override
    public void receiveCommand(VRPlayerView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        Log.i(TAG, "receiveCommand:"+commandId);
        switch (commandId) {
            // Resumes the player before reading arguments, so a null args still resumes it. The
            // first argument must be a map whose "url" string is handed to setVideoPath.
            case SET_URL:
                root.onResume();
                if (args == null) {
                    return;
                }
                List<Object> objects = args.toArrayList();
                Map<String, Object> options = (Map<String, Object>) objects.get(0);
                String url = (String) options.get("url");
                LogS.i(TAG, "url:"+url);
                root.setVideoPath(url);
                break;
            case ON_RESUME:
                root.onResume();
                break;
            case ON_DESTROY:
                root.onDestroy();
                break;
        }
    }
}
