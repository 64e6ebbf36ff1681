/*
 * Shows and sends the messages of one IM session. onViewCreated reads the session id, type and
 * customization from the arguments, fills the messages list from the stored history and binds it
 * to the adapter. It also adds one icon button per customization action and registers
 * incomingObserver, which onDestroyView unregisters. Both incoming messages of this session and
 * sent messages go through addMessage, which skips a uuid already in the list. Resuming the
 * fragment, or receiving a message while resumed, clears the session's unread count.
 */
package com.dratavan.cutesound.ui.im;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one session (arguments "account", "type" and "customization"): the stored ones,
 * then each one received; the input sends text, tells the other side it is typing, and the
 * customization's actions sit below it.
 */
public class NimMessageFragment extends Fragment {

    /**
     * Minimum gap in milliseconds between two typing notifications.
     */
    private static final long TYPING_INTERVAL = 5000;

    /**
     * NimTeamMessageActivity sets this to its message fragment container; here it is only stored
     * and returned.
     */
    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    /**
     * Backs the adapter directly, so every change to it must be followed by a notify call on the
     * adapter.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView messageListView;
    private EditText editText;
    /**
     * Time of the last typing notification. It starts at 0, so the first edit always sends one.
     */
    private long typingTime;

    private final Observer<List<IMMessage>> incomingObserver = list -> {
        for (IMMessage message : list) {
            // The observer receives every incoming message, so it keeps only those with this
            // session's type and id; TextUtils.equals also copes with a null id.
            if (message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId)) {
                addMessage(message);
            }
        }
        // Messages that arrive while the fragment is paused stay unread until onResume clears
        // them.
        if (isResumed()) {
            NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; NimTeamMessageActivity fills it from its intent
        // extras.
        sessionId = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        // The view can be created again for the same fragment instance, so the old entries are
        // dropped before the history is reloaded.
        messages.clear();
        messages.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, sessionType));
        adapter = new BaseMultiItemFetchLoadAdapter(messages);
        messageListView = view.findViewById(R.id.message_list_view);
        messageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageListView.setAdapter(adapter);
        editText = view.findViewById(R.id.edit_text_message);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including the clear after sending, so emptying the input
                // can also send a typing notification.
                sendTypingCommand();
            }
        });
        view.findViewById(R.id.button_send_message).setOnClickListener(v -> sendText());
        SessionCustomization customization = (SessionCustomization) getArguments().getSerializable("customization");
        LinearLayout actionsLayout = view.findViewById(R.id.actions_layout);
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                // Each action is given the activity and the session before its button can be
                // clicked.
                action.setContainer(getActivity(), sessionId, sessionType);
                ImageView button = new ImageView(getContext());
                button.setImageResource(action.getIconResId());
                button.setOnClickListener(v -> action.onClick());
                actionsLayout.addView(button);
            }
        }
        // Registered once per created view and unregistered in onDestroyView, so a recreated view
        // does not leave two observers behind.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    private void sendText() {
        String text = editText.getText().toString().trim();
        // Input that is empty or only whitespace sends nothing and leaves the field as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // The result is only used to show an error toast while the fragment still has a context; a
        // failed message stays in the list.
        IMNetEaseManager.get().sendMessage(message).subscribe((sent, throwable) -> {
            if (throwable != null && getContext() != null) {
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Shown at once, without waiting for the send result. If the same uuid arrives later
        // through the observer, addMessage ignores it.
        addMessage(message);
        editText.setText("");
    }

    /** At most once in TYPING_INTERVAL the other side of a P2P chat gets {"id":1}. */
    private void sendTypingCommand() {
        // With typingTime at 10000, an edit at 12000 is skipped and the first edit at 15000 or
        // later sends again; team sessions never send.
        if (sessionType != SessionTypeEnum.P2P || System.currentTimeMillis() - typingTime < TYPING_INTERVAL) {
            return;
        }
        typingTime = System.currentTimeMillis();
        CustomNotification command = new CustomNotification();
        command.setSessionId(sessionId);
        command.setSessionType(sessionType);
        command.setContent("{\"id\":1}");
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    private void addMessage(IMMessage message) {
        for (IMMessage m : messages) {
            // Linear scan over all messages, so each insertion costs time in proportion to the
            // list length.
            if (m.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        messages.add(message);
        // The new message is always last, so exactly one inserted item is notified and the list
        // scrolls to it.
        adapter.notifyItemInserted(messages.size() - 1);
        messageListView.scrollToPosition(messages.size() - 1);
    }
}
