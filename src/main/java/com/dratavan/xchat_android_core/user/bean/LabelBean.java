package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

/**
 * A label group (hobby or personality) and its labels (chlidUserLabelVo).
 */
public class LabelBean {
    private long id;
    private String name;
    private List<LabelBean> chlidUserLabelVo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<LabelBean> getChlidUserLabelVo() {
        return chlidUserLabelVo;
    }
}
