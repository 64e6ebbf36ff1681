// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the default track selector. One media file plays its own tracks, so it chooses nothing.
package com.google.android.exoplayer2.d;

public class c {
    public c(com.google.android.exoplayer2.d.a.c trackSelectionFactory) {
    }
}
