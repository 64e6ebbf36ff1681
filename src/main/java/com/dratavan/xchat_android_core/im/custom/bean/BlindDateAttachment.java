/*
 * Holds the couples shown by a blind-date room notice, with first fixed at 45 and the second
 * number given by the caller. parseData reads the showLoverInfoList array into ShowLoverInfo
 * objects, and packData writes the list back under the same key.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;

import java.util.ArrayList;
import java.util.List;

/** A blind-date room notice (first 45, second 451): the couples to show. */
public class BlindDateAttachment extends CustomAttachment {
    /**
     * Starts empty, so a notice with no array still yields an empty list rather than null.
     */
    private List<ShowLoverInfo> showLoverInfoList = new ArrayList<>();

    public BlindDateAttachment(int second) {
        super(45, second);
    }

    public List<ShowLoverInfo> getShowLoverInfoList() {
        return showLoverInfoList;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data or a missing key leaves the current list unchanged.
        JSONArray list = data == null ? null : data.getJSONArray("showLoverInfoList");
        if (list != null) {
            showLoverInfoList = list.toJavaList(ShowLoverInfo.class);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("showLoverInfoList", showLoverInfoList);
        return data;
    }
}
