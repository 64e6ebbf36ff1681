/*
 * A video controller that adds nothing to BaseVideoController and offers only a Context
 * constructor.
 */
package com.drarotra.dkplayer.widget.controller;

import android.content.Context;

import com.dueeeke.videoplayer.a.BaseVideoController;

/**
 * 全屏浏览的播放控制器：界面全由加入的 TikTokView 组件提供。
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
