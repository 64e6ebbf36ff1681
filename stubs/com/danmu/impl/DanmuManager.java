// Stand-in for the danmu (bullet comment) module (com.danmu.impl), which no registry serves: passes
// bullet comments to the DanMuView it is bound to.
package com.danmu.impl;

import android.content.Context;

import com.anbetter.danmuku.DanMuView;
import com.danmu.impl.entity.DanmuEntity;

public class DanmuManager {
    private DanMuView view;

    public DanmuManager(Context context) {
    }

    public void bindView(DanMuView view) {
        this.view = view;
    }

    public void addDanmu(DanmuEntity danmu) {
        if (view != null) {
            view.add(danmu.getText(), danmu.getAvatar());
        }
    }

    public void release() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
