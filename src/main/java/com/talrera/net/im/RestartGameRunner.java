/*
 * Re-runs registered tasks every three seconds on the Handler of the constructing thread until a
 * round limit is passed, then clears itself and notifies the listener. addTask sets the limit and
 * adds a task, execute starts the timed chain, removeTask drops a task once its receipt arrives,
 * and clear cancels the pending round and resets state. Removed tasks stop running, but the chain
 * keeps counting rounds until the limit is passed.
 */
package com.talrera.net.im;

import android.os.Handler;
import android.os.Looper;

import com.talrera.service.LogService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RestartGameRunner {

    private Handler mHandler;

    //记录任务是否在执行了
    private boolean executed;

    //记录任务
    private Set<Runnable> pendingTask = new HashSet<>();

    private TaskListener mTaskListener;

    //记录执行的次数
    private AtomicInteger mCount;

    //最多执行的次数
    private long restartCount = 0;

    public RestartGameRunner() {
        // Must be built on a thread with a Looper; every round runs on that thread.
        mHandler = new Handler(Looper.myLooper());
        mCount = new AtomicInteger();
    }

    public void addTask(Runnable mRunnable, long countTime) {
        // Three seconds per round: countTime 10 gives 3 rounds, anything under 3 gives 1, and each
        // call overwrites the limit.
        restartCount = countTime / 3;
        if (restartCount <= 0)
            restartCount = 1;
        pendingTask.add(mRunnable);
        LogService.writeLogx("重发: 添加游戏重发任务,共需要执行" + restartCount + "次");
    }

    public void clear() {
        executed = false;
        mCount.set(0);
        mHandler.removeCallbacksAndMessages(null);
        pendingTask.clear();
        LogService.writeLogx("重发: 执行完毕,清除游戏重发任务");
    }

    public void execute() {
        executed = true;
        // restartCount is 0 only before any addTask, since clear does not reset it; execution then
        // ends at once with no listener call.
        if (restartCount == 0) {
            clear();
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = mCount.incrementAndGet();
                // With a limit of 3, tasks run at 3, 6 and 9 seconds, and the fourth tick at 12
                // seconds clears and calls taskFinished.
                if (i > restartCount) {
                    clear();
                    if (mTaskListener != null) {
                        mTaskListener.taskFinished();
                    }
                    return;
                }
                //达到条件开始执行任务
                Iterator<Runnable> iterator = pendingTask.iterator();
                while (iterator.hasNext()) {
                    Runnable next = iterator.next();
                    next.run();
                    LogService.writeLogx("channel 重发: 执行游戏重发第" + i + "次");
                }
                execute();
            }
        }, 3000);
    }

    public void removeTask(Runnable mRunnable) {
        if (pendingTask.isEmpty()) {
            return;
        }
        pendingTask.remove(mRunnable);
        LogService.writeLogx("重发: 开始游戏有回执,清除游戏重发任务");
    }

    public boolean isExecuting() {
        return executed;
    }

    /**
     * 任务监听
     */
    public interface TaskListener {
        void taskFinished();
    }

    public void setTaskListener(TaskListener taskListener) {
        this.mTaskListener = taskListener;
    }
}
