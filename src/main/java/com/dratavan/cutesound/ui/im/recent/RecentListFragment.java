/*
 * Lists the current account's recent NIM sessions and keeps both the list and the total unread
 * count current. initiate loads the stored sessions synchronously, then registers an observer that
 * moves each changed session to the top, and onDestroyView unregisters it. Preview text, unread
 * totals, the load notice and row taps all go to a HoomMsgRecntCallback whose isInRoom flag comes
 * from the arguments.
 */
package com.dratavan.cutesound.ui.im.recent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.ui.im.HoomMsgRecntCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent sessions of the current account, newest first: name, preview text (attachments through
 * HoomMsgRecntCallback) and unread count; a tap opens the chat. isInRoom opens the room variants.
 */
public class RecentListFragment extends BaseFragment {

    /**
     * Backing list of the adapter. Both initiate and the observer rewrite it, and each rewrite is
     * followed by notifyDataSetChanged.
     */
    private final List<RecentContact> recents = new ArrayList<>();
    private HoomMsgRecntCallback callback;
    private RecentAdapter adapter;

    /**
     * A changed session replaces its old entry, matched by contact id and session type, and goes
     * to index 0. For example, [A, B, C] with changes [C, D] becomes [C, A, B] and then [D, C, A,
     * B], so the last change ends up first.
     */
    private final Observer<List<RecentContact>> recentObserver = changed -> {
        for (RecentContact contact : changed) {
            for (int i = 0; i < recents.size(); i++) {
                if (recents.get(i).getContactId().equals(contact.getContactId())
                        && recents.get(i).getSessionType() == contact.getSessionType()) {
                    recents.remove(i);
                    break;
                }
            }
            recents.add(0, contact);
        }
        adapter.notifyDataSetChanged();
        notifyUnreadCount();
    };

    public static RecentListFragment newInstance(boolean isInRoom) {
        RecentListFragment fragment = new RecentListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInRoom", isInRoom);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RecentListFragment newInstance(boolean isInRoom, int type) {
        RecentListFragment fragment = newInstance(isInRoom);
        // Adds the type to the same arguments bundle that the single-argument factory created.
        fragment.getArguments().putInt("type", type);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_list;
    }

    @Override
    public void onFindViews() {
        // isInRoom defaults to false when the fragment has no arguments.
        callback = new HoomMsgRecntCallback(getContext(), getArguments() != null && getArguments().getBoolean("isInRoom"));
        RecyclerView recyclerView = mView.findViewById(R.id.recent_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initiate() {
        recents.clear();
        // queryRecentContactsBlock returns synchronously, so the list is filled before the adapter
        // is refreshed and the callback is told that loading finished.
        recents.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        callback.onRecentContactsLoaded();
        notifyUnreadCount();
        // Registered last, after the initial load, so later changes apply to the loaded list. The
        // matching unregister with false is in onDestroyView.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    /**
     * Sums the unread counts over all listed sessions and reports the total; for example, 2 and 5
     * unread give 7, and an empty list reports 0.
     */
    private void notifyUnreadCount() {
        int unread = 0;
        for (RecentContact contact : recents) {
            unread += contact.getUnreadCount();
        }
        callback.onUnreadCountChange(unread);
    }

    /**
     * Text messages show their own content, while tips and every other type take their preview
     * from the callback.
     */
    private String digest(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            return callback.getDigestOfTipMsg(recent);
        }
        return callback.getDigestOfAttachment(recent, recent.getAttachment());
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView digest;
        final TextView unread;

        Holder(View view) {
            super(view);
            nick = view.findViewById(R.id.tv_nick);
            digest = view.findViewById(R.id.tv_digest);
            unread = view.findViewById(R.id.tv_unread);
        }
    }

    private class RecentAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            RecentContact recent = recents.get(position);
            holder.nick.setText(NimUserInfoCache.getInstance().getUserDisplayName(recent.getContactId()));
            holder.digest.setText(digest(recent));
            // The badge is hidden at zero, but its text is still set, so a recycled row never
            // keeps a stale count.
            holder.unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(String.valueOf(recent.getUnreadCount()));
            // The listener captures this row's RecentContact, so a tap reports the session bound
            // at that moment.
            holder.itemView.setOnClickListener(v -> callback.onItemClick(recent));
        }

        @Override
        public int getItemCount() {
            return recents.size();
        }
    }
}
