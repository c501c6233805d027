/*
 * Contract for a view that switches among loading, empty, error and success states, with a view
 * and a click listener settable per state; both setters return the layout for chaining.
 */
package com.dalrerix.fastlib.base;

import android.view.View;

import androidx.annotation.IntDef;

/**
 * Describe : 状态布局接口
 */
public interface IStateLayout {
    int TYPE_LOADING = 0x00;
    int TYPE_EMPTY = 0x01;
    int TYPE_ERROR = 0x02;
    int TYPE_SUCCESS = 0x03;


    @IntDef({TYPE_LOADING, TYPE_EMPTY, TYPE_ERROR, TYPE_SUCCESS})
    @interface StateType {
        
    }

    void showState(@StateType int type);


    IStateLayout setStateView(@StateType int stateType, View view);


    IStateLayout setStateListener(@StateType int stateType,View.OnClickListener onClickListener);



}
