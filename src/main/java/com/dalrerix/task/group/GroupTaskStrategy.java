/*
 * Integer constants for how a group reacts when one of its tasks fails, with ALL_COMPLETE as the
 * builder default.
 */
package com.dalrerix.task.group;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupTaskStrategy {
    /*出现异常，立即退出*/
    public static final int ERROR_EXIT = 1;
    /*执行全部任务*/
    public static final int ALL_COMPLETE = 0;
    /*发生异常，忽略结果。不影响其他任务一直运行*/
    public static final int ERROR_IGNORE = 2;

    /**
     * Source-only marker for int parameters that take these constants; nothing checks it at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Enum {

    }
}
