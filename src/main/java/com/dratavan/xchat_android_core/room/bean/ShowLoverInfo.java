package com.dratavan.xchat_android_core.room.bean;

/** One couple a blind-date room shows: a user and the user chosen. */
public class ShowLoverInfo {
    private String nick;
    private String loverNick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLoverNick() {
        return loverNick;
    }

    public void setLoverNick(String loverNick) {
        this.loverNick = loverNick;
    }

    @Override
    public String toString() {
        return nick + "-" + loverNick;
    }
}
