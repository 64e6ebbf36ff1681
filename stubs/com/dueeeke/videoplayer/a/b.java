// Stand-in for DKPlayer (com.dueeeke.videoplayer), shrunk name a.b: what a control component
// controls, the player and its controller together.
package com.dueeeke.videoplayer.a;

import com.dueeeke.videoplayer.b.g;

public class b {
    private final g<?> player;
    private final BaseVideoController controller;

    b(g<?> player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    /** Pauses while playing, else starts or resumes. */
    public void k() {
        if (player.isPlaying()) {
            player.b();
        } else if (player.getCurrentPlayState() == 4) {
            player.t();
        } else {
            player.a();
        }
    }

    /** Starts the progress updates. */
    public void f() {
        controller.startProgress();
    }

    /** Stops the progress updates. */
    public void g() {
        controller.stopProgress();
    }

    /** Hides the controls after a while. */
    public void d() {
        controller.startFadeOut();
    }

    /** Cancels a pending hide. */
    public void e() {
        controller.stopFadeOut();
    }

    public long getDuration() {
        return player.getDuration();
    }

    /** Seeks to this position, in milliseconds. */
    public void a(long position) {
        player.seekTo(position);
    }
}
