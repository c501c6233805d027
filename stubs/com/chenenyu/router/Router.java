// Stand-in for chenenyu Router (not on Maven Central). Paths come from the route table that the
// router's build plugin generates for the app module, com.chenenyu.router.apt.AppRouteTable,
// loaded on first use; a navigation starts the routed activity with its extras.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.chenenyu.router.template.RouteTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = "Router";
    private static final String APP_ROUTE_TABLE = "com.chenenyu.router.apt.AppRouteTable";
    private static Map<String, Class<?>> sRoutes;

    public static IRouter build(String path) {
        return new RealRouter(path);
    }

    /**
     * Looks the path up exactly in the one generated table, which is filled on the first call. If
     * that table class cannot be created, the error is logged, the map stays empty and every path
     * gives null. The real Router also resolves scheme URLs through its matchers, which this stub
     * does not.
     */
    private static synchronized Class<?> findRoute(String path) {
        if (sRoutes == null) {
            sRoutes = new HashMap<>();
            try {
                ((RouteTable) Class.forName(APP_ROUTE_TABLE).getDeclaredConstructor().newInstance()).handle(sRoutes);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "No route table " + APP_ROUTE_TABLE, e);
            }
        }
        return sRoutes.get(path);
    }

    private static class RealRouter implements IRouter {
        private final String mPath;
        private final Bundle mExtras = new Bundle();

        RealRouter(String path) {
            mPath = path;
        }

        @Override
        public IRouter with(String key, Object value) {
            if (value == null || value instanceof String) {
                mExtras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                mExtras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                mExtras.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                mExtras.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                mExtras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                mExtras.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                mExtras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                mExtras.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Unsupported extra " + key + ": " + value.getClass());
            }
            return this;
        }

        @Override
        public IRouter with(Bundle extras) {
            if (extras != null) {
                mExtras.putAll(extras);
            }
            return this;
        }

        @Override
        public Intent getIntent(Context context) {
            Class<?> target = findRoute(mPath);
            if (target == null) {
                return null;
            }
            Intent intent = new Intent(context, target);
            intent.putExtras(mExtras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }

        @Override
        public void go(Context context) {
            Intent intent = getIntent(context);
            if (intent == null) {
                Log.w(TAG, "No route for " + mPath);
                return;
            }
            context.startActivity(intent);
        }

        @Override
        public Fragment getFragment(Object source) {
            Class<?> target = findRoute(mPath);
            if (target == null || !Fragment.class.isAssignableFrom(target)) {
                return null;
            }
            try {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(mExtras);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + target, e);
            }
        }
    }
}
