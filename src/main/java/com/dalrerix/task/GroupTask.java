/*
 * A Task subclass that fixes the second super argument to 1. The no-argument form passes
 * mainThread as false.
 */
package com.dalrerix.task;

public abstract class GroupTask<T> extends Task<T> {
    public GroupTask(boolean mainThread) {
        super(mainThread,1);
    }

    public GroupTask() {
        super(false,1);
    }


}
