package net.evnotro.app.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalrerix.fastlib.base.BaseModule;

/**
 * React Native module "RNBridgeModule": native screens send JS their events through it
 * (CHANGE_HOST, OIL_BACK).
 */
public class RNBridgeModule extends BaseModule {

    public RNBridgeModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNBridgeModule";
    }
}
