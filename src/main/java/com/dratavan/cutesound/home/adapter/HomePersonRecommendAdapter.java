/*
 * Binds home-page recommended-room rows, each row holding fixed room slots. bindItem chooses by
 * view type, bindRoomList walks the row's rooms while skipping nulls, and bindRoom maps each room
 * index to a slot view. Type 1 binds every index into the same single slot, while type 2 puts the
 * first two rooms into slots 2 and 3 and ignores the rest. Each slot gets a looping live
 * animation, the online count, a cover, an ellipsized title, an optional coloured tag, and a click
 * that opens the room. The context field is taken from the slot view in bindRoom and then read by
 * setRoomTag and the click handler.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.home.model.HomeRoomSection;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.TextEllipsizer;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

import java.util.List;

public class HomePersonRecommendAdapter extends BaseMultiItemQuickAdapter<HomeRoomSection, BaseViewHolder> {
    /**
     * Reassigned from the slot view on every bindRoom call; setRoomTag and the click listener read
     * whatever value it holds at that moment.
     */
    private Context context;

    // viewitem上的动画
    private AnimationDrawable animationDrawable;

    @Override
    protected void convert(BaseViewHolder helper, HomeRoomSection item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, HomeRoomSection item) {
        // Only view types 1 and 2 bind rooms; any other type leaves the row as it is.
        switch (helper.getItemViewType()) {
            case 1:
                bindRoomList(1, helper, item.getRoomList());
                break;
            case 2:
                bindRoomList(2, helper, item.getRoomList());
                break;
            default:
                break;
        }
    }

    /**
     * 遍历房间数据
     *
     * @param type   适配的itemType
     * @param helper baseAdapterHelper
     * @param list   房间数据
     */
    private void bindRoomList(int type, BaseViewHolder helper, List<FunRoomInfo> list) {
        // A null list binds nothing and leaves the slots untouched.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            // A skipped null still uses up its index, so in type 2 a null first room leaves slot 2
            // unbound and the second room still goes to slot 3.
            if (list.get(i) == null) continue;
            bindRoom(type, helper, list.get(i), i);
        }
    }

    /**
     * 每个房间的view绑定数据、生命周期
     *
     * @param type   适配的itemType
     * @param helper baseAdapterHelper
     * @param info   房间数据
     * @param index  房间序号
     */
    private void bindRoom(int type, BaseViewHolder helper, FunRoomInfo info, int index) {
        if (info == null) return;
        View radioView = null;
        // Example: type 2 with index 0 gives item_person_radio_view_2, index 1 gives view_3, and
        // index 2 or higher gives null.
        if (1 == type) {
            radioView = helper.getView(R.id.item_person_radio_view_1);
        } else {
            if (index == 0) {
                radioView = helper.getView(R.id.item_person_radio_view_2);
            } else if (index == 1) {
                radioView = helper.getView(R.id.item_person_radio_view_3);
            }
        }

        // Rooms with no slot, such as a third room in type 2, stop here.
        if (radioView == null) return;
        context = radioView.getContext();
        //房间列表
        ImageView live = radioView.findViewById(R.id.live);
        RoundedImageView ivRoomAvatar = radioView.findViewById(R.id.iv_room_avatar);
        CircleImageView ivUserHead = radioView.findViewById(R.id.iv_user_head);
        LinearLayout ll_room_type_tag = radioView.findViewById(R.id.ll_room_type_tag);
        TextView tvRoomTypeTag = radioView.findViewById(R.id.tv_room_type_tag);
        TextView tvUserName = radioView.findViewById(R.id.tv_user_name);
        TextView recommentTag = radioView.findViewById(R.id.tiem_game_tag);
        // 获取房间中动画中的帧，循环播放。
        animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_recommend_live);
        animationDrawable.start();
        animationDrawable.setOneShot(false);//设置循环播放
        live.setImageDrawable(animationDrawable);

        // 赋值
        if (1 == type) {
            // Only type 1 replaces the tag background; type 2 keeps the layout's own.
            ll_room_type_tag.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_radioview_tag));
        }
        // Despite its id, this view shows the online count and not a tag.
        tvRoomTypeTag.setText(String.valueOf(info.getOnlineNum()));
        if (!TextUtils.isEmpty(info.getAvatar())) {
            ImageLoadUtils.loadKtvRoundBackground(context, info.getAvatar(), ivRoomAvatar);
        } else {
            ivRoomAvatar.setImageResource(R.drawable.default_cover);
        }
        // The owner's head image is hidden in every slot of these rows.
        ivUserHead.setVisibility(View.GONE);

        String originTitle = info.getTitle();
        // Type 1 also shrinks the text to 12 and passes a limit of 20 to the ellipsizer, while
        // type 2 passes 16; an empty result shows the placeholder text instead.
        if (1 == type) {
            tvUserName.setTextSize(12);
            originTitle = TextEllipsizer.ellipsize(originTitle, 20);
        } else {
            originTitle = TextEllipsizer.ellipsize(originTitle, 16);
        }
        if (!TextUtils.isEmpty(originTitle)) {
            tvUserName.setText(originTitle);
        } else {
            tvUserName.setText("虚位以待");
        }
        // Type 2 hides the tag; type 1 colours it through setRoomTag, which depends on the context
        // field set earlier in this method.
        if (2 == type) {
            recommentTag.setVisibility(View.GONE);
        } else {
            setRoomTag(recommentTag, info);
        }


        radioView.setOnClickListener(v -> {
            // Only a positive uid opens the room and logs the statistic event; for any other uid
            // the tap does nothing.
            if (info.getUid() > 0) {
                AVRoomActivity.start(context, info.getUid(), 2,0);
                StatisticManager.Instance().onEvent("Page_Home_FunRoom", "首页-推荐房间");
            }
        });
    }

    /**
     * A null tag leaves the view's text and colour unchanged, and an empty tag is shown as "娱乐".
     * Known tags map to colour groups, and unknown ones fall back to the 电台/点唱 colour. Example: ""
     * becomes "娱乐", which takes color_ff9beb.
     */
    private void setRoomTag(TextView tvGameTag, FunRoomInfo info) {
        String typeText = info.getRoomTag();
        if (typeText != null) {
            if (TextUtils.isEmpty(typeText)) {
                typeText = "娱乐";
            }
            int color;
            switch (typeText) {
                case "相亲":
                case "交友":
                case "女神":
                case "音乐":
                case "娱乐":
                    color = context.getResources().getColor(R.color.color_ff9beb);
                    break;
                case "连麦睡":
                case "男神":
                case "聊天":
                    color = context.getResources().getColor(R.color.color_927dff);
                    break;
                case "真心话":
                case "吃鸡":
                    color = context.getResources().getColor(R.color.color_ff9979);
                    break;
                case "电台":
                case "点唱":
                    color = context.getResources().getColor(R.color.color_5ddbff);
                    break;
                case "游戏":
                    color = context.getResources().getColor(R.color.color_61afff);
                    break;
                case "处CP":
                    color = (context.getResources().getColor(R.color.color_roomtag_cp));
                    break;
                case "王者":
                    color = (context.getResources().getColor(R.color.color_roomtag_win));
                    break;
                default:
                    color = context.getResources().getColor(R.color.color_5ddbff);
                    break;
            }
                tvGameTag.setText(typeText);
                tvGameTag.setTextColor(color);
        }
    }

    protected HomePersonRecommendAdapter() {
        // Passes null data to the base class.
        super(null);
    }
}
