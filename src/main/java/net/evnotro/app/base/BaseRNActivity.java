package net.evnotro.app.base;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.dalrerix.fastlib.base.BaseActivity;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.BaseView;

/**
 * <p>描述：承载 RN 页面的 Activity 基类</p>
 * Owns a ReactActivityDelegate as ReactActivity does: the delegate loads getMainComponentName()
 * into its root view after the page is set up, and gets the lifecycle, results, new intents and
 * the back key. A native page gives no component name, and no RN app is loaded.
 */
public abstract class BaseRNActivity<M extends BaseModel, V extends BaseView> extends BaseActivity<M, V> {

    private ReactActivityDelegate mDelegate;

    /**
     * The RN component registered in JS under this name, or null for a native page.
     */
    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDelegate = createReactActivityDelegate();
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mDelegate.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
