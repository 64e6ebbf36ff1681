/*
 * One-to-one chat screen built on BaseMessageActivity and the NetEase IM UIKit. It hosts a
 * NimMessageFragment for the conversation in sessionId (the account extra). The toolbar shows the
 * partner's name, online state and a hint when the partner is blocked, and a button opens the
 * block screen unless the partner is one of the built-in system accounts. onCreate registers
 * observers for user info, contact and block-list changes, custom notifications and online state,
 * and onDestroy unregisters them; each observer refreshes the matching toolbar part or shows a
 * typing toast. onNewIntent switches the screen to another conversation when it is reused for a
 * different account.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.NimMessageFragment;
import com.dratavan.cutesound.ui.widget.VisitorStateButtonView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天界面
 */
public class NimP2PMessageActivity extends BaseMessageActivity{

    /**
     * 秘书id
     */
    public static final long SECRETARY_UID = 263;

    /**
     * 秘书id
     */
    public static final long SECRETARY_UID_RELEASE = 1111915;
    /**
     * 系统通知id
     */
    public static final long SYSTEM_UID = 264;

    /**
     * 系统通知id
     */
    public static final long SYSTEM_UID_RELEASE = 1111914;

    /**
     * 动态消息的id
     */
    public static final long MOMENTMESSAGEUID = 265;

    /**
     * 动态消息的id
     */
    public static final long MOMENTMESSAGEUID_RELEASE = 1111916;

    /**
     * 平台通知
     */
    public static final long PLATFORMNOTIFICATIONUID = 266;

    /**
     * 平台通知
     */
    public static final long PLATFORMNOTIFICATIONUID_RELEASE = 1111913;

    /**
     * Created lazily once and then reused, so unregistering removes the same instance that was
     * registered.
     */
    private UserInfoObserver uinfoObserver;

    private Disposable mDisposable;

    public static final int TYPE_FOLLOW = 0;

    public static final int TYPE_FOLLOWED = 1;

    public static final int TYPE_FOLLOW_EACH = 2;

    public static final int TYPE_FOLLOW_ME = 3;

    /**
     * Shared static set filled by getSystemUidList and used to hide the block button for system
     * accounts.
     */
    private static final HashSet<Long> uidList = new HashSet<>();

    private ImageView closeIcon;
    private ImageView ivAddBlackList;
    private VisitorStateButtonView mFollowedStateBtn;
    private ConstraintLayout mFollowedTipsLayout;
    private TextView mFollowedTipsTextView;
    private View tipsLayout;
    private String[] mRelationTips = {"关注TA成为好友，可以随时畅聊哦~",
            "成功关注TA了，一起畅聊吧！",
            "我们已经是好友了，一起畅聊吧！",
            "TA关注你了哦~回个粉一起玩！"};
    private int mRelation = 0;
    private boolean mIsFollowedByClick = false;

    /**
     * Each call adds all eight ids again; HashSet ignores duplicates, so the set stays at eight
     * entries. Both ids of each pair are listed, so a session with either one counts as a system
     * account.
     */
    public static HashSet<Long> getSystemUidList() {

        uidList.add(SECRETARY_UID);
        uidList.add(SECRETARY_UID_RELEASE);
        uidList.add(SYSTEM_UID);
        uidList.add(SYSTEM_UID_RELEASE);
        uidList.add(MOMENTMESSAGEUID);
        uidList.add(MOMENTMESSAGEUID_RELEASE);
        uidList.add(PLATFORMNOTIFICATIONUID);
        uidList.add(PLATFORMNOTIFICATIONUID_RELEASE);
        return uidList;
    }

    public static void start(Context context, String account) {
        // Refuses to open a chat with yourself by comparing the account with the current uid as a
        // string.
        if (account.equals(AuthModel.get().getCurrentUid() + ""))
            return;
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        intent.setClass(context, NimP2PMessageActivity.class);
        // With these flags an existing instance is reused, and the new account arrives through
        // onNewIntent instead of onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These steps all read sessionId, so they run after super.onCreate; the observers are
        // registered last.
        addBlackList();
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String account = intent.getStringExtra("account");
        // Nothing is rebuilt when sessionId is empty or the account is unchanged; otherwise the
        // toolbar parts are refreshed and the message fragment is replaced.
        if (!TextUtils.isEmpty(sessionId) && !sessionId.equals(account)) {
            sessionId = account;
            addBlackList();
            requestBuddyInfo();
            displayOnlineState();
            messageFragment = (NimMessageFragment) switchContent(fragment());
        }
    }

