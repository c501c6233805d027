package com.dalrerix.task;

public class RxHelper {

    /**
     * Waits its delay in the background, then calls timeOver on the main thread. Destroying its
     * life before then cancels it.
     */
    public static abstract class DelayTask extends Task<Object> {
        private final long delayMillis;

        public DelayTask(long delayMillis) {
            this.delayMillis = delayMillis;
        }

        @Override
        public void run(Emitter<Object> emitter) throws Exception {
            Thread.sleep(delayMillis);
            emitter.next(null);
        }

        @Override
        public void onNext(Object o) {
            timeOver();
        }

        public abstract void timeOver();
    }
}
