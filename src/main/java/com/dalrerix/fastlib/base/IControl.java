/*
 * Contract for a controller that handles clicks and exposes its view, model, activity, context and
 * whether it is alive.
 */
package com.dalrerix.fastlib.base;

import android.content.Context;
import android.view.View;

public interface IControl extends View.OnClickListener {
    BaseView exposeView();

    BaseModel exposeModel();

    BaseActivity exposeActivity();

    Context exposeContext();

    boolean isAlive();
}
