/*
 * Callback that receives a changed value of type T.
 */
package com.dalrerix.fastlib.bean;

public interface OnDataChange<T> {
    void onChange(T t);
}
