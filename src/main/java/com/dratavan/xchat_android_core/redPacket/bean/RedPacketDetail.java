package com.dratavan.xchat_android_core.redPacket.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/** A red packet with the grabs made of it so far: who received how much and when. */
public class RedPacketDetail implements Serializable {
    private RedPacket redPacket;
    private List<RedPacketRecordItem> recordItemList;

    public RedPacket getRedPacket() {
        return redPacket;
    }

    public List<RedPacketRecordItem> getRecordItemList() {
        return recordItemList;
    }

    /** The packet itself: sender uid, room owner uid, kind, words, amount and how many of its parts are taken. */
    public static class RedPacket implements Serializable {
        private String redPacketId;
        private long sender;
        private long roomuid;
        private int type;
        private String text;
        private long amount;
        private int count;
        private int receiveCount;

        public long getSender() {
            return sender;
        }

        public long getRoomuid() {
            return roomuid;
        }

        public String getText() {
            return text;
        }

        public int getCount() {
            return count;
        }

        public int getReceiveCount() {
            return receiveCount;
        }
    }

    /** One grab: the receiver, the amount received and the time in ms. */
    public static class RedPacketRecordItem implements Serializable {
        private UserInfo receiver;
        private long receiveAmount;
        private long createTime;

        public UserInfo getReceiver() {
            return receiver;
        }

        public long getReceiveAmount() {
            return receiveAmount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
