/*
 * Callback with one method, onDestroy, that is handed a Task.
 */
package com.dalrerix.task;

public interface IFinishNotify {
    void onDestroy(Task task);
}
