/*
 * Activity shown as a dialog announcing newly received nameplates, started through start with a
 * type and a serializable list of NameplateBean. init reads both extras back, shows the single or
 * the multiple layout according to type, and fills it from the list; a type matching neither
 * constant leaves both layouts hidden. The make button opens MyDecorationActivity and closes this
 * screen, and two statistics events record the page view and the button press.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.NameplateDialogBinding;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.room.adapter.RoomNameplateDialogListAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.room.bean.NameplateBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 恭喜获得铭牌弹窗
 */
@BindLayout(R.layout.dialog_room_nameplate)
public class RoomNameplateDialog extends BaseVmActivity<NameplateDialogBinding, BaseViewModel> {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 6;


    public static void start(@NonNull Context context, int type, @NonNull ArrayList<NameplateBean> list) {
        Intent intent = new Intent(context, RoomNameplateDialog.class);
        // NEW_TASK lets callers pass a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }


    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        StatisticManager.Instance().onEvent("Page_Home_Person_Nameplate",
                "首页-个人-主播邀请铭牌弹窗");

        // A missing type falls back to TYPE_SINGLE; these keys must match the ones written in
        // start.
        int type = getIntent().getIntExtra("type", TYPE_SINGLE);
        ArrayList<NameplateBean> list = (ArrayList<NameplateBean>) getIntent().getSerializableExtra("list");
        mBinding.ivClose.setOnClickListener(v -> finish());
        mBinding.llSingleNameplate.setVisibility(type == TYPE_SINGLE ? View.VISIBLE : View.GONE);
        mBinding.llMultipleNameplate.setVisibility(type == TYPE_MULTIPLE ? View.VISIBLE : View.GONE);
        // An empty list only shows an error toast; the layout chosen by type stays visible but
        // unfilled.
        if (list.size() > 0) {
            if (type == TYPE_SINGLE) {
                mBinding.tvTip.setText("恭喜你获得一张铭牌\n快去制作你的专属铭牌吧！");
                // Single mode shows only the first item's picture, even if the list holds more.
                ImageLoadUtils.loadImage(this, list.get(0).getPic(), mBinding.nameplateImage);
            } else if (type == TYPE_MULTIPLE) {
                // The count comes from the list size, e.g. three beans give a tip announcing three
                // nameplates.
                mBinding.tvTip.setText(String.format("恭喜你获得%s张铭牌\n快去制作你的专属铭牌吧！", list.size()));
                // Two-column grid; the spacing decoration is added once per init call.
                mBinding.rvNameplateList.setLayoutManager(new GridLayoutManager(this, 2));
                mBinding.rvNameplateList.addItemDecoration(new GridSpacingItemDecoration(this, 2, 22));
                RoomNameplateDialogListAdapter adapter = new RoomNameplateDialogListAdapter(R.layout.item_room_nameplate_dialog, 36);
                mBinding.rvNameplateList.setAdapter(adapter);
                adapter.setNewData(list);
            }
        } else {
            ToastUtils.showToast("error: 铭牌列表为空");
        }

        // 跳转个人铭牌详情页
        mBinding.tvMakeNameplate.setOnClickListener(v -> {
            MyDecorationActivity.start(this, 2);
            // The statistics call after finish still runs, since finish only schedules the
            // Activity's teardown.
            finish();
            StatisticManager.Instance().onEvent("Btn_Home_Person_GetNameplate",
                    "首页-个人-主播邀请铭牌弹窗--收下礼包");
        });
    }
}
