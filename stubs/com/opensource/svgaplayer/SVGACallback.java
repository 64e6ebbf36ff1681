// Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves:
// the playback callbacks of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
