/*
 * Fragment counterpart of BaseActivity: the model and view are created from the type arguments in
 * onCreateView, and binding plus every init run in onViewCreated, so a subclass's init sees both
 * already bound. EventBus registration happens in onCreate when the class carries BindEventBus,
 * and onDestroy undoes it. The IControl methods expose the view, the model, the hosting activity
 * and the context to the model and view.
 */
package com.dalrerix.fastlib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalrerix.fastlib.BR;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：Fragment基类</p>
 * Sets up its model and view as BaseActivity does; the layout is derived from the class name
 * (XxxFragmentControl gives fragment_xxx).
 */
public abstract class BaseFragment<M extends BaseModel, V extends BaseView> extends Fragment implements IControl {
    protected M mModel;
    protected V mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Index 0 is M and index 1 is V; either comes back null when the argument is missing or
        // abstract, and a null model is allowed because onViewCreated checks it.
        mModel = (M) BaseActivity.newTypeArgument(getClass(), 0);
        mView = (V) BaseActivity.newTypeArgument(getClass(), 1);
        // Only consulted when V names no concrete class, so a subclass with an abstract or missing
        // V must override createDefaultView.
        if (mView == null) {
            mView = createDefaultView();
        }
        // Observes the fragment's own lifecycle, not the view lifecycle, so the view receives the
        // fragment's events.
        getLifecycle().addObserver(mView);
        if (mView.configLayout().isEnableAutoSetLayout()) {
            // The simple class name goes to the view, which derives the layout from it.
            return mView.createLayout(inflater, container, getClass().getSimpleName());
        }
        // An empty root that the subclass fills.
        FrameLayout root = new FrameLayout(inflater.getContext());
        mView.setRootView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here rather than in onCreateView, once the root view has been handed back to the
        // fragment.
        mView.bindData(BR.control, this);
        mView.bindData(BR.data, mModel);
        if (mModel != null) {
            mModel.init(this);
        }
        mView.init(this);
        // The subclass's init runs last, after the model's and the view's.
        init(savedInstanceState);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected V createDefaultView() {
        return null;
    }

    public boolean enableFragmentBack() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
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
        // getActivity is null while the fragment is detached, and the cast expects the host to be
        // a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public Context exposeContext() {
        return getContext();
    }

    @Override
    public boolean isAlive() {
        // True only from attachment until removal of the fragment begins.
        return isAdded() && !isRemoving();
    }
}
