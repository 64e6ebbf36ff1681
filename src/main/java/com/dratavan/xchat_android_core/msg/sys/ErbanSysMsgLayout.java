/*
 * Groups the pieces of one system notice: a title piece, a time piece and the body as an ordered
 * list of pieces, each one an ErbanSysMsgComponent.
 */
package com.dratavan.xchat_android_core.msg.sys;

import java.util.List;

/**
 * A system notice's layout (the JSON in ErbanSysMsgInfo.layout): title, time and the body's pieces.
 */
public class ErbanSysMsgLayout {
    private ErbanSysMsgComponent title;
    private ErbanSysMsgComponent time;
    /**
     * The body's pieces in list order. The list is null when never set, so check it before
     * iterating.
     */
    private List<ErbanSysMsgComponent> contents;

    public ErbanSysMsgComponent getTitle() {
        return title;
    }

    public void setTitle(ErbanSysMsgComponent title) {
        this.title = title;
    }

    public ErbanSysMsgComponent getTime() {
        return time;
    }

    public void setTime(ErbanSysMsgComponent time) {
        this.time = time;
    }

    public List<ErbanSysMsgComponent> getContents() {
        return contents;
    }

    public void setContents(List<ErbanSysMsgComponent> contents) {
        this.contents = contents;
    }
}
