/*
 * Plays received gifts and magic as a queue of effects centred over the room, one at a time. Each
 * show method builds a text line, and enqueue wraps the optional picture and that line in a view
 * and queues it. When nothing is playing, enqueue starts playNext. playNext adds the view, grows
 * it in over 500 ms, holds it 2000 ms and fades it out over 500 ms, about 3 s per effect. When the
 * animation ends, it removes the view and plays the next one. showing is non-null exactly while an
 * effect is on screen, which is what keeps effects from overlapping.
 */
package com.dratavan.cutesound.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 房间礼物特效: each gift or magic received in the room shows over the room as its picture with a
 * line saying who gave what to whom; it grows in, stays and fades out, one effect after another.
 */
public class GiftV2View extends RelativeLayout {
    /**
     * Built effect views that wait their turn, in arrival order.
     */
    private final Queue<View> pending = new LinkedList<>();
    private View showing;
    private AnimatorSet animator;

    public GiftV2View(Context context) {
        this(context, null);
    }

    public GiftV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A gift to one user. */
    public void showGift(GiftReceiveInfo info) {
        GiftInfo gift = info.getGift();
        // A gift without its GiftInfo queues nothing.
        if (gift == null) return;
        // Example: nick A, target B, gift Rose, count 3 give the line "A 送给 B Rose X3".
        enqueue(gift.getGiftUrl(), info.getNick() + " 送给 " + info.getTargetNick() + " " + gift.getGiftName() + " X" + info.getGiftNum());
    }

    /** A gift to every seat. */
    public void showMultiGift(GiftReceiveInfo info) {
        GiftInfo gift = info.getGift();
        if (gift == null) return;
        enqueue(gift.getGiftUrl(), info.getNick() + " 全麦送出 " + gift.getGiftName() + " X" + info.getGiftNum());
    }

    public void showMagic(MagicReceivedInfo info) {
        // Magic passes no picture, so its effect keeps an empty 120 dp image slot above the line.
        enqueue(null, info.getNick() + " 对 " + info.getTargetNick() + " 施放了魔法");
    }

    public void showMultiMagic(MultiMagicReceivedInfo info) {
        enqueue(null, info.getNick() + " 对全麦施放了魔法");
    }

    /** Stops the effect on show and drops the waiting ones. */
    public void release() {
        pending.clear();
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an AnimatorSet still calls
            // onAnimationEnd, which would otherwise start the next effect from the queue just
            // cleared.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        showing = null;
        removeAllViews();
    }

    private void enqueue(String picture, String text) {
        LinearLayout effect = new LinearLayout(getContext());
        effect.setOrientation(LinearLayout.VERTICAL);
        effect.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(getContext());
        if (!TextUtils.isEmpty(picture)) {
            ImageLoadUtils.loadImage(image, picture);
        }
        // 120 dp in pixels, for example 360 px at density 3.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        effect.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView line = new TextView(getContext());
        line.setTextColor(Color.WHITE);
        line.setText(text);
        effect.addView(line);
        pending.offer(effect);
        // If an effect is already playing, the new one just waits; the running animation's end
        // listener picks it up.
        if (showing == null) {
            playNext();
        }
    }

    private void playNext() {
        showing = pending.poll();
        // An empty queue leaves showing null, so the next enqueue starts playing at once.
        if (showing == null) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(showing, params);
        AnimatorSet growIn = new AnimatorSet();
        growIn.playTogether(ObjectAnimator.ofFloat(showing, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(showing, "scaleY", 0f, 1f));
        growIn.setDuration(500);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(showing, "alpha", 1f, 0f).setDuration(500);
        // The delay makes the effect hold at full size for 2 s between growing in and fading out.
        fadeOut.setStartDelay(2000);
        animator = new AnimatorSet();
        animator.playSequentially(growIn, fadeOut);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each effect view is used once and dropped, so its faded alpha never carries
                // over.
                removeView(showing);
                animator = null;
                playNext();
            }
        });
        animator.start();
    }
}
