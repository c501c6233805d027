/*
 * Fluent builder that gathers group tasks, each keyed by a fresh TaskConfig, together with the
 * result task and a strategy that defaults to ALL_COMPLETE. addGroupTask returns the config rather
 * than the builder, so the caller can set its tag and strategy. TaskConfig.build then leads back
 * to this builder for further calls.
 */
package com.dalrerix.task.group;

import com.dalrerix.task.GroupTask;

import java.util.HashMap;
import java.util.Map;

public class GroupTaskBuilder {
    /**
     * 分组处理策略，发生问题如何处理。
     */
    private int mGroupStrategy = GroupTaskStrategy.ALL_COMPLETE;
    private Map<TaskConfig, GroupTask> mGroupTasks = new HashMap<>();
    private GroupTaskBuilder() {

    }

    public static GroupTaskBuilder create() {
        return new GroupTaskBuilder();
    }

    private GroupResultTask mResultTask;

    public GroupTaskBuilder setResultTask(GroupResultTask task) {
        mResultTask = task;
        return this;
    }

    public <T> TaskConfig addGroupTask(GroupTask<T> groupTask) {
        TaskConfig taskConfig = new TaskConfig(this);
        // TaskConfig does not override equals or hashCode, so every call adds a new entry, even
        // when the same GroupTask instance is added twice.
        mGroupTasks.put(taskConfig, groupTask);
        return taskConfig;
    }

    public GroupTaskBuilder setGroupStrategy(int strategy) {
        mGroupStrategy = strategy;
        return this;
    }

    public Map<TaskConfig, GroupTask> getGroupTasks() {
        return mGroupTasks;
    }

    public GroupResultTask getResultTask() {
        return mResultTask;
    }

    public int getGroupStrategy() {
        return mGroupStrategy;
    }
}
