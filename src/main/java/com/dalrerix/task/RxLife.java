package com.dalrerix.task;

/**
 * The lifetime of a running task: destroying it cancels the task and drops its pending results.
 */
public interface RxLife {
    void onDestroy();

    boolean isDestroy();

    void setITaskFinish(ITaskFinish finish);
}
