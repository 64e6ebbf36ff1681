/*
 * Describes one interaction record, with the moment it refers to and who acted: sendUser for a
 * single user, thumbsUsers for a list of users. Every field has only a getter, so a record can
 * only be filled by parsing. createTime is a raw long, and content is a plain string.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 互动记录：type 1 为点赞，2 为评论和@；status 1 评论已删除，2 动态已删除。
 */
public class RecordBean implements Serializable {
    private int type;
    private int status;
    private String content;
    private long createTime;
    private MeCircleBean momentEntity;
    private SendUserBean sendUser;
    private List<SendUserBean> thumbsUsers;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MeCircleBean getMomentEntity() {
        return momentEntity;
    }

    public SendUserBean getSendUser() {
        return sendUser;
    }

    public List<SendUserBean> getThumbsUsers() {
        return thumbsUsers;
    }

    /**
     * A user shown on a record, with uid, nickname and avatar. It serves both as the single sender
     * and as each entry of thumbsUsers.
     */
    public static class SendUserBean implements Serializable {
        private long uid;
        private String nick;
        private String avatar;

        public long getUid() {
            return uid;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
