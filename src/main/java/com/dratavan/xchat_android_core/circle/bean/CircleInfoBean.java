/*
 * Holds one saved draft as a Realm model: its text, the video file and cover, a topic, an audio
 * URL and length, and a list of image strings. CircleInfoDbModel saves, finds and deletes these
 * rows by id. Because id is the primary key, saving a bean with an id already in use replaces the
 * stored draft.
 */
package com.dratavan.xchat_android_core.circle.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class CircleInfoBean extends RealmObject implements Serializable {
    /**
     * CircleInfoDbModel keys on this field: copyToRealmOrUpdate uses it to choose between insert
     * and update, and queries match it with equalTo("id").
     */
    @PrimaryKey
    private Long id;
    private String content;
    private String videoFileStr;
    private String videoCoverStr;
    private String topicText;
    private String audioFileUrl;
    /**
     * A primitive, so a draft without audio reads as 0, not null.
     */
    private int audioLength;
    /**
     * Stays null until setImages is called; callers must check before iterating.
     */
    private RealmList<String> images;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public CircleInfoBean() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoFileStr() {
        return videoFileStr;
    }

    public void setVideoFileStr(String videoFileStr) {
        this.videoFileStr = videoFileStr;
    }

    public String getVideoCoverStr() {
        return videoCoverStr;
    }

    public void setVideoCoverStr(String videoCoverStr) {
        this.videoCoverStr = videoCoverStr;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public RealmList<String> getImages() {
        return images;
    }

    public void setImages(RealmList<String> images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CircleInfoBean{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", videoFileStr='" + videoFileStr + '\'' +
                ", videoCoverStr='" + videoCoverStr + '\'' +
                ", topicText='" + topicText + '\'' +
                ", audioFileUrl='" + audioFileUrl + '\'' +
                ", audioLength=" + audioLength +
                ", images=" + images +
                '}';
    }
}
