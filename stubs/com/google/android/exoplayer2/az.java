// Stand-in for ExoPlayer (com.google.android.exoplayer2; served only outside Maven Central), under the
// shrunk names the code calls: SimpleExoPlayer. It plays the prepared source with Android's MediaPlayer, sending the
// source's user agent, and starts as soon as it is ready while play-when-ready is set.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.google.android.exoplayer2.source.i;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class az {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean prepared;
    private Surface surface;

    az(Context context) {
        this.context = context;
    }

    /** Whether playback starts (or goes on) once ready. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /** Prepares the source for playing. */
    public void a(final i source) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            source.notifyLoadError(new IOException("playback error " + what + "/" + extra));
            return true;
        });
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", source.dataSourceFactory.userAgent);
            mediaPlayer.setDataSource(context, source.uri, headers);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            source.notifyLoadError(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** Releases the player. */
    public void E() {
        releasePlayer();
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
