/*
 * Holds what each receiver of a lucky gift got, as a list of GiftReceiveInfo kept under the "list"
 * key of the attachment's JSON data. parseData reads that array into the list and packData writes
 * it back under the same key, so a packed attachment parses back to the same entries.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/** A lucky gift sent to several seats in a room: what each receiver got (first 12, second 122). */
public class MultiLuckyGiftAttachment extends CustomAttachment {
    /**
     * Starts empty, so readers get an empty list rather than null when no data has been parsed.
     */
    private List<GiftReceiveInfo> multiLuckyGiftReceiveInfos = new ArrayList<>();

    public MultiLuckyGiftAttachment(int first, int second) {
        super(first, second);
    }

    /**
     * Returns the field itself, so changes made by the caller show up in the next packData.
     */
    public List<GiftReceiveInfo> getMultiLuckyGiftReceiveInfos() {
        return multiLuckyGiftReceiveInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        JSONArray list = data.getJSONArray("list");
        // A missing "list" key leaves the current list in place instead of clearing it.
        if (list != null) {
            multiLuckyGiftReceiveInfos = list.toJavaList(GiftReceiveInfo.class);
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("list", JSONObject.toJSON(multiLuckyGiftReceiveInfos));
        return data;
    }
}
