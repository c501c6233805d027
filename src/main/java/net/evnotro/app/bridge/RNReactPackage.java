/*
 * Supplies React Native with the app's native view managers and modules. Each create call clears
 * its list and fills it with fresh instances, so a repeated call replaces rather than duplicates
 * entries. The module list is also handed to RNModuleManager, which lets static code such as
 * QrCodeModule.onActivityResult reach live module instances.
 */
package net.evnotro.app.bridge;

import com.beefe.picker.PickerViewModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.signaturecapture.RSSignatureCaptureViewManager;
import net.evnotro.app.widget.MapViewManager;
import net.evnotro.app.widget.QRCodeViewManager;
import net.evnotro.app.widget.VRPlayerViewManager;
import net.evnotro.app.widget.record.RecordRnView;
import net.evnotro.app.widget.record.VideoRnView;

/**
 * RN原生包
 */
public class RNReactPackage implements ReactPackage {

    /**
     * Kept as fields so getModules can return the instances from the latest createNativeModules
     * call; the same list object is cleared and refilled on each call.
     */
    private List<NativeModule> modules = new ArrayList<>();
    private List<ViewManager> views = new ArrayList<>();

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        views.clear();
        views.add(new MapViewManager());
        views.add(new RecordRnView());
        views.add(new VideoRnView());
        views.add(new QRCodeViewManager());
        views.add(new VRPlayerViewManager());
        views.add(new RSSignatureCaptureViewManager(reactContext));
        return views;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        modules.clear();
        modules.add(new RNBridgeModule(context));
        modules.add(new BaiduFaceModule(context));
        modules.add(new MapModule(context));
        modules.add(new WindowModule(context));
        modules.add(new DataModule(context));
        modules.add(new PayModule(context));
        modules.add(new PickerViewModule(context));
        modules.add(new AudioRecorderManager(context));
        modules.add(new RNSoundModule(context));
        modules.add(new QrCodeModule(context));
        modules.add(new AddressChooseModule(context));
        // Registering here gives RNModuleManager the same instances React Native uses, so lookups
        // reach the modules that scripts call.
        RNModuleManager.getInstance().initAdd(modules);
        return modules;
    }

    public List<NativeModule> getModules() {
        return modules;
    }
}
