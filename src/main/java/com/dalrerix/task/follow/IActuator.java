package com.dalrerix.task.follow;

/**
 * Decides how the steps of a RxFollow run.
 */
public interface IActuator {
    void init(RxFollow follow);

    void start();
}
