package net.sjava.advancedasynctask;

import android.os.AsyncTask;

/**
 * Stand-in for advancedasynctask's task runner (not served): hands the task on to Android's
 * AsyncTask thread pool.
 */
public class c_2 {

    @SafeVarargs
    public static <Params> void b(AsyncTask<Params, ?, ?> task, Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
