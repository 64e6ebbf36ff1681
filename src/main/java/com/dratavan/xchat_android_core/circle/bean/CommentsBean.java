/*
 * Holds one circle comment and, in childrenVo, its replies as further CommentsBean, so a whole
 * thread is one Serializable tree. Beside the parsed fields, three local fields track reply
 * paging: childLoadMore, childPage and childIdList. createAt and childrenCount have no setters, so
 * nothing in this class can change them once they are filled.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子评论：一条主评论或回复，含作者、回复对象与已加载的子评论。
 */
public class CommentsBean implements Serializable {
    private String id;
    private String text;
    private long createAt;
    private long thumbsup;
    /**
     * The like flag is an int and the like count is a separate long, so a like toggle has to call
     * both setIsThumbsup and setThumbsup to keep them in step.
     */
    private int isThumbsup;
    private UserInfo me;
    private UserInfo target;
    /**
     * No setter exists, so adding a reply locally does not raise this count.
     */
    private long childrenCount;
    /**
     * Nothing initializes this list, so it stays null unless filled or set, and code appending
     * replies must create it first.
     */
    private List<CommentsBean> childrenVo;
    /** 本地标记：0 显示“展开”，非 0 已全部展开 */
    private int childLoadMore;
    /** 本地：子评论已加载到的页码 */
    private int childPage;
    /** 本地：本次新发的子评论 id，加载更多时去重 */
    private List<String> childIdList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getThumbsup() {
        return thumbsup;
    }

    public void setThumbsup(long thumbsup) {
        this.thumbsup = thumbsup;
    }

    public int getIsThumbsup() {
        return isThumbsup;
    }

    public void setIsThumbsup(int isThumbsup) {
        this.isThumbsup = isThumbsup;
    }

    public UserInfo getMe() {
        return me;
    }

    public void setMe(UserInfo me) {
        this.me = me;
    }

    public UserInfo getTarget() {
        return target;
    }

    public void setTarget(UserInfo target) {
        this.target = target;
    }

    public long getChildrenCount() {
        return childrenCount;
    }

    public List<CommentsBean> getChildrenVo() {
        return childrenVo;
    }

    public void setChildrenVo(List<CommentsBean> childrenVo) {
        this.childrenVo = childrenVo;
    }

    public int getChildLoadMore() {
        return childLoadMore;
    }

    public void setChildLoadMore(int childLoadMore) {
        this.childLoadMore = childLoadMore;
    }

    public int getChildPage() {
        return childPage;
    }

    public void setChildPage(int childPage) {
        this.childPage = childPage;
    }

    public List<String> getChildIdList() {
        return childIdList;
    }

    public void setChildIdList(List<String> childIdList) {
        this.childIdList = childIdList;
    }
}
