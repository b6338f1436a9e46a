/*
 * Wrapper around one AsyncTask that runs on ExecutorFactory.parallelExecutor instead of the
 * default serial executor. The inner task forwards each framework callback to the wrapper's
 * overridable method, and the public methods delegate control and results to it. Because the inner
 * task is created once per wrapper, execute can be called only once per instance, since AsyncTask
 * rejects a second start.
 */
package com.torneza.base;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.torneza.config.ExecutorFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 包装AsyncTask，默认使用并发线程池执行
 */
public abstract class ParallelAsyncTask<Params, Progress, Result> {

    @SuppressLint("NewApi")
	private final AsyncTask<Params, Progress, Result> mTask = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return ParallelAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ParallelAsyncTask.this.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            ParallelAsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            super.onProgressUpdate(values);
            ParallelAsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Result result) {
            ParallelAsyncTask.this.onCancelled(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            ParallelAsyncTask.this.onCancelled();
        }
    };


    @SuppressLint("NewApi")
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return mTask.executeOnExecutor(ExecutorFactory.parallelExecutor, params);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    public final AsyncTask.Status getStatus() {
        return mTask.getStatus();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mTask.get(timeout, unit);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return mTask.get();
    }

    public final boolean isCancelled() {
        return mTask.isCancelled();
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * The framework reports cancellation through onCancelled(Result); by default that lands here
     * and falls through to onCancelled(), so subclasses may override either one.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    @SuppressLint("NewApi")
	public static void execute(Runnable runnable) {
        AsyncTask.execute(runnable);
    }

}
