// Stand-in for chenenyu Router (not on Maven Central): one navigation to a route path, with its
// extras.
package com.chenenyu.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface IRouter {
    IRouter with(String key, Object value);

    IRouter with(Bundle extras);

    /**
     * Null when no route has the path.
     */
    Intent getIntent(Context context);

    void go(Context context);

    /**
     * A new instance of the routed fragment with the extras as arguments, or null.
     */
    Fragment getFragment(Object source);
}
