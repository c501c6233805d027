/*
 * Connects the signature pad to React Native. createViewInstance gives each JS-side
 * RSSignatureView its own SignatureView, getCommandsMap names the two command ids JS may send, and
 * receiveCommand runs them on the view they target. Saving turns the pad into PNG bytes once and
 * uses the same bytes for both the file and the base64 string in the event.
 */
package net.evnotro.app.signaturecapture;

import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * React Native view manager that exposes SignatureView as "RSSignatureView". Command saveImage
 * writes the signature as a PNG and sends "onSaveEvent" {pathName, encoded (base64 PNG)};
 * resetImage clears the pad.
 */
public class RSSignatureCaptureViewManager extends SimpleViewManager<SignatureView> {
    /**
     * These are the ids returned by getCommandsMap, and receiveCommand switches on the same
     * constants, so a new command needs an entry in both places.
     */
    private static final int SAVE_IMAGE = 1;
    private static final int RESET_IMAGE = 2;

    /**
     * Used, rather than each view's themed context, for the cache folder and the JS event emitter.
     */
    private final ReactApplicationContext mContext;

    public RSSignatureCaptureViewManager(ReactApplicationContext context) {
        mContext = context;
    }

    @Override
    public String getName() {
        return "RSSignatureView";
    }

    @Override
    protected SignatureView createViewInstance(ThemedReactContext reactContext) {
        return new SignatureView(reactContext);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("saveImage", SAVE_IMAGE);
        map.put("resetImage", RESET_IMAGE);
        return map;
    }

    @Override
    public void receiveCommand(SignatureView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case SAVE_IMAGE:
                byte[] png = root.toPng();
                // The file name is fixed, so each save overwrites the previous signature in the
                // app's cache folder.
                File file = new File(mContext.getCacheDir(), "signature.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(png);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure the method returns before emitting, so JS gets no
                    // onSaveEvent for that save.
                    return;
                }
                WritableMap event = Arguments.createMap();
                event.putString("pathName", file.getAbsolutePath());
                // NO_WRAP keeps the base64 text on one line, with no line breaks.
                event.putString("encoded", Base64.encodeToString(png, Base64.NO_WRAP));
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onSaveEvent", event);
                break;
            case RESET_IMAGE:
                root.clear();
                break;
        }
    }
}
