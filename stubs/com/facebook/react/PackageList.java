// Stand-in for React Native (no JS runs here): autolinking's generated list of the npm plug-ins'
// packages. Of the plug-ins this app uses, JPush comes as a package; the gesture handler's root
// view, WeChatPackage and PickerViewModule are reached by hand in the app's code.
package com.facebook.react;

import cn.jiguang.plugins.push.JPushPackage;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        ArrayList<ReactPackage> packages = new ArrayList<>();
        packages.add(new JPushPackage());
        return packages;
    }
}
