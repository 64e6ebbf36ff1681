package com.dratavan.xchat_android_core.manager;

/**
 * The room's audio: joins the room's voice channel, speaks when on a seat (broadcaster) and only
 * listens otherwise (audience), mutes the own microphone and the room's sound. No audio engine is
 * linked into this build: the state is kept here so that the room screen runs as it does with one.
 */
public class RtcEngineManager {
    private static final RtcEngineManager INSTANCE = new RtcEngineManager();

    public static RtcEngineManager get() {
        return INSTANCE;
    }

    /** The own microphone is muted. */
    public boolean isMute;
    /** The room's sound is muted for this user. */
    public boolean isRemoteMute;
    /** Listening only (not on a seat). */
    public boolean isAudienceRole = true;
    private long channelId;
    /** The room's audio quality the voice is set to (2: high). */
    private int audioQuality;

    private RtcEngineManager() {
    }

    public void joinChannel(long channelId) {
        this.channelId = channelId;
        isAudienceRole = true;
        isMute = false;
    }

    public void leaveChannel() {
        channelId = 0;
        isAudienceRole = true;
    }

    public long getChannelId() {
        return channelId;
    }

    /** On a seat the user speaks; off the seats only listens, with the microphone given back. */
    public void setRole(boolean broadcaster) {
        isAudienceRole = !broadcaster;
        if (!broadcaster) {
            isMute = false;
        }
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public void setRemoteMute(boolean remoteMute) {
        isRemoteMute = remoteMute;
    }
}