    private void addBlackList() {
        ivAddBlackList = findView(R.id.iv_add_black_list);
        // sessionId must be numeric here; Long.parseLong throws for any other text. System
        // accounts get no block button and no click listener.
        if (getSystemUidList().contains(Long.parseLong(sessionId))) {
            ivAddBlackList.setVisibility(View.GONE);
            return;
        } else {
            StatisticManager.Instance().onEvent("Btn_ChatFriends", "");
            ivAddBlackList.setVisibility(View.VISIBLE);
        }
        // The account for the block screen comes from the launch intent's extra, not from
        // sessionId.
        ivAddBlackList.setOnClickListener(view -> AddBlackListActivity.start(NimP2PMessageActivity.this, getIntent().getStringExtra("account")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set in onResume but cleared only in onStop, so typing toasts still show
        // while the screen is paused but visible.
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    private boolean isResume = false;

    /**
     * 请求联系人信息
     */
    private void requestBuddyInfo() {
        // The title is looked up through the UIKit user info helper each time, so a later call
        // picks up changed names.
        TextView tvToolBarTitle = getToolBar().findViewById(R.id.tv_toolbar_title);
        String userName = com.netease.nim.uikit.business.uinfo.UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        tvToolBarTitle.setText(new SpannableStringBuilder(userName));
        tvToolBarTitle.setVisibility(View.VISIBLE);
        Log.e("requestBuddyInfo", "requestBuddyInfo: " + userName);
        setTitle("");
        // The blocked hint is refreshed together with the title, so user info changes also
        // re-check the block state.
        whetherBlack();
    }

    private void whetherBlack() {
        TextView tvToolBarTitle = getToolBar().findViewById(R.id.tv_add_black_tip);
        List<String> myBlackListAccount = NimFriendModel.get().getMyBlackListAccount();
        // The hint starts hidden, so a null or empty block list always leaves it hidden.
        tvToolBarTitle.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(myBlackListAccount)) {
            tvToolBarTitle.setVisibility(myBlackListAccount.contains(sessionId) ? View.VISIBLE : View.GONE);
        }
    }

    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        // The same flag registers or unregisters both the notification observer and the contact
        // observer.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
        }

        @Override
        public void onDeletedFriends(List<String> account) {
        }

        // Any block-list change re-checks the hint, even when it concerns other accounts.
        @Override
        public void onAddUserToBlackList(List<String> account) {
            whetherBlack();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            whetherBlack();
        }
    };

    // 命令消息接收观察者
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Notifications for other sessions or for non-P2P sessions are ignored.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(message);
        }
    };

    private void registerOnlineStateChangeListener(boolean register) {
        // When online state is disabled in the UIKit, no listener is registered and no subtitle is
        // set.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar

            if (accounts.contains(sessionId)) {
                // Only changes that include the current partner's account trigger a toolbar
                // update.
                displayOnlineState();
            }
        }
    };

    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        // Registration runs on every call, including when the observer already existed.
        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    protected void showCommandMessage(CustomNotification message) {
        // Commands that arrive while the screen is stopped are dropped, not queued.
        if (!isResume) {
            return;
        }
        String content = message.getContent();

        try {
            JSONObject json = JSON.parseObject(content);
            // getIntValue gives 0 when the id key is missing, so only an explicit id of 1 shows
            // the typing toast. Bad or missing content ends in the catch block and shows nothing.
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(NimP2PMessageActivity.this, "对方正在输入...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected NimMessageFragment fragment() {
        // The fragment receives the launch extras, such as the account and the customization, plus
        // the P2P session type.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        NimMessageFragment fragment = new NimMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        NimToolBarOptions options = new NimToolBarOptions();
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected boolean needSteepStateBar() {
        // Turns off the steep (translucent) status bar for this screen.
        return false;
    }

}
