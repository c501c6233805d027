/*
 * Builds the screen for an activity or fragment from a base layout, shaped by the LayoutBuilder
 * that configLayout returns in the constructor. createLayout either clears the base root and uses
 * it as the container, or keeps it, puts the content in its content container and attaches the
 * state view and an optional toolbar; it may also bind the content and the toolbar. Most other
 * methods read mRootView, mBind or the stored state view, so createLayout (or setRootView) must
 * run first. A loading window is created lazily, reused, and recycled on destroy; the other
 * lifecycle hooks are empty for subclasses to override.
 */
package com.dalrerix.fastlib.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalrerix.fastlib.R;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.ResUtils;
import com.dalrerix.fastlib.utils.StringUtils;
import com.dalrerix.fastlib.utils.ToastUtils;
import com.dalrerix.fastlib.window.LoadingWindow;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * <p>描述：视图基类</p>
 */
public abstract class BaseView<B extends ViewDataBinding> implements LifecycleObserver {
    private static final String TAG = "BaseView";
    protected ViewGroup mRootView;
    protected ViewGroup mContentRoot;
    protected View mContentView;
    protected B mBind;
    public abstract void init(IControl iControl);

    private LoadingWindow mLoadingWindow;
    private ViewDataBinding mToolbarBind;
    private LayoutBuilder mLayoutBuilder;
    /**
     * Runs from the constructor, so an override executes before the subclass's own field
     * initializers. The default keeps data binding and the state layout on, with no toolbar and
     * layout id 0.
     */
    public LayoutBuilder configLayout(){
        return  LayoutBuilder.create().build();
    }
    public BaseView(){
        mLayoutBuilder=configLayout();
    }

    public void toast(String errorMessage) {
        ToastUtils.toast(errorMessage);
    }


    /**
     * The content view goes in at index 0 of the content root; a toolbar, if configured, goes in at
     * index 0 of the root view, above the content container.
     */
    public View createLayout(final LayoutInflater inflater,int layoutId){
        mRootView = (ViewGroup) inflater.inflate(R.layout.base_layout, null);
        // The bare path runs only when the state layout, toolbar and parent flag are all off; with
        // the defaults the state layout is on, so the else branch runs.
        if (!mLayoutBuilder.isUseStateLayout() && mLayoutBuilder.getToolbarId()==0
                &&!mLayoutBuilder.isAddParentLayout()){
            //非狀態布局
            mRootView.removeAllViews();          mContentRoot=mRootView;
            mContentView = inflater.inflate(layoutId, null);
            mContentRoot.addView(mContentView,0);//使用dataBinding
            // With binding off, mBind stays null and bindData does nothing.
            if (mLayoutBuilder.isEnableDataBinding())
            mBind = DataBindingUtil.bind(mContentView);
        }else {
            mContentRoot = mRootView.findViewById(R.id.root_content);
            mContentView = inflater.inflate(layoutId, null);
            mContentRoot.addView(mContentView,0);//使用dataBinding
            if (mLayoutBuilder.isEnableDataBinding())
                mBind = DataBindingUtil.bind(mContentView);
            if (mLayoutBuilder.isUseStateLayout()){
            // The view with id state_layout must implement IStateLayout or the cast fails;
            // showState later calls it.
            mLayoutBuilder.setStateView(mRootView.findViewById(R.id.state_layout));
            }
            if (mLayoutBuilder.getToolbarId()!=0){
                if (mLayoutBuilder.isEnableToolbarDataBinding()){
                    mToolbarBind = DataBindingUtil.bind(inflater.inflate(mLayoutBuilder.getToolbarId(), null));
                    // Index 0 places the toolbar before the content container among the root's
                    // children.
                    mRootView.addView(mToolbarBind.getRoot(),0);
                }else {
                    mRootView.addView(inflater.inflate(mLayoutBuilder.getToolbarId(), null),0);
                }
            }
        }

        return mRootView;
    }

    public View createLayout(Activity activity,String name){
        int layoutId=mLayoutBuilder.getLayoutId();
        // A layout id of 0 means no fixed layout, so one is derived from the given name.
        if (layoutId ==0){
             layoutId = autoCreateLayoutId("activity", name);
        }
        createLayout(LayoutInflater.from(activity),layoutId);
        return mRootView;
    }
    public View createLayout(final LayoutInflater inflater, ViewGroup container,String name) {
        int layoutId=mLayoutBuilder.getLayoutId();
        if (layoutId ==0){
            layoutId = autoCreateLayoutId("fragment", name);
        }
        createLayout(inflater,layoutId);
        return mRootView;
    }

    void setRootView(ViewGroup rootView) {
        this.mRootView = rootView;
    }



    /**
     * Splits humpToLine(name) on underscores, drops the first piece and the last two, puts type in
     * front and joins with underscores; e.g. pieces p, user, info, q, r with type fragment give
     * fragment_user_info. Needs at least three pieces, since removeLast on an empty list throws.
     */
    private int autoCreateLayoutId(String type, String name) {
        LogS.i(TAG,"autoCreateLayoutId:"+name);
        String humpToLine = StringUtils.humpToLine(name);
        String[] split = humpToLine.split("_");
        LinkedList<String>  list= new LinkedList<>(Arrays.asList(split));
        list.removeFirst();
        list.removeLast();
        list.removeLast();
        list.addFirst(type);
        StringBuilder stringBuilder=new StringBuilder();
        for (String s : list) {
            stringBuilder.append(s).append("_");
        }
        // Drops the trailing underscore; the list is never empty here because type was added.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return ResUtils.getLayoutResForString(stringBuilder.toString());
    }

    public void  showState(@IStateLayout.StateType int type) {

        // Throws if the state layout is off or createLayout has not run, since no state view is
        // stored then.
        mLayoutBuilder.getStateView().showState(type);
    }


    public <T extends View> T findViewById(int viewId){
        return mRootView.findViewById(viewId);
    }

    public <T extends ViewDataBinding> T getToolbarBinding(){
        // Null unless a toolbar was added with toolbar binding enabled; the cast is unchecked.
        return (T) mToolbarBind;
    }


    public void bindData(int id,Object value){
        if (mBind==null){
            return;
        }
        mBind.setVariable(id,value);

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mLoadingWindow!=null)
        mLoadingWindow.recycle();
    }

    public B getBind() {
        return mBind;
    }

    /**
     * One window is reused per view. The first call needs mRootView, set by createLayout or
     * setRootView.
     */
    public LoadingWindow showLoadingWindow() {
        if (mLoadingWindow!=null){
            mLoadingWindow.showPopupWindow();
            return mLoadingWindow;
        }
        mLoadingWindow = new LoadingWindow(mRootView.getContext());
            mLoadingWindow.showPopupWindow();
        return mLoadingWindow;
    }

    public LoadingWindow dismissLoadingWindow() {
        if (mLoadingWindow!=null){
            mLoadingWindow.dismiss();
            return mLoadingWindow;
        }
        return null;
    }


}
