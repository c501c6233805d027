/*
 * Callback with one method, onFinish, that is handed an RxLife.
 */
package com.dalrerix.task;

public interface ITaskFinish {
    void onFinish(RxLife life);
}
