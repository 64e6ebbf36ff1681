/*
 * Binds kaihei list rows. Both convert overloads cast and route to bindKaihei, which runs the base
 * binding and then attaches a live animation to the row's living indicator.
 */
package com.dratavan.cutesound.home.adapter;

import android.graphics.drawable.AnimationDrawable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemPersonKaiheiRvBinding;
import com.dratavan.xchat_android_core.home.PersonKaiheiModel;

public class PersonKaiheiListAdapter extends BaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindKaihei((BindingViewHolder) helper, (PersonKaiheiModel) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindKaihei(helper, (PersonKaiheiModel) item);
    }

    protected void bindKaihei(BindingViewHolder helper, PersonKaiheiModel item) {
        super.convert(helper, item);
        ItemPersonKaiheiRvBinding binding = (ItemPersonKaiheiRvBinding) helper.getBinding();

        // 获取房间中动画中的帧，循环播放。
        AnimationDrawable kaiheiRecommendLive = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_living);
        kaiheiRecommendLive.start();
        kaiheiRecommendLive.setOneShot(false);//设置循环播放
        binding.ivLiving.setImageDrawable(kaiheiRecommendLive);
    }

    protected PersonKaiheiListAdapter() {
        super(0, 0);
    }
}
