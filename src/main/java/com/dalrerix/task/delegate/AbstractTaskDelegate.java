/*
 * Wraps one Task together with its Emitter and the Future it runs under, and tracks whether that
 * work has been torn down. The constructor binds the task to this delegate as its life object.
 * onFinished reports to the finish listener and then runs onDestroy, while onError only reports.
 * onDestroy tells the finish notifier, cancels the Future when needCancel is set and drops the
 * Emitter. reset builds a fresh Emitter and rebinds, so the same delegate can be run again.
 */
package com.dalrerix.task.delegate;

import com.dalrerix.task.Emitter;
import com.dalrerix.task.IFinishNotify;
import com.dalrerix.task.ITaskFinish;
import com.dalrerix.task.RxLife;
import com.dalrerix.task.Task;

import java.util.concurrent.Future;

public class AbstractTaskDelegate<T> implements RxLife {
    protected static final String TAG = "Task";
    protected Emitter<T> mEmitter;
    protected Task<T> mTask;
    protected Future<T> mFuture;
    /**
     * Set by recycle and by cancel and cleared only by reset; the bound task reads it through
     * isDestroy.
     */
    protected boolean isDestroy;
    protected boolean needCancel;
    protected ITaskFinish mITaskFinish;
    protected IFinishNotify mFinishNotify;
    protected long taskId;

    public AbstractTaskDelegate(Task<T> task, boolean needCancel) {
        mTask = task;
        mEmitter = new Emitter<>(mTask);
        mTask.bindLife(this);
        this.needCancel = needCancel;
        // The id is the creation time in milliseconds, so two delegates built in the same
        // millisecond share an id.
        this.taskId = System.currentTimeMillis();
    }

    public void run(Emitter<T> emitter) throws Exception {

    }


    @Override
    public void onDestroy() {
        if (mFinishNotify != null) {
            mFinishNotify.onDestroy(mTask);
        }
        // The Emitter is null only after recycle has run. A second onDestroy therefore still
        // notifies mFinishNotify but skips the cancel and the recycle.
        if (mEmitter == null) {
            return;
        }
        if (mFuture != null && needCancel) {
            mFuture.cancel(true);
        }
        recycle();
    }

    private void recycle() {
        isDestroy = true;
        mEmitter = null;
    }

    @Override
    public boolean isDestroy() {
        return isDestroy;
    }

    public void onError(Exception e) {
        if (this.mITaskFinish != null) {
            this.mITaskFinish.onFinish(this);
        }
    }

    public void onFinished() {
        if (this.mITaskFinish != null) {
            this.mITaskFinish.onFinish(this);
        }
        onDestroy();
    }

    public boolean cancel(boolean interrupt) {
        // The delegate is marked destroyed even when there is no Future to cancel, in which case
        // false is returned.
        this.isDestroy = true;
        if (mFuture == null) {
            return false;
        }
        return this.mFuture.cancel(interrupt);
    }

    public void reset() {
        this.mEmitter = new Emitter<>(mTask);
        mTask.bindLife(this);
        this.isDestroy = false;
    }

    public Future<T> getFuture() {
        return mFuture;
    }

    public void setFuture(Future<T> future) {
        mFuture = future;
    }

    public boolean isNeedCancel() {
        return needCancel;
    }

    public void setNeedCancel(boolean needCancel) {
        this.needCancel = needCancel;
    }

    @Override
    public final void setITaskFinish(ITaskFinish finish) {
        mITaskFinish = finish;
    }

    public Emitter getEmitter() {
        return mEmitter;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public long getTaskId() {
        return taskId;
    }


    public void setFinishNotify(IFinishNotify notify) {
        mFinishNotify = notify;
    }
}
