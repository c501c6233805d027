/*
 * Base for the app's popup windows, giving each subclass the same semi-transparent black backdrop
 * behind its content.
 */
package net.evnotro.app.window;

import android.content.Context;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseWindow extends BasePopupWindow {

    public BaseWindow(Context context) {
        super(context);
        setBackgroundColor(0x4C000000);
    }
}
