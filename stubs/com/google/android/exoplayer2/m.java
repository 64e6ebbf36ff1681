// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: ExoPlayerFactory.
package com.google.android.exoplayer2;

import android.content.Context;

public class m {
    /** A new player. */
    public static az a(Context context, com.google.android.exoplayer2.d.c trackSelector) {
        return new az(context);
    }
}
