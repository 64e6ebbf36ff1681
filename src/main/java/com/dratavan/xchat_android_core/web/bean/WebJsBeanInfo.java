package com.dratavan.xchat_android_core.web.bean;

import java.io.Serializable;

import lombok.Data;

/** What a web page hands the app through its JS bridge: the page's share data and where it leads. */
@Data
public class WebJsBeanInfo implements Serializable {
    private DataBean data;

    @Data
    public static class DataBean implements Serializable {
        private String title;
        private String desc;
        private String imgUrl;
        private String showUrl;
        private String link;
        private int routerType;
        private String routerVal;
    }
}
