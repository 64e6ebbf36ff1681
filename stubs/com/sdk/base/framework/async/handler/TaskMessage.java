// Stand-in for the carrier login SDK's async framework (com.sdk.base.framework.async.handler.TaskMessage):
// the task and the values (progress, or the result first) that a message to MainThreadHandler carries.
package com.sdk.base.framework.async.handler;

final class TaskMessage {
    final TaskDispatcher.Task task;
    final Object[] data;

    TaskMessage(TaskDispatcher.Task task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
