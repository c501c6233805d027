package net.evnotro.app.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalrerix.fastlib.base.BaseModule;

/**
 * React Native module "BaiduFaceModule" (Baidu face liveness); no native caller uses more than
 * its registration.
 */
public class BaiduFaceModule extends BaseModule {

    public BaiduFaceModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "BaiduFaceModule";
    }
}
