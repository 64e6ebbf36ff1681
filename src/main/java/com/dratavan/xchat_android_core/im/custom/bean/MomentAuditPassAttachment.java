/*
 * Carries the notice that a moment passed review, with first 39 and second 393 fixed. The data
 * object is bound onto a MomentAuditPassBean by property name and converted back by packData for
 * toJson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.moment.MomentAuditPassBean;

/**
 * A moment passed review (first 39, second 393).
 */
public class MomentAuditPassAttachment extends CustomAttachment {
    /**
     * Null until parseData or setMomentPassBean fills it.
     */
    private MomentAuditPassBean momentPassBean;

    public MomentAuditPassAttachment() {
        super(39, 393);
    }

    public MomentAuditPassBean getMomentPassBean() {
        return momentPassBean;
    }

    public void setMomentPassBean(MomentAuditPassBean momentPassBean) {
        this.momentPassBean = momentPassBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        momentPassBean = data.toJavaObject(MomentAuditPassBean.class);
    }

    @Override
    protected JSONObject packData() {
        // A null bean converts to null, so the sent JSON then has no data key.
        return (JSONObject) JSON.toJSON(momentPassBean);
    }
}
