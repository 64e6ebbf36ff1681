// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.ait.AitManager): watches an input's text,
// inserts "@name " blocks for mentioned accounts, and when the user deletes into a block removes the whole
// block and posts AitContactDeleteEvent (AitContactAddEvent when one is inserted).
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AitManager implements TextWatcher {

    private static class Block {
        final String account;
        int start;
        final int length;

        Block(String account, int start, int length) {
            this.account = account;
            this.start = start;
            this.length = length;
        }
    }

    private final List<Block> blocks = new ArrayList<>();
    private AitTextChangeListener listener;
    private int textLength;
    private boolean ignore;

    /**
     * The context, team id and robot flag are ignored here, while the kit's AitManager keeps them
     * to find the team members to mention.
     */
    public AitManager(Context context, String tid, boolean robot) {
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        blocks.clear();
    }

    /** The friend picker answers through AitFriendsEvent and insertAitMember, so nothing is read here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void insertAitMember(String account, String name) {
        String content = "@" + name + " ";
        // The new block always starts at the end of the text as last seen, not at the cursor as in
        // the kit.
        int start = textLength;
        blocks.add(new Block(account, start, content.length()));
        if (listener != null) {
            ignore = true;
            listener.onTextAdd(content, start, content.length());
            ignore = false;
        }
        EventBus.getDefault().post(new AitContactAddEvent(account));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "@" opens no contact picker here, unlike the kit's AitManager in a team or robot
        // chat; mentions arrive only through insertAitMember.
        textLength = s.length();
        if (ignore) {
            return;
        }
        Block broken = null;
        for (Iterator<Block> it = blocks.iterator(); it.hasNext(); ) {
            Block b = it.next();
            if (before > 0 && start < b.start + b.length && start + before > b.start && broken == null) {
                broken = b;
                it.remove();
            } else if (b.start >= start + before) {
                b.start += count - before;
            }
        }
        if (broken != null) {
            EventBus.getDefault().post(new AitContactDeleteEvent(broken.account));
            int left = Math.min(start, broken.start);
            int rest = broken.length - before;
            if (rest > 0 && listener != null && left + rest <= s.length()) {
                ignore = true;
                listener.onTextDelete(left, rest);
                ignore = false;
                textLength = Math.max(0, textLength - rest);
                for (Block b : blocks) {
                    if (b.start > left) {
                        b.start -= rest;
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        textLength = s.length();
    }
}
