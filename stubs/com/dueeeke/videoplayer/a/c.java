// Stand-in for DKPlayer (com.dueeeke.videoplayer), shrunk name a.c: a control component that a
// video controller shows over the player and tells about the player.
package com.dueeeke.videoplayer.a;

import android.view.View;
import android.view.animation.Animation;

public interface c {
    /** Hands the component the wrapper through which it controls the player. */
    void a(b controlWrapper);

    View getView();

    /** The controls were shown or hidden. */
    void a(boolean isVisible, Animation anim);

    /** The play state changed (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed). */
    void a(int playState);

    /** The player state changed (10 normal, 11 full screen). */
    void b(int playerState);

    /** Progress, in milliseconds. */
    void a(int duration, int position);

    /** The controls were locked or unlocked. */
    void a(boolean isLocked);
}
