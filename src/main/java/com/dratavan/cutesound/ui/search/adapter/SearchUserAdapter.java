/*
 * Binds each user search result row and, when the user's room is live, animates a live icon and
 * two splash images. convert first calls cancelSplash to stop any splash animators left on a
 * recycled row. It then either starts new looping fade animations or hides both splashes. Each
 * running animator is stored as a view tag under that view's own id, and that tag is what links
 * convert to cancelSplash on the next bind.
 */
package com.dratavan.cutesound.ui.search.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 搜索结果适配
 */
public class SearchUserAdapter extends BaseAdapter<UserInfo> {
    /**
     * Holds the live-icon animation of the most recently bound live row; every such bind replaces
     * it.
     */
    private AnimationDrawable drawable;
    public SearchUserAdapter(int layoutResId, int type) {
        super(layoutResId, type);
    }

    @Override
    protected void convert(BindingViewHolder helper, UserInfo item) {
        super.convert(helper, item);
        // A row counts as live only when the item is non-null, has a room, and getFollowInRoom is
        // true; a null item falls through to the hidden-splash branch.
        boolean isRoom = item != null && item.getUserInRoom() != null && item.getFollowInRoom();
        ImageView blueSplash = helper.getView(R.id.blue_splash);
        ImageView purpleSplash = helper.getView(R.id.purple_splash);
        cancelSplash(blueSplash, R.id.blue_splash);
        cancelSplash(purpleSplash, R.id.purple_splash);
        if (isRoom) {
            ImageView liveState = helper.getView(R.id.live);
            drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_home_hotroom_live1);
            drawable.start();
            drawable.setOneShot(false);
            liveState.setImageDrawable(drawable);
            blueSplash.setVisibility(View.VISIBLE);
            purpleSplash.setVisibility(View.VISIBLE);
            // Blue fades 0→1→0 while purple fades 1→0→1, both over 800 ms and restarting forever,
            // so the two splashes pulse out of phase.
            ObjectAnimator animatorBlueSplash = ObjectAnimator.ofFloat(blueSplash, View.ALPHA, 0f, 1f, 0f);
            animatorBlueSplash.setRepeatCount(ValueAnimator.INFINITE);
            animatorBlueSplash.setRepeatMode(ValueAnimator.RESTART);
            animatorBlueSplash.setDuration(800L);
            animatorBlueSplash.start();
            blueSplash.setTag(R.id.blue_splash, animatorBlueSplash);

            ObjectAnimator animatorPurpleSplash = ObjectAnimator.ofFloat(purpleSplash, View.ALPHA, 1f, 0f, 1f);
            animatorPurpleSplash.setRepeatCount(ValueAnimator.INFINITE);
            animatorPurpleSplash.setRepeatMode(ValueAnimator.RESTART);
            animatorPurpleSplash.setDuration(800L);
            animatorPurpleSplash.start();
            purpleSplash.setTag(R.id.purple_splash, animatorPurpleSplash);
        } else {
            blueSplash.setVisibility(View.INVISIBLE);
            purpleSplash.setVisibility(View.INVISIBLE);
        }

    }

    private static void cancelSplash(ImageView view, int key) {
        Object tag = view.getTag(key);
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
        view.setTag(key, null);
    }
}
