package com.dratavan.xchat_android_core.friendscircle.bean;

/**
 * One of a user's voice works on the profile page: its id, title, audio and likes.
 */
public class PersonalHomepageWorksListInfo {
    private String workId;
    private String title;
    private String voiceUrl;
    private int voiceDura;
    private int likeCount;
    private boolean liked;

    public String getWorkId() {
        return workId;
    }

    public String getTitle() {
        return title;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoiceDura() {
        return voiceDura;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return liked;
    }
}
