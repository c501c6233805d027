package com.dalrerix.task.follow;

import java.util.Map;

/**
 * Runs the steps one after another, in the order they were added, on the calling thread.
 */
public class QueueActuator implements IActuator {
    private RxFollow mFollow;

    @Override
    public void init(RxFollow follow) {
        mFollow = follow;
    }

    @Override
    public void start() {
        for (Map.Entry<Integer, IFollowStep> step : mFollow.getFollowSteps().entrySet()) {
            mFollow.getStepData().put(step.getKey(), step.getValue().onStep(mFollow));
        }
    }
}
