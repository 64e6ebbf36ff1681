/*
 * Shows a refreshable list of headline records for one category, chosen by the int type passed
 * through newInstance. initiate reads the type from the arguments, hands it to the
 * HeadLinesViewModel before loading, logs a page event for types 4, 5 and 6, and sets up the list
 * adapter. Tapping a record opens its room only when the record carries a positive room uid. A
 * null or empty load result shows a no-data message.
 */
package com.dratavan.cutesound.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.databinding.RefreshListBinding4;
import com.dratavan.cutesound.home.adapter.HeadLinesRecordAdapter;
import com.dratavan.cutesound.home.viewmodel.HeadLinesViewModel;
import com.dratavan.xchat_android_core.home.bean.FunHeadlinesInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.fragment_pk)
public class HeadLinesFragment extends BaseVmFragment {

    private int type;
    private HeadLinesRecordAdapter adapter;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * Build instances through this factory: initiate reads the "type" argument, and getArguments()
     * is null on a fragment created without it.
     */
    public static HeadLinesFragment newInstance(int type) {
        HeadLinesFragment fragment = new HeadLinesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Subclasses can override this to supply their own view model, but initiate casts
     * getViewModel() to HeadLinesViewModel, so the override must still return that type.
     */
    protected HeadLinesViewModel createViewModel() {
        return new HeadLinesViewModel();
    }

    @Override
    public void initiate() {
        type = getArguments().getInt("type");
        ((HeadLinesViewModel) getViewModel()).type = type;
        if (type == 4) {
            StatisticManager.Instance().onEvent("Page_Home_FunPK", "首页-娱乐-PK");
        } else if (type == 5) {
            StatisticManager.Instance().onEvent("Page_Home_FunRed", "首页-娱乐-红包");
        } else if (type == 6) {
            StatisticManager.Instance().onEvent("Page_Home_FunHead", "首页-娱乐-头条");
        }

        adapter = new HeadLinesRecordAdapter(R.layout.item_pk_record, 20);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FunHeadlinesInfo headlinesInfo = (FunHeadlinesInfo) adapter.getItem(position);
            long uid = headlinesInfo.getRoomUid();
            // A uid of 0 or less means the record has no room to open, so the tap is ignored.
            if (uid > 0) {
                AVRoomActivity.start(mContext, uid);
            }
        });
        ((RefreshListBinding4) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RefreshListBinding4) mBinding).recyclerView.getItemAnimator().setChangeDuration(0);
        ((RefreshListBinding4) mBinding).recyclerView.setAdapter(adapter);
        ((HeadLinesViewModel) getViewModel()).loadData(false)
                .subscribe(list -> {
                    if (list == null || list.isEmpty()) {
                        showNoData("暂无数据哦~");
                    }
                });

    }
}
