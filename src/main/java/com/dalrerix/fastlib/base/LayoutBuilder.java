/*
 * Mutable configuration that BaseView reads when it builds a layout: data binding for content and
 * toolbar, a fixed layout id, whether to use the state layout, a toolbar layout id and a nesting
 * flag. Every setter returns the same instance and build() returns it unchanged, so chained calls
 * configure one object. BaseView also stores here the state view it finds during inflation.
 */
package com.dalrerix.fastlib.base;

public class LayoutBuilder {
    private boolean enableDataBinding = true;
    /**
     * 0 makes BaseView derive the id from the class name it is given.
     */
    private int layoutId;
    private IStateLayout mStateView;
    private boolean isUseStateLayout = true;
    /**
     * 0 means no toolbar; BaseView adds one only for a nonzero id.
     */
    private int toolbarId = 0;
    private boolean isAddParentLayout;//是否套娃
    private boolean enableToolbarDataBinding;
    private boolean enableAutoSetLayout;

    /**
     * Turns on content binding, toolbar binding and auto-set; the field initializers also turn on
     * the state layout and leave the layout id at 0.
     */
    private LayoutBuilder() {
        enableDataBinding=true;
        enableToolbarDataBinding = true;
        enableAutoSetLayout = true;
    }

    public static LayoutBuilder create() {
        return new LayoutBuilder();


    }

    public IStateLayout getStateView() {
        return mStateView;
    }

    public LayoutBuilder setStateView(IStateLayout stateView) {
        mStateView = stateView;
        return this;
    }

    public boolean isEnableToolbarDataBinding() {
        return enableToolbarDataBinding;
    }

    public LayoutBuilder setEnableToolbarDataBinding(boolean enableToolbarDataBinding) {
        this.enableToolbarDataBinding = enableToolbarDataBinding;
        return this;
    }

    public int getToolbarId() {
        return toolbarId;
    }

    public LayoutBuilder setToolbarId(int toolbarId) {
        this.toolbarId = toolbarId;
        return this;
    }

    public boolean isUseStateLayout() {
        return isUseStateLayout;
    }

    public LayoutBuilder setUseStateLayout(boolean useStateLayout) {
        isUseStateLayout = useStateLayout;
        return this;
    }

    public boolean isAddParentLayout() {
        return isAddParentLayout;
    }

    public LayoutBuilder setAddParentLayout(boolean addParentLayout) {
        isAddParentLayout = addParentLayout;
        return this;
    }

    public boolean isEnableDataBinding() {
        return enableDataBinding;
    }

    public LayoutBuilder setEnableDataBinding(boolean enableDataBinding) {
        this.enableDataBinding = enableDataBinding;
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public LayoutBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public boolean isEnableAutoSetLayout() {
        return enableAutoSetLayout;
    }

    public LayoutBuilder setEnableAutoSetLayout(boolean enableAutoSetLayout) {
        this.enableAutoSetLayout = enableAutoSetLayout;
        return this;
    }

    public LayoutBuilder build() {
        return this;
    }

}
