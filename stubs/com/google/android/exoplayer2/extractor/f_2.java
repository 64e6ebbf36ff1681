// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the default extractors factory; the platform player reads the containers itself.
package com.google.android.exoplayer2.extractor;

public class f_2 {
}
