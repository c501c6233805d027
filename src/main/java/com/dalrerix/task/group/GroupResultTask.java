/*
 * Runs as a task of its own that waits for every group task to reach a final state. run loops
 * under mLock. Each TaskConfig in STATE_FINISH or STATE_ERROR moves from the pending map to the
 * completed map, and oneTaskComplete is called only for finished ones. The loop then sleeps on
 * mLock until a GroupTaskDelegate notifies. Once the pending map is empty, run emits one map from
 * result tag to result data, which onObjNext passes to allTaskComplete.
 */
package com.dalrerix.task.group;

import com.dalrerix.task.Emitter;
import com.dalrerix.task.GroupTask;
import com.dalrerix.task.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 用于处理每个分组的结果。
 */
public abstract class GroupResultTask extends Task<TaskConfig> {

    /**
     * 锁对象
     */
    public final Object mLock = new Object();
    private Map<TaskConfig, GroupTask> mGroupTasks = new HashMap<>();
    private Map<TaskConfig, GroupTask> mCompleteGroupTasks = new HashMap<>();

    /**
     * 转向工作线程，处理任务.
     */
    @Override
    public void run(Emitter<TaskConfig> emitter) throws Exception {
        super.run(emitter);
        // isDestroy is rechecked only after a wake-up, so destroying this task while it waits
        // takes effect once some delegate notifies.
        while (!isDestroy()) {
            synchronized (mLock) {
                Iterator<TaskConfig> it = mGroupTasks.keySet().iterator();
                while (it.hasNext()) {
                    // 处理一个完成的分组。
                    TaskConfig next = it.next();
                    if (next.getState() == TaskConfig.STATE_FINISH) {
                        // Marked STATE_FINISH_NOTICE to record that this config has already been
                        // reported through oneTaskComplete.
                        next.setState(TaskConfig.STATE_FINISH_NOTICE);
                        mCompleteGroupTasks.put(next, mGroupTasks.get(next));
                        it.remove();
                        oneTaskComplete(next.getResultTag(), next.getResultData());
                    } else if (next.getState() == TaskConfig.STATE_ERROR) {
                        // Failed groups count as complete but get no oneTaskComplete call. Their
                        // tag still appears in the final map with whatever result data the config
                        // holds.
                        mCompleteGroupTasks.put(next, mGroupTasks.get(next));
                        it.remove();
                    }
                }
                if (mGroupTasks.size() == 0) {
                    // Built from the completed configs, so duplicate result tags keep a single
                    // entry and untagged configs share the null key. Example: finished tags "a"
                    // and "b" plus failed tag "c" give three entries.
                    HashMap map = new HashMap();
                    Set<TaskConfig> taskConfigs = mCompleteGroupTasks.keySet();
                    for (TaskConfig taskConfig : taskConfigs) {
                        map.put(taskConfig.getResultTag(), taskConfig.getResultData());
                    }
                    emitter.objNext(map);
                    break;
                }
                // Scanned before waiting, so groups that finished earlier are not missed. wait
                // releases mLock, letting a delegate take it to call notify.
                mLock.wait();
            }
        }
    }

    @Override
    public void onObjNext(int objCode, Object obj) {
        super.onObjNext(objCode, obj);
        // The cast relies on run emitting only this HashMap through objNext.
        allTaskComplete((HashMap<Object, Object>) obj);
    }

    public abstract void allTaskComplete(HashMap<Object, Object> results);

    /**
     * 在工作线程，处理完成的任务列表。 这样是安全的。
     */
    public abstract void oneTaskComplete(Object tag, Object obj);

    /**
     * 填充所有的任务列表。
     */
    public void setGroupTasks(Map<TaskConfig, GroupTask> groupTasks) {
        // An empty map makes run emit an empty result map on its first pass.
        mGroupTasks = groupTasks;
    }

    public Object getLock() {
        return mLock;
    }
}
