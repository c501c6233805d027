/*
 * One-argument callback that BindingCommand calls from execute(T).
 */
package com.dalrerix.fastlib.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
