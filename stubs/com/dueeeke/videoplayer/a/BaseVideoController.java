// Stand-in for DKPlayer (com.dueeeke.videoplayer): the video controller, a layer over the player
// that holds the control components, passes them the player's states and progress, and hides them
// a while after being asked to.
package com.dueeeke.videoplayer.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.b.g;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseVideoController extends FrameLayout {
    private static final int FADE_OUT_DELAY = 4000;

    private final Map<c, Boolean> components = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b controlWrapper;
    private g<?> player;
    private boolean progressRunning;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                int duration = (int) player.getDuration();
                int position = (int) player.getCurrentPosition();
                for (c component : components.keySet()) {
                    component.a(duration, position);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable fadeOut = () -> {
        for (c component : components.keySet()) {
            component.a(false, null);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the player it is set on. */
    public void setMediaPlayer(g<?> player) {
        this.player = player;
        controlWrapper = new b(player, this);
        for (c component : components.keySet()) {
            component.a(controlWrapper);
        }
    }

    /** Adds a component; a private one is told about the player but its view is not added here. */
    public void addControlComponent(c component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (controlWrapper != null) {
            component.a(controlWrapper);
        }
        if (!isPrivate && component.getView().getParent() == null) {
            addView(component.getView(), 0);
        }
    }

    public void setPlayState(int playState) {
        for (c component : components.keySet()) {
            component.a(playState);
        }
        if (playState == 0 || playState == -1 || playState == 5) {
            stopProgress();
        }
    }

    public void setPlayerState(int playerState) {
        for (c component : components.keySet()) {
            component.b(playerState);
        }
    }

    void startProgress() {
        if (!progressRunning) {
            progressRunning = true;
            handler.post(progress);
        }
    }

    void stopProgress() {
        progressRunning = false;
        handler.removeCallbacks(progress);
    }

    void startFadeOut() {
        stopFadeOut();
        handler.postDelayed(fadeOut, FADE_OUT_DELAY);
    }

    void stopFadeOut() {
        handler.removeCallbacks(fadeOut);
    }
}
