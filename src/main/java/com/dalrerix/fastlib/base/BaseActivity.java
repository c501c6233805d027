package com.dalrerix.fastlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalrerix.fastlib.BR;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import org.greenrobot.eventbus.EventBus;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>描述：页面基类</p>
 * Creates the model M and the view V named by the type arguments (the view falls back to
 * createDefaultView when V is abstract or not given), lays the view out, binds "control" and
 * "data", then calls the model's, the view's and this page's init.
 */
public abstract class BaseActivity<M extends BaseModel, V extends BaseView> extends SupportActivity
        implements IControl, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_PERMISSIONS = 0x10;
    protected M mModel;
    protected V mView;
    /**
     * The group last asked for; permissionsComplete gets this same array.
     */
    private String[] mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = (M) newTypeArgument(getClass(), 0);
        mView = (V) newTypeArgument(getClass(), 1);
        if (mView == null) {
            mView = createDefaultView();
        }
        getLifecycle().addObserver(mView);
        if (mView.configLayout().isEnableAutoSetLayout()) {
            setContentView(mView.createLayout(this, getClass().getSimpleName()));
        } else {
            // The subclass sets its own content; the view still needs a root for its loading window.
            mView.setRootView(findViewById(android.R.id.content));
        }
        mView.bindData(BR.control, this);
        mView.bindData(BR.data, mModel);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        if (mModel != null) {
            mModel.init(this);
        }
        mView.init(this);
        init(savedInstanceState);
    }

    /**
     * Instance of the type argument at index of the nearest generic superclass, or null when that
     * argument is missing or abstract.
     */
    static Object newTypeArgument(Class<?> cls, int index) {
        Type type = cls.getGenericSuperclass();
        while (type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
        if (!(argument instanceof Class) || Modifier.isAbstract(((Class<?>) argument).getModifiers())) {
            return null;
        }
        try {
            return ((Class<?>) argument).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + argument, e);
        }
    }

    protected abstract void init(Bundle savedInstanceState);

    /**
     * The view used when the type arguments give no concrete one.
     */
    protected V createDefaultView() {
        return null;
    }

    /**
     * When false, Back closes the page instead of popping its fragments first.
     */
    public boolean enableFragmentBack() {
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        if (enableFragmentBack()) {
            super.onBackPressedSupport();
        } else {
            finish();
        }
    }

    /**
     * Ends in permissionsComplete(permissions) once all of them are granted, at once when they
     * already are.
     */
    public void requestRuntimePermissions(String[] permissions) {
        mPermissions = permissions;
        if (EasyPermissions.hasPermissions(this, permissions)) {
            permissionsComplete(permissions);
            return;
        }
        EasyPermissions.requestPermissions(this, "需要以下权限才能继续使用", REQUEST_PERMISSIONS, permissions);
    }

    protected void permissionsComplete(String[] permissions) {

    }

    /**
     * 用户拒绝权限后是否退出页面
     */
    public boolean permissionsRefuseExit() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every answer goes on, so subclasses hear other requests too; only the answer to
        // requestRuntimePermissions re-runs its group or closes the page.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSIONS && mPermissions != null && EasyPermissions.hasPermissions(this, mPermissions)) {
            permissionsComplete(mPermissions);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_PERMISSIONS && permissionsRefuseExit()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public BaseView exposeView() {
        return mView;
    }

    @Override
    public BaseModel exposeModel() {
        return mModel;
    }

    @Override
    public BaseActivity exposeActivity() {
        return this;
    }

    @Override
    public Context exposeContext() {
        return this;
    }

    @Override
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
