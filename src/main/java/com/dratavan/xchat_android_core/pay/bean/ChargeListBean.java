/*
 * Holds the charge page's data: a banner url with its skipUrl, and the products to choose from as
 * ChargeBean items. Any of the three stays null when nothing fills it.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.util.List;

public class ChargeListBean {
    private String bannerUrl;
    private String skipUrl;
    private List<ChargeBean> chargeProdVos;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public List<ChargeBean> getChargeProdVos() {
        return chargeProdVos;
    }

    public void setChargeProdVos(List<ChargeBean> chargeProdVos) {
        this.chargeProdVos = chargeProdVos;
    }
}
