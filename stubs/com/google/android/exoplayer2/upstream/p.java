// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the data source factory: where media is read, and with which user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class p {
    public final Context context;
    public final String userAgent;

    public p(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
