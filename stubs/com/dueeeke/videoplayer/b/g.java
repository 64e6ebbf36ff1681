// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves, shrunk name b.g: the
// video view. It plays the set URL with Android's MediaPlayer into a TextureView, reports its
// states to the controller and can fill the activity's content as full screen.
package com.dueeeke.videoplayer.b;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.a.BaseVideoController;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Each a() call from idle, error or completed frees any earlier player, adds a new render view
 * beneath the controller and prepares a new MediaPlayer, which starts itself once prepared. Every
 * state change goes through setPlayState to the controller, and u() frees everything and reports
 * idle. The MediaPlayer gets its surface only when the new texture becomes available. Full screen
 * moves this view itself into the activity's content and keeps its old parent, index and layout
 * params so that i() can put it back.
 */
public class g<P> extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private String url;
    private boolean looping;
    private RenderViewFactory renderViewFactory;
    private BaseVideoController controller;
    private MediaPlayer mediaPlayer;
    private TextureView renderView;
    private Surface surface;
    private int playState = STATE_IDLE;
    private boolean fullScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public g(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        renderViewFactory = factory;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts playing the set URL. */
    public void a() {
        if (playState != STATE_IDLE && playState != STATE_ERROR && playState != STATE_PLAYBACK_COMPLETED) {
            return;
        }
        release(false);
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        renderView = renderViewFactory != null ? renderViewFactory.createRenderView(getContext()) : new TextureView(getContext());
        renderView.setSurfaceTextureListener(this);
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            setPlayState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    /** Pauses. */
    public void b() {
        if (mediaPlayer != null && playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Resumes after b(). */
    public void t() {
        if (mediaPlayer != null && playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Stops and frees the player. */
    public void u() {
        release(true);
    }

    private void release(boolean notify) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        if (notify && playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        } else {
            playState = STATE_IDLE;
        }
    }

    /** Fills the activity's content with the video. */
    public void h() {
        Activity activity = activity();
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) {
            controller.setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    /** Puts the video back where it was before h(). */
    public void i() {
        if (!fullScreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        fullScreen = false;
        if (controller != null) {
            controller.setPlayerState(PLAYER_NORMAL);
        }
    }

    /** Whether the video fills the screen. */
    public boolean j() {
        return fullScreen;
    }

    /** Back was pressed: leaves full screen if in it; true when back was used up so. */
    public boolean A() {
        if (fullScreen) {
            i();
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playState == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public long getDuration() {
        return mediaPlayer != null && playState >= STATE_PREPARED ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && playState >= STATE_PREPARED ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && playState >= STATE_PREPARED) {
            mediaPlayer.seekTo((int) position);
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
