/*
 * Wraps a task's results in RxMessages bound to that task and posts them to the shared RxHandler.
 * Message.what is set to NEXT, FINISH, UI or ERROR.
 */
package com.dalrerix.task;

import android.os.Message;

public class Emitter<T> {
    private static final String TAG="Emitter";
    public static final int NEXT=0;
    public static final int FINISH=1;
    public static final int UI=2;

    public static final int ERROR=-1;
    private Task<T> task;

    public Emitter(Task<T> targetTask) {
        task = targetTask;
    }

    /**
     * Sends a typed value through RxMessage's value constructor. sendObj instead carries any
     * object plus an integer code, which is 0 when omitted.
     */
    private void sendMessage(int msgType,T obj) {
        Message message = new Message();
        message.what = msgType;
        message.obj = new RxMessage<T>(task,obj);
        RxHandler.getInstance().sendMessage(message);
    }

    private void sendObj(int msgType,Object obj,int objCode) {
        Message message = new Message();
        message.what = msgType;
        message.obj = new RxMessage<T>(task)
                .setObj(obj).setObjCode(objCode);

        RxHandler.getInstance().sendMessage(message);
    }

    private void sendObj(int msgType,Object obj) {
        sendObj(msgType,obj,0);
    }

    public void error(Exception exception) {
        sendObj(ERROR,exception);
    }

    public void next(T obj) {
        sendMessage(NEXT,obj);
    }

    public void objNext(Object obj,int objCode) {
        sendObj(NEXT,obj,objCode);
    }

    public void objNext(Object obj) {
        sendObj(NEXT,obj);
    }

    public void finish() {
        sendObj(FINISH,null);
    }

    /*运行在UI线程中*/
    void runUi() {
        // Posts a UI-type message with no payload. Only code in this package can call it.
        sendObj(UI,null);
    }
}
