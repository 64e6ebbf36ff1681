/*
 * Acts as an overlay control for a video player: it inflates a layout with a thumbnail, a pause
 * icon, a play button and a seek bar, and drives them from the player's control wrapper. The
 * wrapper arrives through a(b); taps on the view or the button, and single taps found by
 * onTouchEvent, call its k(). Play state changes in a(int) switch the thumbnail, pause icon and
 * button image, while a(int, int) moves the seek bar unless the user is dragging it. While a drag
 * is in progress, userSeeking blocks those updates; on release the view seeks the wrapper to the
 * chosen point. A double tap within 500 ms posts a TkLikeEvent on the default EventBus.
 */
package com.drarotra.dkplayer.widget.component;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dueeeke.videoplayer.a.b;
import com.dueeeke.videoplayer.a.c;
import com.fangpao.youni.R;
import com.drarotra.dkplayer.event.TkLikeEvent;

public class TikTokView extends FrameLayout implements c, SeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until a(b) runs, which is why the click, seek and touch handlers check it before
     * use.
     */
    private b controlListener;
    private ImageView playButton;
    private SeekBar seekBar;
    /**
     * True from the start of a seek-bar drag until the seek on release; a(int, int) ignores
     * progress while it is set.
     */
    private boolean userSeeking = false;
    private ImageView thumbView;
    private ImageView playIcon;

    /**
     * All three constructors repeat the same setup: inflate the layout into this view, find the
     * children, route clicks to the wrapper's k() and listen to the seek bar.
     */
    public TikTokView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIcon = findViewById(R.id.play_btn);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.k();
                }
            }
        });

        // System distance in pixels below which a touch counts as a tap; ACTION_UP compares
        // movement against it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        playButton = findViewById(R.id.bt_play);
        playButton.setOnClickListener(view -> {
            if (controlListener != null) {
                controlListener.k();
            }
        });
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // On API level 22 and below the seek bar's height is set to wrap its content.
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Same setup as the one-argument constructor, with the attributes passed on to FrameLayout.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIcon = findViewById(R.id.play_btn);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.k();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        playButton = findViewById(R.id.bt_play);
        playButton.setOnClickListener(view -> {
            if (controlListener != null) {
                controlListener.k();
            }
        });
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Same setup as the one-argument constructor, with attributes and default style passed on to
     * FrameLayout.
     */
    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        playIcon = findViewById(R.id.play_btn);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.k();
                }
            }
        });

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        playButton = findViewById(R.id.bt_play);
        playButton.setOnClickListener(view -> {
            if (controlListener != null) {
                controlListener.k();
            }
        });
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void a(@NonNull b controlWrapper) {
        this.controlListener = controlWrapper;
    }

    @Override
    public void a(int playState) {
        // Each state is logged with this view's hash code to tell instances apart; only the cases
        // logged as error, playing, paused and idle do more than log.
        switch (playState) {
            case -1:
                com.dueeeke.videoplayer.d.b.a("STATE_ERROR " + hashCode());
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                com.dueeeke.videoplayer.d.b.a("STATE_PREPARED " + hashCode());
                break;
            case 5:
                com.dueeeke.videoplayer.d.b.a("STATE_PLAYBACK_COMPLETED " + hashCode());
                break;
            case 3:
                com.dueeeke.videoplayer.d.b.a("STATE_PLAYING " + hashCode());
                // This branch calls f() on the wrapper without a null check, so a(b) must have run
                // before the player reaches this state.
                thumbView.setVisibility(GONE);
                playIcon.setVisibility(GONE);
                playButton.setImageResource(R.drawable.dkplayer_ic_seek_play);
                controlListener.f();
                break;
            case 4:
                com.dueeeke.videoplayer.d.b.a("STATE_PAUSED " + hashCode());
                // Paused shows the pause icon and the seek-stop image while the thumbnail stays
                // hidden.
                thumbView.setVisibility(GONE);
                playIcon.setVisibility(VISIBLE);
                playButton.setImageResource(R.drawable.dkplayer_ic_seek_stop);
                break;
            case 0:
                com.dueeeke.videoplayer.d.b.a("STATE_IDLE " + hashCode());
                // Idle brings the thumbnail back; the pause icon and button image keep whatever
                // the last state set.
                thumbView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void b(int playerState) {

    }

    @Override
    public void a(boolean isFullScreen) {

    }

    @Override
    public void a(boolean isTitle, @Nullable Animation anim) {

    }

    @Override
    public void a(int duration, int position) {
        // Skipping updates during a drag keeps the thumb under the finger instead of jumping to
        // the playback position.
        if (userSeeking) return;
        if (seekBar != null) {
            // A duration of 0 or less disables the bar, which also keeps the division below from
            // running with a zero divisor.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Example: position 30000 of duration 60000 with max 100 gives 0.5 × 100 = 50; the
                // 1.0 factor forces double math, where integer division would give 0.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // userSeeking is set before g() and e() are called on the wrapper, so a(int, int) stops
        // moving the bar from the first moment of the drag.
        userSeeking = true;
        if (controlListener != null) {
            controlListener.g();
            controlListener.e();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controlListener != null) {
            long duration = controlListener.getDuration();
            // Maps progress back to time: duration 60000, progress 25, max 100 gives 60000 × 25 /
            // 100 = 15000; multiplying first in long keeps precision and avoids int overflow.
            long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
            controlListener.a((int) newPosition);
            userSeeking = false;
            controlListener.f();
            controlListener.d();
        }
    }


    /**
     * Touch state shared by onTouchEvent and its delayed check: the down point, the first and
     * second tap times (both 0 when no tap window is open) and flags set by ACTION_UP and the
     * double-tap branch.
     */
    private int downX;
    private int downY;
    private long firstClickTime;
    private long secondClickTime;
    private long clickInterval;
    private Handler handler = new Handler();
    private boolean touchReleased = false;
    private boolean isMoved = false;
    private boolean isDoubleTapped = false;

    /**
     * The first down opens a 500 ms window. A second down inside it posts TkLikeEvent. When the
     * window ends, a single tap fires only if the finger was lifted, no double tap happened and
     * the finger did not move past the slop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                touchReleased = false;
                // Both times at 0 means no window is open, so this down starts one; any other down
                // counts as a possible second tap.
                boolean noClick = firstClickTime == 0 & secondClickTime == 0;
                if (noClick) {
                    firstClickTime = System.currentTimeMillis();
                    if (handler != null) {

                        // If the finger is still down when this runs, the times and double-tap
                        // flag are reset and no tap is reported; both branches close the window by
                        // zeroing both times.
                        handler.postDelayed(() -> {
                            if (!touchReleased) {
                                firstClickTime = 0;
                                secondClickTime = 0;
                                isDoubleTapped = false;
                            } else {
                                if (!isDoubleTapped && !isMoved) {
                                    //单击事件
                                    Log.e("tiktok", "--------点击");
                                    if (controlListener != null) {
                                        controlListener.k();
                                    }
                                }
                                isDoubleTapped = false;
                                firstClickTime = 0;
                                secondClickTime = 0;
                            }

                        }, 500);
                    }
                } else {
                    // Example: first down at 1000 ms, second at 1300 ms gives an interval of 300,
                    // under 500, so a like is posted, the times reset and the pending check later
                    // skips the single tap because isDoubleTapped is set.
                    secondClickTime = System.currentTimeMillis();
                    clickInterval = secondClickTime - firstClickTime;
                    if (clickInterval < 500) {
                        //双击事件
                        Log.e("tiktok", "--------双击");
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TkLikeEvent());
                        isDoubleTapped = true;
                        firstClickTime = 0;
                        secondClickTime = 0;
                    }
                }
                // Returning true on down claims the gesture, so this view goes on receiving the
                // move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_UP:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Movement is measured from the down point; both axes must stay under touchSlop
                // for the touch to be treated as unmoved.
                int moveDx = Math.abs(x - downX);
                int moveDy = Math.abs(y - downY);
                if (moveDx < touchSlop && moveDy < touchSlop) {
                    isMoved = false;
                } else {
                    isMoved = true;
                }
                // Read by the delayed check, so a finger still down after 500 ms never produces a
                // single tap.
                touchReleased = true;
                break;
        }
        return false;
    }

    /**
     * Filled in by each constructor from ViewConfiguration and read only by the ACTION_UP movement
     * test.
     */
    private int touchSlop;
}
