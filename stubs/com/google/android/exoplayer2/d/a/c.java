// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the adaptive track selection factory.
package com.google.android.exoplayer2.d.a;

import com.google.android.exoplayer2.upstream.l;

public class c {
    public c(l bandwidthMeter) {
    }
}
