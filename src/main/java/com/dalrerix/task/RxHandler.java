/*
 * Turns each posted message back into a callback on its task, on the main thread. It reads the
 * task and its payload from the RxMessage held in msg.obj. It drops messages for tasks whose life
 * is destroyed, then chooses by msg.what: a result goes to onNext or onObjNext, a UI message runs
 * onlyRunUiTask and then finishes, an error reaches the task before its delegate, and a finish
 * message ends the delegate.
 */
package com.dalrerix.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrerix.task.delegate.AbstractTaskDelegate;
import com.dalrerix.task.delegate.GroupTaskDelegate;

/**
 * Delivers the messages of every Emitter to their tasks on the main thread.
 */
public class RxHandler extends Handler {

    private static class Holder {
        private static final RxHandler INSTANCE = new RxHandler();
    }

    public static RxHandler getInstance() {
        return Holder.INSTANCE;
    }

    private RxHandler() {
        // Because the handler is bound to the main looper, handleMessage and every task callback
        // it makes run on the main thread.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        RxMessage message = (RxMessage) msg.obj;
        Task task = message.getTask();
        // A destroyed (cancelled) task gets nothing more.
        if (task.isDestroy()) {
            return;
        }
        // The life bound to the task is cast to a delegate, so a life of any other type would fail
        // here.
        AbstractTaskDelegate delegate = (AbstractTaskDelegate) task.getLife();
        switch (msg.what) {
            case Emitter.NEXT:
                // The same value is taken whichever way it was sent, so a group records an object
                // result and a data result alike.
                Object result = message.isObj() ? message.getObj() : message.getData();
                // A group task's result goes to its group, for the GroupResultTask.
                if (delegate instanceof GroupTaskDelegate) {
                    ((GroupTaskDelegate) delegate).getGroupConfig().setResultData(result);
                }
                if (message.isObj()) {
                    task.onObjNext(message.getObjCode(), message.getObj());
                } else {
                    task.onNext(message.getData());
                }
                break;
            case Emitter.UI:
                task.onlyRunUiTask();
                // A UI-only task has no run step that could finish it, so it finishes as soon as
                // its UI code returns.
                delegate.onFinished();
                break;
            case Emitter.ERROR:
                Exception e = (Exception) message.getObj();
                task.onError(e);
                delegate.onError(e);
                break;
            case Emitter.FINISH:
                delegate.onFinished();
                break;
            default:
                break;
        }
    }
}
