/*
 * Collects steps in insertion order under integer keys and hands itself to an actuator, a
 * QueueActuator by default, which startFollow then drives. Per-step outputs live in a SparseArray
 * keyed by step number, and getStepResult reads them back. create is the only way to build one.
 * setActuator calls init with this instance, so a replacement actuator is initialised against the
 * same steps.
 */
package com.dalrerix.task.follow;

import android.util.SparseArray;

import com.dalrerix.task.TaskUtils;

import java.util.LinkedHashMap;

/**
 * 步骤跟进
 */

public class RxFollow {
    /**
     * 保存每步的输出。
     */
    private SparseArray<Object> mStepData = new SparseArray<>();

    /**
     * 所有方法步骤的执行器。， 默认是queue，队列模式，顺序执行.
     */
    private IActuator mActuator;

    /**
     * 所有的方法步骤。 顺序，循环还是什么。
     */
    private LinkedHashMap<Integer, IFollowStep> mFollowSteps = new LinkedHashMap<>();

    private RxFollow() {
        setActuator(new QueueActuator());
    }

    public static RxFollow create() {
        return new RxFollow();
    }

    public RxFollow setActuator(IActuator actuator) {
        mActuator = actuator;
        mActuator.init(this);
        return this;
    }

    public RxFollow addFollow(IFollowStep follow) {
        // Draws a random key in the range 0 to Integer.MAX_VALUE. If that key is already taken it
        // retries by recursing until an unused one comes up.
        int unique = TaskUtils.getRandomForIntegerBounded(0, Integer.MAX_VALUE);
        if (mFollowSteps.containsKey(unique)) {
            return addFollow(follow);
        }
        return addFollow(unique, follow);
    }

    public RxFollow addFollow(int unique, IFollowStep follow) {
        // An existing step under the same key is replaced but keeps its original position, because
        // LinkedHashMap keeps insertion order for keys that are put again.
        mFollowSteps.put(unique, follow);
        return this;
    }

    public <T> T getStepResult(int stepNum) {
        // Unchecked cast: the caller picks T, and a wrong type fails with ClassCastException only
        // where the result is used. A step with no stored output yields null.
        return (T) mStepData.get(stepNum);
    }

    public void startFollow() {
        mActuator.start();
    }

    public SparseArray<Object> getStepData() {
        return mStepData;
    }

    public void setStepData(SparseArray<Object> stepData) {
        mStepData = stepData;
    }

    public LinkedHashMap<Integer, IFollowStep> getFollowSteps() {
        return mFollowSteps;
    }

    public void setFollowSteps(LinkedHashMap<Integer, IFollowStep> followSteps) {
        mFollowSteps = followSteps;
    }
}
