package net.evnotro.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.dalrerix.fastlib.base.BaseFragment;
import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.BaseView;

/**
 * <p>描述：承载 RN 组件的 Fragment 基类</p>
 * When enableRN(), the component getCompontentName() is started in a root view on the app's
 * ReactInstanceManager, with the arguments as its initial properties.
 */
public abstract class BaseRNFragment<M extends BaseModel, V extends BaseView> extends BaseFragment<M, V> {

    private ReactRootView mReactRootView;

    public boolean enableRN() {
        return false;
    }

    /**
     * The RN component registered in JS under this name.
     */
    public String getCompontentName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (enableRN()) {
            mReactRootView = new ReactRootView(inflater.getContext());
            mReactRootView.startReactApplication(((ReactApplication) requireActivity().getApplication())
                    .getReactNativeHost().getReactInstanceManager(), getCompontentName(), getArguments());
            ((ViewGroup) root).addView(mReactRootView);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        super.onDestroyView();
    }
}
