package com.dratavan.xchat_android_core.manager;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.WebGameConfigInfo;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.processors.PublishProcessor;

/**
 * State of the room the user is in: the room, the entry answer, seats and their members, managers,
 * the room's public-screen messages and the switches the room screen keeps while it is open.
 */
public class AvRoomDataManager {
    private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();

    public static AvRoomDataManager get() {
        return INSTANCE;
    }

    public RoomInfo mCurrentRoomInfo;
    public RoomInInfo mCurrentRoomInInfo;
    public ChatRoomMember mRoomCreateMember;
    public List<ChatRoomMember> mRoomManagerList = new ArrayList<>();
    /** Seats by position; -1 is the owner's seat. */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    /** Screen positions of the seats, for gift animations. */
    public SparseArray<Point> mMicPointMap = new SparseArray<>();
    public boolean mIsNeedGiftEffect = true;
    public boolean mIsNeedOpenMic = true;
    public boolean haveSelfChange;
    public boolean isAttentionRoom;
    public int pkVoteCount;
    /** The PK the room screen last showed. */
    public RoomPkInfo roomPkInfo;
    public UserInfo kryptonRankVo;
    public List<UserInfo> rankAvatar;
    public List<UserInfo> miniWealthRank;
    public int gender;
    /** The user turned off the notices of other rooms' and server-wide red packets. */
    private boolean closeServerRedPacketNotice;
    /** The room runs in blind-date mode. */
    private boolean openBlind;
    /** A room countdown is running. */
    private boolean startCountdown;
    /** The room's H5 game while one runs. */
    private WebGameConfigInfo gameConfig;

    private final List<ChatRoomMessage> chatRoomMessages = new ArrayList<>();
    private final PublishProcessor<ChatRoomMessage> chatRoomMsgProcessor = PublishProcessor.create();

    private AvRoomDataManager() {
    }

    public long getRoomUid() {
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getUid();
    }

    public long getRoomId() {
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getRoomId();
    }

    /** Forgets the room when the user leaves it. */
    public void release() {
        mCurrentRoomInfo = null;
        mCurrentRoomInInfo = null;
        mRoomCreateMember = null;
        mRoomManagerList.clear();
        mMicQueueMemberMap.clear();
        chatRoomMessages.clear();
        pkVoteCount = 0;
        roomPkInfo = null;
        kryptonRankVo = null;
        isAttentionRoom = false;
        haveSelfChange = false;
        mIsNeedOpenMic = true;
        gameConfig = null;
    }

    public boolean isOwner(String account) {
        return mCurrentRoomInfo != null && TextUtils.equals(account, String.valueOf(mCurrentRoomInfo.getUid()));
    }

    public boolean isOwner(long uid) {
        return mCurrentRoomInfo != null && uid == mCurrentRoomInfo.getUid();
    }

    public boolean isRoomOwner() {
        return isOwner(AuthModel.get().getCurrentUid());
    }

    public boolean isManager() {
        return isManager(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isManager(String account) {
        for (ChatRoomMember member : mRoomManagerList) {
            if (TextUtils.equals(member.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    /** The owner or a manager. */
    public boolean isRoomAdmin() {
        return isRoomOwner() || isManager();
    }

    public boolean isShowGiftValue() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isShowGiftValue();
    }

    public boolean isLeaveMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode();
    }

    public boolean isLicenseRoom() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getIsPermitRoom() == 1;
    }

    public boolean isCloseServerRedPacketNotice() {
        return closeServerRedPacketNotice;
    }

    public boolean isOpenBlind() {
        return openBlind;
    }

    public boolean isStartCountdown() {
        return startCountdown;
    }

    public void setStartCountdown(boolean startCountdown) {
        this.startCountdown = startCountdown;
    }

    /** Whether an H5 game is running in the room. */
    public boolean isPlayingGame() {
        return gameConfig != null;
    }

    /** Whether a PK is running in the room. */
    public boolean isPking() {
        return roomPkInfo != null && roomPkInfo.getPkStatus() == 12;
    }

    public void setGameConfig(WebGameConfigInfo gameConfig) {
        this.gameConfig = gameConfig;
    }

    public boolean isRoomOwner(String account) {
        return isOwner(account);
    }

    /**
     * Seat 8 belongs to a VIP (its holder uid) who is not the one sitting on it; selfIsVip: the
     * current user is that VIP.
     */
    public boolean vipNoinEightMic(boolean selfIsVip) {
        RoomQueueInfo seat = mMicQueueMemberMap.get(8);
        if (selfIsVip || seat == null || seat.mRoomMicInfo == null || !seat.mRoomMicInfo.isVip() || seat.mRoomMicInfo.getUid() == 0) {
            return false;
        }
        return seat.mChatRoomMember == null || !TextUtils.equals(seat.mChatRoomMember.getAccount(), String.valueOf(seat.mRoomMicInfo.getUid()));
    }

    public boolean isRoomLock() {
        return mCurrentRoomInfo != null && !TextUtils.isEmpty(mCurrentRoomInfo.getRoomPwd());
    }

    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        return mMicQueueMemberMap.get(micPosition);
    }

    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        int position = getMicPosition(account);
        return position == Integer.MIN_VALUE ? null : mMicQueueMemberMap.get(position);
    }

    /** The seat of the account, or Integer.MIN_VALUE when it sits on none. */
    public int getMicPosition(String account) {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null && TextUtils.equals(info.mChatRoomMember.getAccount(), account)) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return Integer.MIN_VALUE;
    }

    public int getMicPosition(long uid) {
        return getMicPosition(String.valueOf(uid));
    }

    public boolean isOnMic(long uid) {
        return getMicPosition(uid) != Integer.MIN_VALUE;
    }

    public boolean isOwnerOnMic() {
        return mCurrentRoomInfo != null && isOnMic(mCurrentRoomInfo.getUid());
    }

    /** The first free, unlocked seat, -1 when there is none. */
    public int findFreePosition() {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            int position = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (position != -1 && info != null && info.mChatRoomMember == null
                    && (info.mRoomMicInfo == null || !info.mRoomMicInfo.isMicLock())) {
                return position;
            }
        }
        return -1;
    }

    /** The uids of the seated members, each followed by a comma, as the charm calls take them. */
    public String getMicUidList() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null) {
                builder.append(info.mChatRoomMember.getAccount()).append(",");
            }
        }
        return builder.toString();
    }

    public ChatRoomMember getChatRoomMember(String account) {
        int position = getMicPosition(account);
        if (position != Integer.MIN_VALUE) {
            return mMicQueueMemberMap.get(position).mChatRoomMember;
        }
        for (ChatRoomMember member : mRoomManagerList) {
            if (TextUtils.equals(member.getAccount(), account)) {
                return member;
            }
        }
        return null;
    }

    public List<ChatRoomMessage> getChatRoomMessages() {
        return chatRoomMessages;
    }

    /** Each public-screen message added to the room passes here for the message list to show. */
    public PublishProcessor<ChatRoomMessage> getChatRoomMsgProcessor() {
        return chatRoomMsgProcessor;
    }
}
