package net.evnotro.app.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalrerix.fastlib.base.BaseModule;

/**
 * React Native module "RNSound", the name react-native-sound's JS looks up;
 * no native caller uses more than its registration.
 */
public class RNSoundModule extends BaseModule {

    public RNSoundModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNSound";
    }
}
