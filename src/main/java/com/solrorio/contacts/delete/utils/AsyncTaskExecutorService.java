/*
 * Runs one background job per execute call on a single daemon worker thread, with hooks on the
 * main thread before and after it. execute first posts onPreExecute to the main looper. It then
 * queues doInBackground on the executor and posts that int result back to onPostExecute on the
 * main thread. Jobs run one at a time, in the order they were submitted. After shutDown, the
 * executor takes no further jobs.
 */
package com.solrorio.contacts.delete.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * AsyncTaskExecutorService class created to
 * handle the Run time Thread handling for
 * Heavy task completion.
 */

public abstract class AsyncTaskExecutorService<Params, Progress, Result> {
    private Handler handler;
    private ExecutorService executor;

    protected AsyncTaskExecutorService() {
        // Daemon threads do not keep the process alive on their own.
        executor = Executors.newSingleThreadExecutor((Runnable r) -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
        });
    }

    protected abstract int doInBackground(Integer param);

    protected abstract void onPostExecute(Integer result);

    protected void onPreExecute() {
    }


    public Handler getHandler() {
        if (handler == null) {
            synchronized (AsyncTaskExecutorService.class) {
                handler = new Handler(Looper.getMainLooper());//The main UI thread
            }
        }
        return handler;
    }

    public void execute() {
        // The no-argument form passes 0 as the parameter.
        execute(0);
    }

    public void execute(int params) {
        getHandler().post(() -> {
            onPreExecute();// pre execute
            executor.execute(() -> {
                int result = doInBackground(params);
                getHandler().post(() -> onPostExecute(result));// post execute
            });
        });
    }

    /**
     * shutdownNow also interrupts a running doInBackground and drops any jobs still queued.
     */
    public void shutDown() {//make sure this method is called
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public boolean isCancelled() {
        return executor == null || executor.isTerminated() || executor.isShutdown();
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
