/*
 * Per-task record in a group that holds the result tag and data, an optional strategy, and a
 * state. GroupTaskDelegate moves the state from STATE_STANDBY to STATE_FINISH or STATE_ERROR.
 * GroupResultTask then moves a finished config to STATE_FINISH_NOTICE once it has reported it. The
 * config keeps its builder so that calls can chain back to it.
 */
package com.dalrerix.task.group;

import com.dalrerix.task.GroupTask;

/**
 * 处理多个任务的时候 用来构造任务的一些配置信息
 * 关联到任务指定执行策略,关联起各自任务的结果 和.总任务.
 */
public class TaskConfig {
    public static final int STATE_STANDBY = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_FINISH_NOTICE = 2;
    public static final int STATE_ERROR = 3;
    /**
     * -1 lies outside the strategy constants and marks that no per-task strategy was set.
     */
    private int strategy = -1;
    private Object mResultTag;
    private Object mResultData;
    /**
     * Written on the thread that runs the group task and read on GroupResultTask's thread. The
     * delegate sets it before notifying on the shared lock.
     */
    private int state = STATE_STANDBY;
    private GroupTaskBuilder mBuilder;

    public TaskConfig(GroupTaskBuilder builder) {
        mBuilder = builder;
    }

    public int getStrategy() {
        return strategy;
    }

    /**
     * 设置当前任务的异常处理策略。
     * 若设置了这个配置，会覆盖任务的异常处理配置，并且应用到当前任务，
     * 若没有设置，那么采用全局配置。
     */
    public TaskConfig setStrategy(@GroupTaskStrategy.Enum int strategy) {
        this.strategy = strategy;
        return this;
    }

    public <T> TaskConfig addGroupTask(GroupTask<T> task) {
        return mBuilder.addGroupTask(task);
    }

    public GroupTaskBuilder build() {
        return mBuilder;
    }

    public Object getResultTag() {
        return mResultTag;
    }

    /**
     * 设置当前任务的索引
     */
    public TaskConfig setResultTag(Object obj) {
        mResultTag = obj;
        return this;
    }

    /**
     * Package-private, so outside the group package results reach callers only through
     * oneTaskComplete and the map passed to allTaskComplete.
     */
    Object getResultData() {
        return mResultData;
    }

    /**
     * @hide
     */
    public void setResultData(Object obj) {
        mResultData = obj;
    }

    /**
     * @hide
     */
    int getState() {
        return state;
    }

    /**
     * @hide
     */
    public void setState(int state) {
        this.state = state;
    }
}
