/*
 * Shows one received gift's combo banner: sender avatar and nick, target nick, gift image and the
 * combo count drawn as up to three digit images, then plays a timed slide-in, pop and fade-out
 * animation. showGift fills the views from a GiftReceiveInfo and maps the count's digits onto the
 * three number ImageViews through drawable levels. It builds a fresh AnimatorSet on each call,
 * cancelling any one still running, and tells the caller's callback when the set ends.
 * onDetachedFromWindow cancels and drops the set. The same view is reused for successive gifts.
 */
package com.dratavan.cutesound.avroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * @Description : 收到的礼物连麦 底部的连击view
 */

public class GiftComboBottomView extends RelativeLayout {

    /**
     * Read once at construction; the slide-in starts one full screen width to the left of the
     * resting position.
     */
    private int screenWidth;
    //view
    private TextView nickView;
    private TextView targetNameView;
    private AvatarView avatarView;
    private ImageView giftPicView;
    private RelativeLayout numberLayout;
    private ImageView singleNumberView;
    private ImageView tenNumberView;
    private ImageView bestNumberView;

    //动画
    private AnimatorSet animatorSet;

    public GiftComboBottomView(Context context) {
        this(context, null);
    }

    public GiftComboBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftComboBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the combo layout into this RelativeLayout, so the lookups below find children
        // of this view.
        inflate(context, R.layout.layout_gift_combo, this);
        setHorizontalScrollBarEnabled(false);
        screenWidth = DisplayUtil.getScreenWidth(context);
        nickView = (TextView) findViewById(R.id.tv_send_nick);
        targetNameView = (TextView) findViewById(R.id.tv_target_name);
        avatarView = (AvatarView) findViewById(R.id.avatar_view);
        giftPicView = (ImageView) findViewById(R.id.iv_gift_pic);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_number);
        singleNumberView = (ImageView) findViewById(R.id.iv_number_single);
        tenNumberView = (ImageView) findViewById(R.id.iv_number_ten);
        bestNumberView = (ImageView) findViewById(R.id.iv_number_best);
    }

    /**
     * Splits a decimal string into its digits in order, e.g. "105" gives [1, 0, 5]. An empty
     * string gives an empty list, and any non-digit char, such as a minus sign, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static ArrayList<Integer> toDigitList(String txt) {
        ArrayList<Integer> list = new ArrayList<>();
        char[] chars = txt.toCharArray();
        for (char c : chars) {
            int s = Integer.parseInt(String.valueOf(c));
            list.add(s);
        }
        return list;
    }

    /**
     * data must carry a non-null gift, since its URL is read without a check; null data returns
     * with nothing shown.
     */
    public void showGift(GiftReceiveInfo data, DialogActionCallback<String> callback) {
        if (data == null)
            return;
        setVisibility(VISIBLE);
        // Alpha is reset because the fade-out stage of the previous run leaves this view at alpha
        // 0.
        setAlpha(1f);
        String avatar = data.getAvatar();
        String nick = data.getNick();
        String targetNick = data.getTargetNick();
        GiftInfo giftInfo = data.getGift();
        String url = giftInfo.getGiftUrl();
        // Empty fields skip their update, so those views keep whatever an earlier call set.
        if (!TextUtils.isEmpty(avatar)) {
            avatarView.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nick)) {
            nickView.setText(nick);
        }
        if (!TextUtils.isEmpty(targetNick)) {
            targetNameView.setText(targetNick);
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoadUtils.loadImage(giftPicView, url);
        }
        // Each digit becomes a drawable level on a number view. Counts of four or more digits
        // match no branch below, leaving the number views as the previous call left them.
        ArrayList<Integer> comboList = toDigitList(String.valueOf(giftInfo.getComboCount()));
        if (comboList.size() == 1) {
            Integer single = comboList.get(0);
            singleNumberView.setVisibility(VISIBLE);
            tenNumberView.setVisibility(INVISIBLE);
            bestNumberView.setVisibility(INVISIBLE);
            singleNumberView.getDrawable().setLevel(single);
        } else if (comboList.size() == 2) {
            Integer one = comboList.get(0);
            Integer ten = comboList.get(1);
            singleNumberView.setVisibility(VISIBLE);
            tenNumberView.setVisibility(VISIBLE);
            bestNumberView.setVisibility(INVISIBLE);
            singleNumberView.getDrawable().setLevel(one);
            tenNumberView.getDrawable().setLevel(ten);
        } else if (comboList.size() == 3) {
            Integer best = comboList.get(0);
            Integer one = comboList.get(1);
            Integer ten = comboList.get(2);
            singleNumberView.setVisibility(VISIBLE);
            tenNumberView.setVisibility(VISIBLE);
            bestNumberView.setVisibility(VISIBLE);
            singleNumberView.getDrawable().setLevel(best);
            tenNumberView.getDrawable().setLevel(one);
            bestNumberView.getDrawable().setLevel(ten);
        }
        // Cancelling the previous set lets a new gift restart the sequence; AnimatorSet.cancel
        // also reports onAnimationEnd, so the earlier callback still fires.
        cancelAnimator();
        animatorSet = new AnimatorSet();
        //动画
        //头部出现
        //左右水平平移 320 ms
        //[-width, 0]
        Keyframe translationLeft = Keyframe.ofFloat(0, -screenWidth);
        Keyframe translationTo = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder translationLeftTo = PropertyValuesHolder.ofKeyframe("translationX", translationLeft, translationTo);
        // Moves the whole banner, not just the number layout.
        ObjectAnimator allAnimatorTo = ObjectAnimator.ofPropertyValuesHolder(this, translationLeftTo);
        allAnimatorTo.setDuration(320);
        allAnimatorTo.setInterpolator(new LinearInterpolator());

        //动画组合
        //数字渐显并从 2 倍缩小到 1 倍
        //0-->1
        Keyframe numberAlpha = Keyframe.ofFloat(0, 0);
        Keyframe numberAlpha1 = Keyframe.ofFloat(1, 1);
        // 2-->1
        Keyframe numberScale = Keyframe.ofFloat(0, 2);
        Keyframe numberScale1 = Keyframe.ofFloat(1, 1);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha", numberAlpha, numberAlpha1);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", numberScale, numberScale1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", numberScale, numberScale1);
        // The same scale keyframes drive scaleX and scaleY, so the digits shrink uniformly from 2x
        // to 1x while fading in.
        ObjectAnimator allAnimatorNumber = ObjectAnimator.ofPropertyValuesHolder(numberLayout, alpha, scaleX, scaleY);
        allAnimatorNumber.setDuration(200);
        allAnimatorNumber.setInterpolator(new LinearInterpolator());
        //头部 消失
        //透明和平移  延迟 1160 ms（1500-320-20） 320ms
        //[1,0]  [0，-30dp]
        Keyframe alphaToMin = Keyframe.ofFloat(0, 1);
        Keyframe alphaToMax = Keyframe.ofFloat(1, 0);
        Keyframe translationToMin = Keyframe.ofFloat(0, 0);
        Keyframe translationToMax = Keyframe.ofFloat(1, -UIUtil.dip2px(getContext(), 30));
        PropertyValuesHolder alphaToMinMax = PropertyValuesHolder.ofKeyframe("alpha", alphaToMin, alphaToMax);
        PropertyValuesHolder translationupMinMax = PropertyValuesHolder.ofKeyframe("translationY", translationToMin, translationToMax);
        // Ends with the banner fully transparent and 30 dp above its rest position.
        ObjectAnimator allAnimatorUp = ObjectAnimator.ofPropertyValuesHolder(this, alphaToMinMax, translationupMinMax);
        allAnimatorUp.setStartDelay(1160);
        allAnimatorUp.setDuration(320);
        allAnimatorUp.setInterpolator(new LinearInterpolator());
        //恢复位置
        // -30dp-->0
        Keyframe translationToMin2 = Keyframe.ofFloat(0, -UIUtil.dip2px(getContext(), 30));
        Keyframe valueTo2 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder translationupMinMax2 = PropertyValuesHolder.ofKeyframe("translationY", translationToMin2, valueTo2);
        // Returns translationY to 0 while alpha stays 0, so the next showGift starts from the rest
        // position once its alpha is reset.
        ObjectAnimator allAnimatorToOrigin = ObjectAnimator.ofPropertyValuesHolder(this, translationupMinMax2);
        allAnimatorToOrigin.setDuration(100);
        allAnimatorToOrigin.setInterpolator(new LinearInterpolator());
        // Stages run one after another: 320 + 200 + 1160 delay + 320 + 100, about 2100 ms from
        // start to onAnimationEnd.
        animatorSet.playSequentially(allAnimatorTo, allAnimatorNumber, allAnimatorUp, allAnimatorToOrigin);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // callback may be null; the same string is passed on every end, including an end
                // caused by cancel.
                if (callback != null) {
                    callback.onSuccess("连击飘带消失");
                }
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the set from driving a detached view, and nulling it drops the
        // reference to the set.
        cancelAnimator();
        animatorSet = null;
        super.onDetachedFromWindow();
    }

    private void cancelAnimator() {
        // Only a set that reports running is cancelled; a finished or never-built set is left as
        // is.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }
}
