/*
 * Stand-in for DoraemonKit's AbstractKit (com.didichuxing.doraemonkit.kit): one entry of the
 * debug tool panel, with its label and icon, started at install and run on a tap.
 */
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public abstract class AbstractKit {

    public abstract int getName();

    public abstract int getIcon();

    public abstract int getCategory();

    public abstract void onAppInit(Context context);

    public abstract void onClick(Context context);
}
