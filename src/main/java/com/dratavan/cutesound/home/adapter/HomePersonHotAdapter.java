/*
 * Binds hot-room rows through the project's BaseAdapter with data binding, then styles each row by
 * gender, starts a looping live icon and two splash images fading in opposite phase, shows the
 * online count, and wires a tap that opens the room. Both convert overloads route to bindRoom,
 * which first lets the base class apply its binding.
 */
package com.dratavan.cutesound.home.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

public class HomePersonHotAdapter extends BaseAdapter {

    /**
     * Used for resources, for Glide and for starting the room activity.
     */
    private Context context;
    /**
     * Overwritten on every bind, so it only refers to the most recently bound row's animation.
     */
    private AnimationDrawable liveAnimation;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes the holder is a BindingViewHolder and the item is a FunRoomInfo.
        bindRoom((BindingViewHolder) helper, (FunRoomInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindRoom(helper, (FunRoomInfo) item);
    }

    /**
     * Instantiates a new Quick adapter.
     *
     * @param layoutResId The layout resource id of each item.
     */
    public HomePersonHotAdapter(Context context, int layoutResId, int bindingRes) {
        super(layoutResId, bindingRes);
        this.context = context;

    }

    protected void bindRoom(BindingViewHolder helper, final FunRoomInfo info) {
        // The base binding runs before the null check, so it receives even a null item.
        super.convert(helper, info);
        if (info == null) {
            return;
        }

        ImageView joinIv = helper.getView(R.id.iv_join);
        ConstraintLayout cl = helper.getView(R.id.hotroom_layout);
        // Gender 2 gets the red background and the second join icon; any other value, 0 included,
        // gets the default pair.
        if (info.getGender() != 2) {
            cl.setBackgroundResource(R.drawable.shape_hotroom_item);
            joinIv.setImageResource(R.drawable.ic_item_hot_join);
        } else {
            cl.setBackgroundResource(R.drawable.shape_hotroom_item_red);
            joinIv.setImageResource(R.drawable.ic_item_hot_join2);
        }

        ImageView live = helper.getView(R.id.live);
        // A drawable is loaded from resources and started on every bind; setOneShot(false) makes
        // it loop.
        liveAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_home_hotroom_live1);
        liveAnimation.start();
        liveAnimation.setOneShot(false);
        live.setImageDrawable(liveAnimation);


        //直接拿到两个ImageView
        ImageView blueSplash = helper.getView(R.id.blue_splash);
        ImageView purpleSplash = helper.getView(R.id.purple_splash);
        //要执行属性动画的View、动画的属性以及渐变数值
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(blueSplash, View.ALPHA, 0f, 1f, 0f);
        oa1.setRepeatCount(Animation.INFINITE);
        oa1.setRepeatMode(Animation.RESTART);
        oa1.setDuration(800);
        oa1.setAutoCancel(true);
        oa1.start();
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(purpleSplash, View.ALPHA, 1f, 0f, 1f);
        oa2.setRepeatCount(Animation.INFINITE);
        oa2.setRepeatMode(Animation.RESTART);
        oa2.setDuration(800);
        oa2.setAutoCancel(true);
        oa2.start();

        TextView tvRoomType = helper.getView(R.id.tv_room_type_tag);
        // The view with the type-tag id shows the room's online count.
        tvRoomType.setText(String.valueOf(info.getOnlineNum()));
        // Same rule as the other room rows: only a uid above zero opens the room and logs the
        // event.
        helper.itemView.setOnClickListener(v -> {
            if (info.getUid() > 0) {
                AVRoomActivity.start(context, info.getUid(), 2,0);
                StatisticManager.Instance().onEvent("Page_Home_FunRoom", "");
            }
        });
        ImageView image = (ImageView)helper.getView(R.id.item_game_tag);
        GlideApp.with(context)
                .load(info.getTagPict())
                .into(image);
    }


}
