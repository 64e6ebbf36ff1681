/*
 * Shows the current user's red packet records in two ViewPager tabs, received and sent, each
 * backed by its own fragment, with a summary header above them. RxBus events deliver
 * RedReceiveInfo and RedSendInfo, and the activity stores the latest of each. The header is
 * redrawn only when the matching tab is current. The page listener keeps currentPage up to date
 * and redraws the header from the stored info on each tab switch.
 */
package com.mellador.bibi.redpachet.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.RedRecordBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.xchat_android_core.redPacket.bean.RedReceiveInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedSendInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.mellador.bibi.redpachet.event.RedReceiveEvent;
import com.mellador.bibi.redpachet.event.RedSendEvent;
import com.mellador.bibi.redpachet.fragment.RedReceiveRecordFragment;
import com.mellador.bibi.redpachet.fragment.RedSendRecordFragment;
import com.zhpan.bannerview.a.b;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@BindLayout(value = R.layout.activity_red_record)
public class RedRecordActivity extends BaseVmActivity<RedRecordBinding, BaseViewModel> {

    /**
     * Null until the first RedReceiveEvent arrives, and while it is null showReceiveInfo does
     * nothing.
     */
    private RedReceiveInfo receiveInfo;
    /**
     * Null until the first RedSendEvent arrives, and while it is null showSendInfo does nothing.
     */
    private RedSendInfo sendInfo;

    /**
     * The order must match the fragments added in init: index 0 is received and index 1 is sent.
     */
    private final String[] tabTitles = new String[]{"收到的红包", "发出的红包"};

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts at 0, so a receive event that arrives before any page change is shown at once.
     */
    private int currentPage = 0;

    public static void launch(Context context) {
        Intent intent = new Intent(context,RedRecordActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        StatisticManager.Instance().onEvent("Page_RedLog", "红包记录");
        getBinding().setUserInfo(UserModel.get().getCacheLoginUserInfo());

        // Added in the same order as tabTitles, because the adapter pairs each fragment with the
        // title at the same index.
        fragments.add(new RedReceiveRecordFragment());
        fragments.add(new RedSendRecordFragment());
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        //ViewPager页码监听
        getBinding().viewPager.addOnPageChangeListener(new b() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Position 0 is the received tab, and every other position is treated as the sent
                // tab.
                if (0 == position) {
                    StatisticManager.Instance().onEvent("Page_RedLogGet", "打开红包记录-收到的红包");
                    showReceiveInfo();
                } else {
                    StatisticManager.Instance().onEvent("Page_RedLogGive", "打开红包记录-发出的红包");
                    showSendInfo();
                }
            }
        });

        getBinding().tabIndicator.setViewPager(getBinding().viewPager, tabTitles);

        // Subscriptions are tied to the activity lifecycle through bindToLifecycle; each event
        // replaces the stored info and redraws only when its tab is current.
        RxBus.get().toObservable(RedReceiveEvent.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<RedReceiveEvent>) event -> {
                    receiveInfo = event.getRedReceiveInfo();
                    if (currentPage == 0) {
                        showReceiveInfo();
                    }
                });

        RxBus.get().toObservable(RedSendEvent.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<RedSendEvent>) event -> {
                    sendInfo = event.getRedSendInfo();
                    if (currentPage == 1) {
                        showSendInfo();
                    }
                });
    }

    /**
     * Sets the title and unit, fills the total amount, receive count and luckiest count, then
     * shows the receive stats block and hides the send-count line.
     */
    private void showReceiveInfo() {
        if (receiveInfo == null) {
            return;
        }
        getBinding().tvTotalTitle.setText("共收到");
        getBinding().tvUnit.setText("玩钻");

        getBinding().tvTotalAmount.setText(String.valueOf(receiveInfo.getTotalReceiveAmount()));
        getBinding().tvReceiveCount.setText(String.valueOf(receiveInfo.getTotalReceiveCount()));
        getBinding().tvLuckiestCount.setText(String.valueOf(receiveInfo.getTotalLuckiestCount()));

        getBinding().receiveStatsLayout.setVisibility(View.VISIBLE);
        getBinding().tvSendCount.setVisibility(View.GONE);
    }

    /**
     * Shows the total sent amount and a count line such as "发出红包总数 5 个" for 5 packets, then hides
     * the receive stats block.
     */
    private void showSendInfo() {
        if (sendInfo == null) {
            return;
        }
        getBinding().tvTotalTitle.setText("共发出");
        getBinding().tvUnit.setText("玩币");

        getBinding().tvTotalAmount.setText(String.valueOf(sendInfo.getTotalSendAmount()));

        getBinding().tvSendCount.setText("发出红包总数 " + sendInfo.getTotalSendCount() + " 个");

        getBinding().tvSendCount.setVisibility(View.VISIBLE);
        getBinding().receiveStatsLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back button is handled, and it finishes the activity.
        if (viewId == R.id.iv_back) {
            finish();
        }
    }
}
