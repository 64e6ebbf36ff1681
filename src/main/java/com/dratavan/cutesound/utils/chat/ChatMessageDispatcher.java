package com.dratavan.cutesound.utils.chat;

import android.os.Handler;
import android.os.Looper;

import com.dratavan.cutesound.avroom.widget.MessageView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Feeds the public screen: messages wait in a queue and are handed to the list in batches of up to
 * MAX_BATCH, one batch every INTERVAL ms on the main thread while any wait, so a burst of messages
 * does not rebuild the list for each one. After each batch the listener is told (the screen
 * scrolls).
 */
public class ChatMessageDispatcher {

    private static final long INTERVAL = 200;

    private static final int MAX_BATCH = 20;

    private final MessageView.MessageAdapter adapter;

    private final Runnable onDispatched;

    private final LinkedList<ChatRoomMessage> queue = new LinkedList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean scheduled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            dispatch();
        }
    };

    public ChatMessageDispatcher(MessageView.MessageAdapter adapter, Runnable onDispatched) {
        this.adapter = adapter;
        this.onDispatched = onDispatched;
    }

    public void start() {
        schedule();
    }

    public void enqueue(ChatRoomMessage message) {
        synchronized (this) {
            queue.add(message);
        }
        schedule();
    }

    /** Drops what still waits; a later message starts the feeding again. */
    public void release() {
        handler.removeCallbacks(tick);
        synchronized (this) {
            queue.clear();
            scheduled = false;
        }
    }

    private synchronized void schedule() {
        if (!scheduled && !queue.isEmpty()) {
            scheduled = true;
            handler.postDelayed(tick, INTERVAL);
        }
    }

    private void dispatch() {
        List<ChatRoomMessage> batch = new ArrayList<>();
        synchronized (this) {
            while (!queue.isEmpty() && batch.size() < MAX_BATCH) {
                batch.add(queue.removeFirst());
            }
        }
        if (batch.isEmpty()) {
            return;
        }
        int start = adapter.getItemCount();
        adapter.addMessages(batch);
        adapter.notifyItemRangeInserted(start, batch.size());
        if (onDispatched != null) {
            onDispatched.run();
        }
        schedule();
    }
}
