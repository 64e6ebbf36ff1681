/*
 * Holds the topic square's unranked topics, each a NoRankBean that may carry NotesBean sides when
 * it is a vote topic. Every field has only a getter, so the whole tree can only be filled by
 * parsing and is read-only afterwards.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * topic/rank 的数据：未排名的话题列表。
 */
public class DynamicTopicSquareBean implements Serializable {
    private List<NoRankBean> noRank;

    public List<NoRankBean> getNoRank() {
        return noRank;
    }

    /**
     * 一个话题；categories 为 "1" 时是投票话题，notes 为正反两方。
     */
    public static class NoRankBean implements Serializable {
        private String id;
        private String text;
        private String comment;
        private String cover;
        /**
         * The category is a string, so the vote check must compare it to "1" with equals rather
         * than as a number.
         */
        private String categories;
        private int momentCount;
        /**
         * The expiry is kept as raw text; nothing here turns it into a time.
         */
        private String expireAt;
        /**
         * Null or empty for topics that are not votes unless the data says otherwise, so readers
         * should check before indexing the two sides.
         */
        private List<NotesBean> notes;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getComment() {
            return comment;
        }

        public String getCover() {
            return cover;
        }

        public String getCategories() {
            return categories;
        }

        public int getMomentCount() {
            return momentCount;
        }

        public String getExpireAt() {
            return expireAt;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        /**
         * 投票的一方。
         */
        public static class NotesBean implements Serializable {
            private int index;
            private int supportCount;
            private String reason;
            private String overview;

            public int getIndex() {
                return index;
            }

            public int getSupportCount() {
                return supportCount;
            }

            public String getReason() {
                return reason;
            }

            public String getOverview() {
                return overview;
            }
        }
    }
}
