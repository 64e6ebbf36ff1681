package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

/**
 * The label groups of one kind, and the ids ("1,5,8") the user has chosen among them.
 */
public class LabelListInfo {
    private List<LabelBean> labels;
    private String selectedIds;

    public List<LabelBean> getLabels() {
        return labels;
    }

    public String getSelectedIds() {
        return selectedIds == null ? "" : selectedIds;
    }
}
