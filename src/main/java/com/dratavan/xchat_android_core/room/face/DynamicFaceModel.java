package com.dratavan.xchat_android_core.room.face;

/** The online face (emoji animation) set; its JSON comes with /client/init. */
public class DynamicFaceModel {

    private static final DynamicFaceModel INSTANCE = new DynamicFaceModel();

    private String faceJson;

    public static DynamicFaceModel get() {
        return INSTANCE;
    }

    public void onReceiveOnlineFaceJson(String json) {
        this.faceJson = json;
    }
}
