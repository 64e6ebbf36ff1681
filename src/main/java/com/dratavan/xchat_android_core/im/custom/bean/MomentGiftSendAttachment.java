/*
 * Carries a gift given to the user's moment, with first 39 and second 395 fixed. Data is bound
 * onto a MomentMsgBean, the type the comment notice also uses, and converted back by packData.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.moment.MomentMsgBean;

/**
 * A gift given to one of the user's moments (first 39, second 395).
 */
public class MomentGiftSendAttachment extends CustomAttachment {
    /**
     * Null until parseData or setMomentMsgBean fills it.
     */
    private MomentMsgBean momentMsgBean;

    public MomentGiftSendAttachment() {
        super(39, 395);
    }

    public MomentMsgBean getMomentMsgBean() {
        return momentMsgBean;
    }

    public void setMomentMsgBean(MomentMsgBean momentMsgBean) {
        this.momentMsgBean = momentMsgBean;
    }

    @Override
    protected void parseData(JSONObject data) {
        momentMsgBean = data.toJavaObject(MomentMsgBean.class);
    }

    @Override
    protected JSONObject packData() {
        // A null bean converts to null, and toJson then omits data.
        return (JSONObject) JSON.toJSON(momentMsgBean);
    }
}
