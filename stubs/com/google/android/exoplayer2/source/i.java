// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: the extractor media source: a media URI and how to read it; load errors go to the listener.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.f_2;
import com.google.android.exoplayer2.upstream.p;

import java.io.IOException;

public class i {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    public final Uri uri;
    public final p dataSourceFactory;
    final Handler eventHandler;
    final EventListener eventListener;

    public i(Uri uri, p dataSourceFactory, f_2 extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public void notifyLoadError(final IOException error) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(error));
        }
    }
}
