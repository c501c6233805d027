/*
 * Delegate for one task inside a group. After the base finish or error handling it writes
 * STATE_FINISH or STATE_ERROR into the group's TaskConfig and wakes one thread waiting on the
 * shared lock, which GroupResultTask.run uses to rescan the group.
 */
package com.dalrerix.task.delegate;

import com.dalrerix.task.Task;
import com.dalrerix.task.group.TaskConfig;

public class GroupTaskDelegate<T> extends AbstractTaskDelegate<T> {
    private TaskConfig mGroupConfig;
    private Object mLock;

    public GroupTaskDelegate(Task<T> task, boolean needCancel) {
        super(task, needCancel);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        mGroupConfig.setState(TaskConfig.STATE_ERROR);
        // Both setGroupConfig and setLock have to be called before either callback, because both
        // fields are used here unchecked. The state is written before notify, so the woken scanner
        // finds it changed.
        synchronized (mLock) {
            mLock.notify();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        mGroupConfig.setState(TaskConfig.STATE_FINISH);
        synchronized (mLock) {
            mLock.notify();
        }
    }

    public TaskConfig getGroupConfig() {
        return mGroupConfig;
    }

    public void setGroupConfig(TaskConfig groupConfig) {
        mGroupConfig = groupConfig;
    }

    public void setLock(Object lock) {
        mLock = lock;
    }
}
