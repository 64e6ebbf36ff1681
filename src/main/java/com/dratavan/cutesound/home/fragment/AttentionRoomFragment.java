/*
 * Shows the rooms the user follows in a vertical list, loaded once in initiate through an
 * AttentionViewModel whose type is set to 1 before loadData runs. Tapping the left part of a row
 * opens that room. Tapping the cancel button asks for confirmation and then calls cancelAttention;
 * on success the row is removed, and the shared empty view appears once the list is empty. Only
 * the load subscription is kept, in disposable, and onDestroy disposes it.
 */
package com.dratavan.cutesound.home.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.RefreshListBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.home.adapter.AttentionHomeAdapter;
import com.dratavan.cutesound.home.viewmodel.AttentionViewModel;
import com.dratavan.cutesound.ui.widget.NoDataView;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.room.bean.AttentionRoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

@BindLayout(R.layout.fragment_attention_room)
public class AttentionRoomFragment extends BaseVmFragment {

    /**
     * Built in initiate; its rows come from the initial load, and one row is removed after each
     * successful cancel.
     */
    private AttentionHomeAdapter adapter;
    /**
     * One placeholder reused on three paths: a failed load, a load that returns an empty list, and
     * a cancel that removes the last row.
     */
    private NoDataView emptyView;
    /**
     * Holds the initial load subscription so onDestroy can stop it.
     */
    private Disposable disposable;

    /**
     * Delegates to createViewModel, which is protected and can be overridden to return a different
     * AttentionViewModel.
     */
    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    protected AttentionViewModel createViewModel() {
        return new AttentionViewModel();
    }

    @Override
    public void initiate() {
        // The empty view is built before anything loads so every later path can attach it, and
        // type is set to 1 on the view model before loadData is called below.
        emptyView = new NoDataView(getActivity());
        emptyView.setIcon(R.drawable.content_empty);
        emptyView.setText(getString(R.string.not_attention_room), getResources().getColor(R.color.color_8c8c8c));
        ((AttentionViewModel) getViewModel()).type = 1;
        adapter = new AttentionHomeAdapter(R.layout.item_attention_home, 48);
        // Runs for taps on child views inside a row; the item is fetched again by position, and a
        // null item ends the handler.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            AttentionRoomInfo roomInfo = adapter.getItem(position);
            if (null == roomInfo) {
                return;
            }

            switch (view.getId()) {
                case R.id.rl_left://房间信息
                    AVRoomActivity.start(getContext(), roomInfo.getUid(), 1);
                    break;
                case R.id.tv_cancel://取消关注
                    // The dialog is dismissed in both branches, and only OK goes on to cancel the
                    // follow.
                    getDialogManager().showOkCancelDialog("是否取消关注", true, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            getDialogManager().dismissDialog();
                        }

                        @Override
                        public void onOk() {
                            getDialogManager().dismissDialog();
                            ((AttentionViewModel) getViewModel()).cancelAttention(String.valueOf(roomInfo.getUid())).subscribe(data -> {
                                adapter.getData().remove(position);
                                adapter.notifyItemRemoved(position);
                                if (CollectionUtils.isEmpty(adapter.getData()))
                                    adapter.setEmptyView(emptyView);
                            }, Throwable::printStackTrace);
                            // The statistics event is sent as soon as the request starts, without
                            // waiting for its result.
                            StatisticManager.Instance().onEvent("Btn_Mine_MyFollowRoom_Cannel","我的-我关注的房间-取消关注");
                        }
                    });
                    break;
            }
        });
        ((RefreshListBinding) mBinding).recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RefreshListBinding) mBinding).recycler.addItemDecoration(new SpacingDecoration(0, Utils.dip2px(getActivity(), 8), true));

        ((RefreshListBinding) mBinding).recycler.setAdapter(adapter);

        // loadData(false) runs once; an error or an empty list attaches the empty view, while a
        // non-empty list calls hideStatus, and subscribe only starts the chain and prints errors.
        disposable = ((AttentionViewModel) getViewModel()).loadData(false).doOnError(throwable -> {
            if (null != throwable) {
                adapter.setEmptyView(emptyView);
            }
        }).doOnSuccess(serviceListResult -> {
            if (CollectionUtils.isEmpty(serviceListResult)) {
                adapter.setEmptyView(emptyView);
            }else {
                hideStatus();
            }
        }).subscribe(serviceListResult -> {}, Throwable::printStackTrace);

    }
    @Override
    public void onDestroy() {
        // Disposing stops delivery of a load still in flight, so its callbacks do not reach the
        // adapter after the fragment is destroyed.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
