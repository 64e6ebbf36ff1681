/*
 * Carries a room face message: the sender's uid, plus one FaceReceiveInfo for each face. On
 * receive, parseData reads "uid" and the "faces" array; on send, packData writes the same two
 * keys, so the key names on both sides must stay paired.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/** Faces (emoji animations) sent in a room: the sender's uid and each face with its results. */
public class FaceAttachment extends CustomAttachment {
    private long uid;
    /**
     * Starts empty, so a message with no faces array yields an empty list.
     */
    private List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();

    public FaceAttachment() {
        super();
    }

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue gives 0 when uid is absent.
        uid = data.getLongValue("uid");
        JSONArray faces = data.getJSONArray("faces");
        // With no array, the existing list is kept rather than cleared.
        if (faces != null) {
            faceReceiveInfos = faces.toJavaList(FaceReceiveInfo.class);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        // The list is converted to a JSON array here and stored under the key that parseData
        // reads.
        data.put("faces", JSONObject.toJSON(faceReceiveInfos));
        return data;
    }
}
