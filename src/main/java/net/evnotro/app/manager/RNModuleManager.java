/*
 * Keeps the native modules handed to React Native so other code can later look one up by exact
 * class. initAdd replaces the stored list, keeping only BaseModule instances, then notifies the
 * registered listeners; getModule searches that list and returns null before initAdd runs or when
 * nothing matches.
 */
package net.evnotro.app.manager;

import com.facebook.react.bridge.NativeModule;
import com.dalrerix.fastlib.base.BaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理原生提供给RN的组件，RN初始化的时候注册到管理器中，后续用的时候在管理器中获取
 */
public class RNModuleManager {
    private RNModuleManager() {
    }

    private List<BaseModule> mModuleList = new ArrayList<>();

    private static class Holder {
        private static final RNModuleManager ourInstance = new RNModuleManager();
    }


    public void addInitListener(ModuleInitListener listener) {
        initListeners.add(listener);
    }

    public void removeInitListener(ModuleInitListener listener) {
        if (initListeners.contains(listener)) {
            initListeners.remove(listener);
        }
    }

    private List<ModuleInitListener> initListeners = new ArrayList<>();

    public interface ModuleInitListener {
        void initSuccess();
    }

    /**
     * Replaces all earlier modules. Modules that aren't BaseModules (a plug-in's) are passed over.
     */
    public void initAdd(List<NativeModule> list) {
        mModuleList.clear();
        for (NativeModule item : list) {
            if (item instanceof BaseModule) {
                mModuleList.add((BaseModule) item);
            }
        }
        // Listeners are called from last added to first; iterating backwards by index lets a
        // listener remove itself in its callback without skipping the rest.
        for (int i = initListeners.size() - 1; i >= 0; i--) {
            initListeners.get(i).initSuccess();
        }
    }

    public <T extends BaseModule> T getModule(Class<T> tClass) {
        for (BaseModule module : mModuleList) {
            // Exact class equality, so a subclass of tClass is not matched.
            if (module.getClass() == tClass) {
                return (T) module;
            }
        }
        return null;
    }

    public static RNModuleManager getInstance() {
        return Holder.ourInstance;
    }
}
