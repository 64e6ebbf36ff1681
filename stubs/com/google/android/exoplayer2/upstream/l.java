// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the bandwidth meter, which the track selection is built with.
package com.google.android.exoplayer2.upstream;

public class l {
}
