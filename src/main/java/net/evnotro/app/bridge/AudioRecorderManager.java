package net.evnotro.app.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalrerix.fastlib.base.BaseModule;

/**
 * React Native module "AudioRecorderManager", the name react-native-audio's JS looks up;
 * no native caller uses more than its registration.
 */
public class AudioRecorderManager extends BaseModule {

    public AudioRecorderManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AudioRecorderManager";
    }
}
