package com.dalrerix.task;

import com.dalrerix.task.delegate.AbstractTaskDelegate;
import com.dalrerix.task.delegate.GroupTaskDelegate;
import com.dalrerix.task.group.GroupResultTask;
import com.dalrerix.task.group.GroupTaskBuilder;
import com.dalrerix.task.group.TaskConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on worker threads, or on the main thread when the task was made with mainThread; each
 * run ends with finish, or error if run threw. The returned RxLife cancels the task.
 */
public class RxExecutor {
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private static class Holder {
        private static final RxExecutor INSTANCE = new RxExecutor();
    }

    public static RxExecutor getInstance() {
        return Holder.INSTANCE;
    }

    private RxExecutor() {
    }

    public <T> RxLife executeTask(Task<T> task) {
        return submit(task, new AbstractTaskDelegate<>(task, true));
    }

    /**
     * Only onlyRunUiTask runs, on the main thread.
     */
    public <T> RxLife executeUiTask(Task<T> task) {
        AbstractTaskDelegate<T> delegate = new AbstractTaskDelegate<>(task, true);
        delegate.getEmitter().runUi();
        return delegate;
    }

    /**
     * Runs the builder's group tasks; its GroupResultTask gets each group's result, then all of
     * them. The result task is started first so that it waits for every group.
     */
    public RxLife executeGroupTask(GroupTaskBuilder builder) {
        GroupResultTask resultTask = builder.getResultTask();
        resultTask.setGroupTasks(new HashMap<>(builder.getGroupTasks()));
        RxLife life = executeTask(resultTask);
        for (Map.Entry<TaskConfig, GroupTask> entry : builder.getGroupTasks().entrySet()) {
            GroupTaskDelegate delegate = new GroupTaskDelegate<>(entry.getValue(), true);
            delegate.setGroupConfig(entry.getKey());
            delegate.setLock(resultTask.getLock());
            submit(entry.getValue(), delegate);
        }
        return life;
    }

    private <T> RxLife submit(final Task<T> task, AbstractTaskDelegate<T> delegate) {
        final Emitter<T> emitter = delegate.getEmitter();
        Runnable run = () -> {
            try {
                task.run(emitter);
                emitter.finish();
            } catch (Exception e) {
                emitter.error(e);
            }
        };
        if (task.isMainThread()) {
            RxHandler.getInstance().post(run);
        } else {
            delegate.setFuture(mExecutor.submit(run, (T) null));
        }
        return delegate;
    }
}
