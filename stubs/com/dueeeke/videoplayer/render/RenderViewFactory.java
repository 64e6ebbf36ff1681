// Stand-in for DKPlayer (com.dueeeke.videoplayer): makes the view the player draws video into.
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.view.TextureView;

public abstract class RenderViewFactory {
    public abstract TextureView createRenderView(Context context);
}
