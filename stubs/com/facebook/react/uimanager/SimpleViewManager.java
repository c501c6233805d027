// Stand-in for React Native (no JS runs here): a view manager whose view lays out as JS says.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
