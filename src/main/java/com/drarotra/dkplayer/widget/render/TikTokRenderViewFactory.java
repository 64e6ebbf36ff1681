/*
 * A render-view factory that gives the player a new plain TextureView for each request. create()
 * is a static shortcut for the constructor.
 */
package com.drarotra.dkplayer.widget.render;

import android.content.Context;
import android.view.TextureView;

import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * 全屏浏览用的画面：一个 TextureView。
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public TextureView createRenderView(Context context) {
        return new TextureView(context);
    }
}
