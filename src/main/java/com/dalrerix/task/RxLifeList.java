package com.dalrerix.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds task lifetimes; a finished task leaves the list by itself. onDestroy cancels all that are
 * held, and the list can be filled again afterwards.
 */
public class RxLifeList {
    private final List<RxLife> mLives = new ArrayList<>();

    public synchronized void add(RxLife life) {
        mLives.add(life);
        life.setITaskFinish(this::remove);
    }

    private synchronized void remove(RxLife life) {
        mLives.remove(life);
    }

    public synchronized void onDestroy() {
        for (RxLife life : new ArrayList<>(mLives)) {
            life.onDestroy();
        }
        mLives.clear();
    }
}
