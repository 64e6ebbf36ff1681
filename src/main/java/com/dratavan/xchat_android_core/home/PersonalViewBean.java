package com.dratavan.xchat_android_core.home;

import java.util.List;

/** The banners of a page (the home banner, the activity centre). */
public class PersonalViewBean {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }
}
