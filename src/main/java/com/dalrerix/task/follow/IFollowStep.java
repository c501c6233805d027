package com.dalrerix.task.follow;

/**
 * One step of a RxFollow. What it returns is kept as the step's result, under the step's key
 * (RxFollow.getStepResult), where later steps can read it.
 */
public interface IFollowStep {
    Object onStep(RxFollow follow);
}
