package com.dalrerix.task;

/**
 * What an Emitter posts to RxHandler: the task and either its data or an object with a code.
 */
public class RxMessage<T> {
    private final Task<T> task;
    private T data;
    /**
     * Set by whichever constructor was used and never changed afterwards. RxHandler reads it to
     * choose between getObj and getData.
     */
    private final boolean isObj;
    private Object obj;
    private int objCode;

    public RxMessage(Task<T> task, T data) {
        this.task = task;
        this.data = data;
        this.isObj = false;
    }

    public RxMessage(Task<T> task) {
        this.task = task;
        this.isObj = true;
    }

    /**
     * Returns this, so an object message and its code can be built in one chained expression.
     */
    public RxMessage<T> setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public RxMessage<T> setObjCode(int objCode) {
        this.objCode = objCode;
        return this;
    }

    public Task<T> getTask() {
        return task;
    }

    public T getData() {
        return data;
    }

    public boolean isObj() {
        return isObj;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * Stays 0 unless setObjCode was called, and data messages never set it.
     */
    public int getObjCode() {
        return objCode;
    }
}
