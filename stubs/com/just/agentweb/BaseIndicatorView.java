/*
 * Stand-in for AgentWeb's BaseIndicatorView (com.just.agentweb): the type of a custom page-load
 * indicator, told the progress (0-100) of the page being loaded.
 */
package com.just.agentweb;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public abstract void setProgress(int newProgress);
}
