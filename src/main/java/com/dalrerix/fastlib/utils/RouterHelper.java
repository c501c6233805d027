/*
 * Static shortcuts over Router: one resolves a path to a Fragment, the other navigates to a path
 * from a given Context.
 */
package com.dalrerix.fastlib.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.chenenyu.router.Router;

public class RouterHelper {
    public  static Fragment startFragment(String fragmentPath){
        return Router.build(fragmentPath).getFragment(null);
    }
    public  static void startActivity(Context context,String path){
        Router.build(path).go(context);
    }
}
