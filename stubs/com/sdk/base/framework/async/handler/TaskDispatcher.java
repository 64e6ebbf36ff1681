// Stand-in for the carrier login SDK's async framework (com.sdk.base.framework.async.handler.TaskDispatcher):
// hands a finished task's result to the task on the main thread (MainThreadHandler calls dispatch).
package com.sdk.base.framework.async.handler;

public final class TaskDispatcher {

    /** A background task of the SDK: its progress and its result are delivered on the main thread. */
    public abstract static class Task {
        public void onProgressUpdate(Object... values) {
        }

        public void onPostExecute(Object result) {
        }
    }

    static void dispatch(Task task, Object result) {
        task.onPostExecute(result);
    }
}
