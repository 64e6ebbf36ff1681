// Stand-in for the SVGA player library (com.opensource.svgaplayer): images that replace the
// animation's own image of the same key when it is drawn.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    final Map<String, Bitmap> dynamicImages = new HashMap<>();

    /** Sets the image drawn for {@code forKey}. */
    public void a(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }
}
