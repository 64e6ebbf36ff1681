/*
 * Holds the one process-wide face set. onReceiveOnlineFaceJson parses the init JSON and swaps in a
 * new list, and getFaceInfos and findFaceInfoById read whichever list is current at the time.
 * Before any JSON arrives, the list is empty.
 */
package com.dratavan.xchat_android_core.room.face;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The online face (emoji animation) set; its JSON ({"faces": [...]}) comes with /client/init. */
public class DynamicFaceModel {

    private static final DynamicFaceModel INSTANCE = new DynamicFaceModel();

    private String faceJson;

    private List<FaceInfo> faceInfos = new ArrayList<>();

    public static DynamicFaceModel get() {
        return INSTANCE;
    }

    /**
     * A null json or a missing "faces" array leaves an empty set. The old list is replaced, not
     * cleared, so a caller still holding it keeps the previous faces.
     */
    public void onReceiveOnlineFaceJson(String json) {
        this.faceJson = json;
        List<FaceInfo> list = new ArrayList<>();
        JSONObject object = json == null ? null : JSON.parseObject(json);
        JSONArray faces = object == null ? null : object.getJSONArray("faces");
        if (faces != null) {
            list.addAll(faces.toJavaList(FaceInfo.class));
        }
        faceInfos = list;
    }

    public List<FaceInfo> getFaceInfos() {
        return faceInfos;
    }

    /**
     * Linear scan that returns the first face with this id. It returns null when none matches,
     * including before any JSON has arrived.
     */
    public FaceInfo findFaceInfoById(int faceId) {
        for (FaceInfo faceInfo : faceInfos) {
            if (faceInfo.getId() == faceId) {
                return faceInfo;
            }
        }
        return null;
    }
}
