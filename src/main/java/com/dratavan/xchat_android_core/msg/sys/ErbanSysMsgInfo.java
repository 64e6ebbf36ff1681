package com.dratavan.xchat_android_core.msg.sys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A system notice: its layout (JSON of ErbanSysMsgLayout), where a tap goes, the url and params that
 * agree (type 1) or reject (type 0) it, and its state (2 agreed, 3 rejected, 4 expired). Kept in the
 * message's local extension as a map.
 */
public class ErbanSysMsgInfo {
    private String layout;
    private int routerType;
    private int routerValue;
    private String url;
    private Map<String, String> params;
    private int state;

    public static Map<String, Object> convertToMap(ErbanSysMsgInfo info) {
        return (JSONObject) JSON.toJSON(info);
    }

    public static ErbanSysMsgInfo convertMapToObject(Map<String, Object> map) {
        return new JSONObject(map).toJavaObject(ErbanSysMsgInfo.class);
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getRouterType() {
        return routerType;
    }

    public void setRouterType(int routerType) {
        this.routerType = routerType;
    }

    public int getRouterValue() {
        return routerValue;
    }

    public void setRouterValue(int routerValue) {
        this.routerValue = routerValue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
