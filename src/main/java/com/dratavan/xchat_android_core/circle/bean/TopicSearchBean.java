/*
 * One topic with its name, a new flag, a rank number and preview moments, each of which has only
 * an id and a first picture. The name is the only field with a setter, so it can be replaced
 * locally, while the flag, rank and moments come only from parsing.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题：搜索结果、热门与排行共用。
 */
public class TopicSearchBean implements Serializable {
    private String text;
    private boolean isNew;
    private int rankNo;
    private List<MomentsBean> moments;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public int getRankNo() {
        return rankNo;
    }

    public List<MomentsBean> getMoments() {
        return moments;
    }

    /**
     * 话题下的一条动态缩略。
     */
    public static class MomentsBean implements Serializable {
        private String id;
        private String firstPic;

        public String getId() {
            return id;
        }

        public String getFirstPic() {
            return firstPic;
        }
    }
}
