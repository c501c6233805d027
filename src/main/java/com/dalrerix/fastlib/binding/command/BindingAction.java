/*
 * No-argument action that BindingCommand runs from execute().
 */
package com.dalrerix.fastlib.binding.command;

public interface BindingAction {
    void call();
}
