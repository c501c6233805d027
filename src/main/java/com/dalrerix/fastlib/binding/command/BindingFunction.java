/*
 * Supplier of a value; BindingCommand uses it with Boolean as its run guard.
 */
package com.dalrerix.fastlib.binding.command;

public interface BindingFunction<T> {
    T call();
}
