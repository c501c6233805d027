/*
 * Exercises RxExecutor and its task helpers: background work delivered on the main thread, errors
 * from run, UI tasks, delay tasks, RxLifeList cancellation, group tasks with tagged results and
 * RxFollow step chains. idleUntil is the shared wait, and NetworkManagerTest imports it too.
 * Callbacks posted to the main looper run only when the test idles it, so each asynchronous test
 * loops through idleUntil until its condition holds.
 */
package com.dalrerix.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalrerix.task.follow.RxFollow;
import com.dalrerix.task.group.GroupResultTask;
import com.dalrerix.task.group.GroupTaskBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskTest {

    /** Runs the main looper until done holds, while the workers go on. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds. On timeout the final assert fails with "timed out" instead
        // of hanging the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs whatever worker threads have posted to the main looper, then sleeps
            // 10 ms so they can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void taskRunsInBackgroundAndDeliversOnMain() throws Exception {
        AtomicReference<Thread> runThread = new AtomicReference<>();
        List<Object> got = new ArrayList<>();
        RxExecutor.getInstance().executeTask(new Task<String>() {
            @Override
            public void run(Emitter<String> emitter) {
                // run executes on a worker thread. objNext(7, 3) reaches onObjNext as code 3 and
                // object 7, giving "3:7".
                runThread.set(Thread.currentThread());
                emitter.next("decoded");
                emitter.objNext(7, 3);
            }

            @Override
            public void onNext(String s) {
                got.add(s);
                got.add(Thread.currentThread());
            }

            @Override
            public void onObjNext(int objCode, Object obj) {
                got.add(objCode + ":" + obj);
            }
        });
        // Waits for three entries: the string, the delivering thread and the code summary.
        idleUntil(() -> got.size() == 3);
        assertNotSame(Looper.getMainLooper().getThread(), runThread.get());
        assertEquals("decoded", got.get(0));
        assertSame(Looper.getMainLooper().getThread(), got.get(1));
        assertEquals("3:7", got.get(2));
    }

    @Test
    public void exceptionOfRunReachesOnError() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        RxExecutor.getInstance().executeTask(new Task<Object>() {
            @Override
            public void run(Emitter<Object> emitter) throws Exception {
                // A checked exception thrown from run is passed to the task's onError.
                throw new java.io.IOException("no file");
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        });
        idleUntil(() -> error.get() != null);
        assertEquals("no file", error.get().getMessage());
    }

    @Test
    public void uiTaskRunsOnMain() throws Exception {
        AtomicReference<Thread> thread = new AtomicReference<>();
        // executeUiTask is called from a new thread, and onlyRunUiTask still runs on the main
        // thread.
        new Thread(() -> RxExecutor.getInstance().executeUiTask(new Task() {
            @Override
            public void onlyRunUiTask() {
                thread.set(Thread.currentThread());
            }
        })).start();
        idleUntil(() -> thread.get() != null);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void delayTaskTimesOutOnMainAfterItsDelay() throws Exception {
        long start = System.currentTimeMillis();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // DelayTask(300) calls timeOver on the main thread no sooner than 300 ms after starting.
        RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(300) {
            @Override
            public void timeOver() {
                thread.set(Thread.currentThread());
            }
        });
        idleUntil(() -> thread.get() != null);
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void lifeListCancelsWhatItHoldsAndStaysUsable() throws Exception {
        RxLifeList list = new RxLifeList();
        List<String> fired = new ArrayList<>();
        RxLife first = RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(200) {
            @Override
            public void timeOver() {
                fired.add("first");
            }
        });
        list.add(first);
        // onDestroy cancels first before its 200 ms delay ends, and the list still accepts a new
        // entry afterwards.
        list.onDestroy();
        assertTrue(first.isDestroy());
        list.add(RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(200) {
            @Override
            public void timeOver() {
                fired.add("second");
            }
        }));
        idleUntil(() -> fired.size() == 1);
        // An extra 100 ms and one more idle give a cancelled "first" the chance to fire. Only
        // "second" may be recorded.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("second"), fired);
    }

    @Test
    public void groupResultGetsEveryGroupsResult() throws Exception {
        Map<Object, Object> each = new HashMap<>();
        AtomicReference<Map<Object, Object>> all = new AtomicReference<>();
        // Each group task's result is stored under the tag set right after it: "a" for the slow
        // string and 2 under "b".
        GroupTaskBuilder builder = GroupTaskBuilder.create()
                .addGroupTask(new GroupTask<String>() {
                    @Override
                    public void run(Emitter<String> emitter) throws Exception {
                        Thread.sleep(100);
                        emitter.next("slow");
                    }
                }).setResultTag("a")
                .addGroupTask(new GroupTask<Integer>() {
                    @Override
                    public void run(Emitter<Integer> emitter) {
                        emitter.next(2);
                    }
                }).setResultTag("b")
                .build()
                .setResultTask(new GroupResultTask() {
                    @Override
                    public void oneTaskComplete(Object tag, Object obj) {
                        // Puts go through a lock on the map so that calls arriving on different
                        // threads do not interleave.
                        synchronized (each) {
                            each.put(tag, obj);
                        }
                    }

                    @Override
                    public void allTaskComplete(HashMap<Object, Object> results) {
                        // Runs once on the main thread with every tag's result, including that of
                        // the task sleeping 100 ms.
                        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                        all.set(results);
                    }
                });
        RxExecutor.getInstance().executeGroupTask(builder);
        idleUntil(() -> all.get() != null);
        Map<Object, Object> expected = Map.of("a", "slow", "b", 2);
        assertEquals(expected, all.get());
        assertEquals(expected, each);
    }

    @Test
    public void followRunsStepsInOrderKeepingEachResult() {
        List<String> order = new ArrayList<>();
        // Steps run in the order added, synchronously within startFollow. A key such as 10 or 5
        // makes a step's result readable later.
        RxFollow follow = RxFollow.create()
                .addFollow(10, f -> {
                    order.add("one");
                    return 2;
                })
                .addFollow(5, f -> {
                    order.add("two");
                    // Reads step 10's result 2 and returns 6, which getStepResult(5) still gives
                    // after the chain ends.
                    return (Integer) f.getStepResult(10) * 3;
                })
                .addFollow(f -> {
                    order.add("three");
                    return null;
                });
        follow.startFollow();
        assertEquals(List.of("one", "two", "three"), order);
        assertEquals(6, (int) follow.getStepResult(5));
    }
}
