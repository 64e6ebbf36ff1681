/*
 * Builds the user's own profile page: it fetches the mine-page summary on every resume, binds it
 * to the layout, and routes taps on the page's items to other screens. bindMinePage fills the name
 * plate, moment count, wallet figures, gender icon and banner, and keeps the summary for later
 * clicks. Tapping "my room" runs a chain: checkCertification may ask for real-name verification,
 * then joinRoomFromService looks up the user's room and either enters it or calls openRoom2 to
 * create one. A progress dialog stays up across the lookup. Clicks reach onClick because initiate
 * hands this fragment to the binding.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.FragmentMeBinding;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.home.activity.AttentionHomeActivity;
import com.dratavan.cutesound.home.weight.BannerHolder;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.setting.TeenagerModeActivity;
import com.dratavan.cutesound.ui.user.AboutActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.PersonalGiftActivity;
import com.dratavan.cutesound.user.PersonalMedalActivity;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.home.BannerBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.MinePageInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.bibi.redpachet.activity.RedRecordActivity;
import com.mellador.siyu.circle.activity.MeCircleActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@BindLayout(R.layout.fragment_me)
public class MeFragment extends BaseBindingFragment<FragmentMeBinding> {

    private MinePageInfo minePageInfo;
    private double yiThreshold = 100000000; //亿
    private double wanThreshold = 1000000; //100万


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initiate() {
        // Passing this to the binding lets the layout route its clicks into onClick.
        mBinding.setClick(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the counts and wallet after the user returns from
        // other screens.
        loadMinePage();

        mBinding.bannerView.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.bannerView.b();
    }

    @SuppressLint("CheckResult")
    public void loadMinePage() {
        // bindToLifecycle disposes the request if the fragment's lifecycle ends first. A failure
        // is only logged, and the page keeps whatever it last showed.
        UserModel.get()
                .getMinePage(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .subscribe(minePageInfo -> {
                    bindMinePage(minePageInfo);
                }, throwable -> Log.e("devuser", "mine page error:" + throwable.getMessage()));
    }

    private void bindMinePage(MinePageInfo minePageInfo) {
        // A null summary returns early, leaving both the binding and the stored field as they
        // were.
        if (minePageInfo == null) return;

        // The summary is kept for onClick, because the dynamics item needs its uid; that item does
        // nothing until a first load succeeds.
        this.minePageInfo = minePageInfo;
        mBinding.setMinePageInfo(minePageInfo);
        if (minePageInfo.getUserNamePlate() != null) {
            mBinding.ivNamePlate.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, minePageInfo.getUserNamePlate().getPic(), mBinding.ivNamePlate);
        } else {
            mBinding.ivNamePlate.setVisibility(View.GONE);
        }
        //动态数
        mBinding.tvMomentCount.setText(String.valueOf(minePageInfo.getMomentCount()));

        //money
        WalletInfo walletInfo = minePageInfo.getUserPurse();
        if (walletInfo != null) {
            // The formatting is wrapped so a bad value only logs. If the diamond format throws,
            // the gold text set just before it stays.
            try {
                mBinding.tvGoldNum.setText(LongUtils.formatGold(walletInfo.goldNum));
                mBinding.tvDiamondNum.setText(LongUtils.formatDiamond(walletInfo.diamondNum));
            } catch (Exception e) {
                Log.e("devuser", "money error:" + e.getMessage());
            }

        }
        // A null or empty banner list hides the banner view instead of configuring it.
        if (!CollectionUtils.isEmpty(minePageInfo.getBanners())) {
            setupBanner(minePageInfo.getBanners());
        } else {
            mBinding.bannerView.setVisibility(View.GONE);
        }

        // Gender 1 gets the male icon; every other value, including 0, gets the female icon.
        if (minePageInfo.getGender() == 1) {
            mBinding.ivGender.setImageResource(R.drawable.ic_male);
        } else {
            mBinding.ivGender.setImageResource(R.drawable.ic_female);
        }
    }

    private void setupBanner(List<BannerBean> list) {
        mBinding.bannerView.setVisibility(View.VISIBLE);
        mBinding.bannerView.h(4)
                .f(0)
                .d(com.zhpan.bannerview.g.a.a(4f))
                .j(0)
                .g(0)
                .c(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .b(com.zhpan.bannerview.g.a.a(3f), com.zhpan.bannerview.g.a.a(10f))
                .a(Color.parseColor("#DBDBDB"), Color.parseColor("#00D6F2"))
                .a(ScreenUtil.dip2px(8))
                .k(ScreenUtil.dip2px(11))
                .a(position -> {
                    // The click looks up the entry in the list captured for this setup, and
                    // converts its skip type to int before routing.
                    RouterHandler.bannerSkip(getActivity(), LongUtils.toInt(list.get(position).getSkipType()), list.get(position).getSkipUri());
                }) //设置点击监听
                .a(BannerHolder::new)    //设置createViewHolder
                .a(list);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_user_info) {

            PageNavigator.openPersonalHomepage(getActivity(), AuthModel.get().getCurrentUid());
        } else if (id == R.id.ll_user_dress) {
            //打开装扮页
            MyDecorationActivity.start(getActivity(), 0);
        } else if (id == R.id.ll_user_dynamics) {
            //我的动态
            if (minePageInfo != null) MeCircleActivity.start(mContext, String.valueOf(minePageInfo.getUid()), true);
        } else if (id == R.id.ll_user_crown) {
            //我的勋章
            PersonalMedalActivity.start(getActivity(), AuthModel.get().getCurrentUid(), AuthModel.get().getCurrentUid());
        } else if (id == R.id.ll_user_present) {
            //我的礼物
            PersonalGiftActivity.start(getActivity());
        } else if (id == R.id.ll_user_realcheck) {
            //实名认证
            if (FastClickUtils.isFastClick((BaseActivity) getActivity())) return;
            // A fast repeated tap returns just before this line, so a burst of taps opens the
            // verification page once.
            CommonWebViewActivity.start(getActivity(), UriProvider.getMengshengRealNamePage());
        } else if (id == R.id.ll_user_attentions) {
            //我的关注
            startActivity(new Intent(getActivity(), AttentionListActivity.class));
        } else if (id == R.id.ll_user_fans) {
            //我的粉丝
            startActivity(new Intent(getActivity(), FansListActivity.class));
        } else if (id == R.id.ll_user_task) {
            //任务
            startActivity(new Intent(getActivity(), MyIncomeActivity.class));
        } else if (id == R.id.iv_user_head || id == R.id.iv_avatar_head_wear) {
            //打开编辑资料页面
            PageNavigator.openUserInfoModify((Context) getActivity(), AuthModel.get().getCurrentUid());
        } else if (id == R.id.me_item_watch_room) {
            //我关注的直播间
            AttentionHomeActivity.start(getActivity());
        } else if (id == R.id.me_item_room) {
            //我的房间
            checkCertification();

            // The event is logged right after checkCertification starts, whatever dialog or room
            // request it leads to.
            StatisticManager.Instance().onEvent("Page_Mine_MyRoom", "我的-我的房间");
        } else if (id == R.id.me_item_wallet) {
            //钱包
            PageNavigator.openWallet(getActivity());
        } else if (id == R.id.me_item_income) {
            //收益
            startActivity(new Intent(getActivity(), MyIncomeActivity.class));
        } else if (id == R.id.me_item_red_packet) {
            //红包
            RedRecordActivity.launch(getActivity());
        } else if (id == R.id.me_item_level) {
            //等级
            CommonWebViewActivity.start(getActivity(), UriProvider.getLevelUrl() + "uid=" +
                    AuthModel.get().getCurrentUid());
            // The current uid is added by concatenating "uid=" straight onto getLevelUrl(); no
            // separator is inserted here.
            StatisticManager.Instance().onEvent("Page_Mine_Level", "我的-我的等级");
        } else if (id == R.id.me_item_about) {
            //关于
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.me_item_setting) {
            //设置
            PageNavigator.openSettings(getActivity());
        } else if (id == R.id.me_item_teenage) {
            //青少年模式
            startActivity(new Intent(getActivity(), TeenagerModeActivity.class));
        }
    }

    private void checkCertification() {
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // A missing cached user is treated like a certified one, so the room flow starts without
        // any prompt.
        if (cacheLoginUserInfo == null || cacheLoginUserInfo.isCertified()) {
            showWaitToast("请稍后...");
            joinRoomFromService();
            return;
        }
        // Type 1 forces verification: the dialog's only button opens the verification page, and
        // the room flow never starts. Type 2 makes verification optional: cancel continues to the
        // room, and OK goes to verification. Any other type goes straight to the room.
        switch (CertificationModel.get().getCertificationType()) {
            case 1:
                getDialogManager().showOkDialog(buildCertificationTip(), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onOk() {
                        CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                    }
                });
                break;
            case 2:
                getDialogManager().showOkCancelDialog(buildCertificationTip(), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        showWaitToast("请稍后...");
                        joinRoomFromService();
                    }

                    @Override
                    public void onOk() {
                        CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                    }
                });
                break;
            default:
                showWaitToast("请稍后...");
                joinRoomFromService();
                break;
        }
    }

    public void showWaitToast(String message) {
        // Shows a progress dialog with this message; joinRoomFromService dismisses it in both its
        // success and failure callbacks.
        getDialogManager().showProgressDialog(getActivity(), message);
    }

    @NonNull
    private SpannableStringBuilder buildCertificationTip() {
        String tip = getString(R.string.tips_need_to_certification);
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Colours the last four characters of the tip with the app colour. For example, a
        // 20-character tip gets the span 16 to 20. The string must be at least four characters
        // long, or the start index goes negative.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appColor)), tip.length() - 4, tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void joinRoomFromService() {
        // Looks up the current user's room by uid. Both callbacks dismiss the progress dialog
        // first, so it closes before a room is entered or created; a failure shows the server's
        // error text.
        AvRoomModel.get().requestRoomInfoFromService(String.valueOf(AuthModel.get().getCurrentUid()), new DialogActionCallback<RoomInfo>() {
            @Override
            public void onFail(int code, String error) {
                getDialogManager().dismissDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(RoomInfo data) {
                getDialogManager().dismissDialog();
                if (data != null) {
                    // A valid room is entered by its uid; a null or invalid result falls through
                    // to creating a room with openRoom2.
                    if (data.isValid()) {
                        enterRoom(data.getUid());
                    } else {
                        openRoom2();
                    }
                } else {
                    openRoom2();
                }
            }
        });
    }

    private void openRoom2() {
        // Creates a room for the current uid. bindToLifecycle drops the result if the fragment's
        // lifecycle ends first.
        AvRoomModel.get()
                .openRoom(AuthModel.get().getCurrentUid(), 3, "", "", "", "")
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<RoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomResult value) {
                        // There are three outcomes. Success with data enters the room. A failed
                        // result shows its error, unless its code is 1500, which stays silent. A
                        // null result, or success without data, shows a generic unknown-error
                        // toast.
                        if (value != null && value.isSuccess() && value.getData() != null) {
                            enterRoom(value.getData().getUid());
                        } else if (value != null && !value.isSuccess()) {
                            if (value.getCode() != 1500) {
                                ToastUtils.show(value.getError());
                            }
                        } else {
                            ToastUtils.show("未知错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error shows the throwable's message as a toast.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public void enterRoom(long roomId) {
        // Callers pass the uid taken from the room data, so roomId holds that uid.
        AVRoomActivity.start(getActivity(), roomId);
    }
}
