/*
 * Stand-in for the "com.lightning.lib" launch-starter (not served by any registry): a dispatcher that runs
 * start-up tasks, MainTasks on the calling thread and the other Tasks on a pool, and waits for them.
 */
package com.lightning.lib;

import android.content.Context;

import com.lightning.lib.task.MainTask;
import com.lightning.lib.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskDispatcher {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Future<?>> running = new ArrayList<>();

    /**
     * The tasks reach the application themselves, so the dispatcher keeps nothing of it.
     */
    public static void init(Context context) {
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        for (Task task : tasks) {
            if (!(task instanceof MainTask)) running.add(POOL.submit(task::run));
        }
        for (Task task : tasks) {
            if (task instanceof MainTask) task.run();
        }
    }

    public void await() {
        for (Future<?> future : running) {
            try {
                future.get();
            } catch (Exception e) {
                throw new IllegalStateException("start-up task failed", e);
            }
        }
    }
}
