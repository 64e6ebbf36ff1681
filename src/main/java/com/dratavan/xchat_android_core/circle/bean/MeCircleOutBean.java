/*
 * Wraps one page of moments; the list stays null unless filled by parsing.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.util.List;

/**
 * moments/list 的外层数据：一页动态。
 */
public class MeCircleOutBean {
    private List<MeCircleBean> list;

    public List<MeCircleBean> getList() {
        return list;
    }
}
