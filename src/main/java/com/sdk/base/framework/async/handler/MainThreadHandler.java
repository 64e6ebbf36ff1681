/*
 * Main-looper Handler that delivers task messages. For what 1 it hands the task's first data value
 * to TaskDispatcher.dispatch, and for what 2 it passes the whole data array to the task's
 * onProgressUpdate.
 */
package com.sdk.base.framework.async.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    // Lets the dispatcher create the handler despite the private constructor.
    MainThreadHandler(byte ignored) {
        this();
    }

    @Override
    final public void handleMessage(Message message) {
        // Every message is expected to carry a TaskMessage in obj; other what values are ignored.
        TaskMessage taskMessage = (TaskMessage) message.obj;
        switch (message.what) {
            case 1:
                TaskDispatcher.dispatch(taskMessage.task, taskMessage.data[0]);
                break;

            case 2:
                taskMessage.task.onProgressUpdate(taskMessage.data);
                break;
        }
    }
}
