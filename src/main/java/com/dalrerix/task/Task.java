package com.dalrerix.task;

/**
 * A unit of work for RxExecutor: run works in the background (on the main thread if so
 * constructed) and hands results through its Emitter, which delivers them to onNext, onObjNext
 * and onError on the main thread. Nothing is delivered once the bound life is destroyed.
 */
public abstract class Task<T> {
    private final boolean mainThread;
    private RxLife mLife;

    public Task() {
        this(false, 0);
    }

    /**
     * @param mainThread run on the main thread instead of a worker
     * @param type       1 for a group task
     */
    public Task(boolean mainThread, int type) {
        this.mainThread = mainThread;
    }

    public void run(Emitter<T> emitter) throws Exception {

    }

    public void onNext(T t) {

    }

    public void onObjNext(int objCode, Object obj) {

    }

    public void onError(Exception e) {

    }

    public void onlyRunUiTask() {

    }

    public void bindLife(RxLife life) {
        mLife = life;
    }

    public boolean isDestroy() {
        return mLife != null && mLife.isDestroy();
    }

    RxLife getLife() {
        return mLife;
    }

    boolean isMainThread() {
        return mainThread;
    }
}
