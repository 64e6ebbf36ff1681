/*
 * Shows a room's detail screen: the owner's nickname, the room background as either a static
 * picture or an SVGA animation, room stats, the manager list, and share, follow and report
 * actions. init reads the RoomInfo that start put in the intent, binds it and applies the
 * background. It then sets up the title bar actions and panels from AvRoomDataManager's isManager
 * and isRoomOwner checks. Every onResume replaces roomInfo with AvRoomDataManager's current room,
 * reloads the stats, and reloads the manager list through a RoomBaseModel that the follow button
 * shares. Share choices come back through the ShareDialog callbacks implemented here; in-app
 * sharing opens SelectFriendActivity and finishes in onActivityResult.
 */
package com.dratavan.cutesound.avroom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.viewmodel.RoomManagerViewModel;
import com.dratavan.cutesound.avroom.widget.ShareHomeDialog;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.databinding.RoomManagerBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@BindLayout(R.layout.activity_room_manager)
public class RoomManagerActivity extends BaseVmActivity implements ShareDialog.OnShareDialogItemClick{
    /**
     * Starts as the RoomInfo from the intent, but refreshRoomStats overwrites it with
     * AvRoomDataManager's current room, which may be null. Sharing and following read whatever
     * value it holds at click time.
     */
    private RoomInfo roomInfo;
    /**
     * Last background URL applied, either a picture or an SVGA effect, so a repeat call with the
     * same URL skips reloading.
     */
    private String backgroundUrl;
    private SVGAParser svgaParser;
    /**
     * Created lazily in loadManagerList. The follow button relies on it, which works because
     * onResume runs loadManagerList before the user can click.
     */
    private RoomBaseModel roomBaseModel;

    /**
     * Delegates to createViewModel so that method can be overridden to supply a
     * RoomManagerViewModel.
     */
    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }


    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, RoomManagerActivity.class);
        Bundle bundle = new Bundle();
        // init reads the room back under the same "roomInfo" key, so both sides must change
        // together.
        bundle.putSerializable("roomInfo", roomInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected RoomManagerViewModel createViewModel() {
        return new RoomManagerViewModel();
    }


    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");
        mBinding.setVariable(48, roomInfo);
        // The parser must exist before applyRoomBackground, which uses it for SVGA effects.
        svgaParser = new SVGAParser(this);
        applyRoomBackground(roomInfo);

        ((RoomManagerBinding) mBinding).consortiumEntry.setVisibility(View.GONE);
        ((RoomManagerBinding) mBinding).extraEntry.setVisibility(View.GONE);

        //查找用户
        UserModel.get().getUserInfo(roomInfo.getUid()).subscribe(userInfo -> {
            // The owner's nickname is shown as a single label. On error the trace is only printed
            // and the label keeps its layout default.
            ArrayList<String> list = new ArrayList<>(Collections.singletonList(userInfo.getNick()));
            ((RoomManagerBinding) mBinding).ownerLabels.setLabels(list);
        }, Throwable::printStackTrace);

        initTitleBar("房间详情");
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);


        ((RoomManagerBinding) mBinding).shareButton.setOnClickListener(v -> {
            StatisticManager.Instance().onEvent("Btn_Room_More_Share", "直播间-房内详情-分享");

            ShareDialog shareDialog = new ShareDialog(RoomManagerActivity.this);
            shareDialog.setType(1);
            // This activity receives the dialog's callbacks: onInShareHomeClick,
            // onInAppSharingItemClick and onSharePlatformClick.
            shareDialog.setOnShareDialogItemClick(this);
            shareDialog.show();
        });

        mTitleBar.setActionTextColor(Color.WHITE);
        // Non-managers get a report action and a "gift" stat label; managers get a manage action
        // and a room-flow label. refreshRoomStats uses the same isManager check, so each label
        // always matches its value.
        if (!AvRoomDataManager.get().isManager()) {
            mTitleBar.addAction(new TitleBar.TextAction("举报") {
                @Override
                public void performAction(View view) {
                    CommonWebViewActivity.start(RoomManagerActivity.this.context, UriProvider.JAVA_WEB_URL + "/youni/app/report/?reportUid=" + FastClickUtils.getReportUid());
                }
            });

            ((RoomManagerBinding) mBinding).statTitleText.setText("礼物");
            //非房间管理
            ((RoomManagerBinding) mBinding).managerEntry.setVisibility(View.GONE);
            ((RoomManagerBinding) mBinding).consortiumEntry.setOnClickListener(null);
        } else {
            ((RoomManagerBinding) mBinding).statTitleText.setText("房间流水");
            mTitleBar.addAction(new TitleBar.TextAction("管理") {
                @Override
                public void performAction(View view) {
                    // Opens settings for AvRoomDataManager's current room, not the roomInfo field,
                    // which may still be the intent's copy.
                    RoomSettingActivity.start(RoomManagerActivity.this, AvRoomDataManager.get().mCurrentRoomInfo);
                }
            });

            ((RoomManagerBinding) mBinding).managerPanel.setVisibility(View.VISIBLE);
            ((RoomManagerBinding) mBinding).managerEntry.setVisibility(View.VISIBLE);

            ((RoomManagerBinding) mBinding).consortiumEntry.setOnClickListener(v -> {
                RoomConsortiumManagerActivity.start(RoomManagerActivity.this,roomInfo.getUid());
            });
        }


        // Owners and managers see the visitor entry instead of the follow button. An owner who is
        // not a manager still gets the report action from the branch above.
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isManager()) {
            ((RoomManagerBinding) mBinding).visitorEntry.setVisibility(View.VISIBLE);
            ((RoomManagerBinding) mBinding).visitorEntry.setOnClickListener(v -> {
                RoomVisitorListActivity.start(RoomManagerActivity.this);
            });

            ((RoomManagerBinding) mBinding).followButton.setVisibility(View.GONE);
        } else {
            ((RoomManagerBinding) mBinding).visitorEntry.setVisibility(View.GONE);
            ((RoomManagerBinding) mBinding).followButton.setVisibility(View.VISIBLE);
            ((RoomManagerBinding) mBinding).followButton.setOnClickListener(view -> {
                // Uses raw Consumers, so the result and the error are cast by hand to String and
                // Throwable below.
                roomBaseModel.starRoom(roomInfo.getUid())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onStarSuccess((String) o);
                            }

                            public void onStarSuccess(String message) throws Exception {
                                // Stats are re-fetched so the favorite count reflects the new
                                // follow before the server's message is toasted.
                                refreshRoomStats();
                                ToastUtils.show(message);
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onStarError((Throwable)o);
                            }

                            public void onStarError(Throwable throwable) throws Exception {
                                ToastUtils.show(throwable.getMessage());
                            }
                        });

                // Logged right after subscribing, so every click is counted whether the follow
                // succeeds or fails.
                StatisticManager.Instance().onEvent("Btn_Room_More_Follow", "直播间-房内详情-关注");

            });
        }


    }

    /**
     * 加载管理员列表
     */
    @SuppressLint("CheckResult")
    private void loadManagerList() {
        // Lazy creation shared with the follow button; onResume calls this method repeatedly but
        // only the first call creates the model.
        if (roomBaseModel == null) {
            roomBaseModel = new RoomBaseModel();
        }
        ((RoomManagerBinding) mBinding).managerListEntry.setOnClickListener(v -> {
            RoomManagerListActivity.start(RoomManagerActivity.this);
        });

        ((RoomManagerBinding) mBinding).managerLabels.setOnLabelClickListener((view, data, position) -> {
            // Labels can hold other data types, so only UserInfo entries open a homepage.
            if (data instanceof UserInfo) {
                PageNavigator.openPersonalHomepage(RoomManagerActivity.this, ((UserInfo) data).getUid());
            }
        });
        roomBaseModel.queryManagerList(500)
                .flatMap(new Function<List<ChatRoomMember>, SingleSource<List<UserInfo>>>() {
                    @Override
                    public SingleSource<List<UserInfo>> apply(List<ChatRoomMember> mRoomManagerList) throws Exception {
                        // The raw member list is stored globally in AvRoomDataManager before any
                        // user lookup, so other screens see it even if the lookup fails.
                        AvRoomDataManager.get().mRoomManagerList = mRoomManagerList;
                        List<Long> uids = new ArrayList<>();
                        for (ChatRoomMember member : mRoomManagerList) {
                            // Each account is parsed as a long. A non-numeric account throws,
                            // which ends the chain in the printStackTrace handler and leaves the
                            // list unchanged.
                            uids.add(Long.valueOf(member.getAccount()));
                        }
                        // an empty result still reaches the subscriber so the empty state is shown
                        return uids.size() > 0 ? UserModel.get().loadUserInfoByUids(uids) : Single.<List<UserInfo>>just(new ArrayList<UserInfo>());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserInfo>>() {
                    @Override
                    public void accept(List<UserInfo> userInfos) throws Exception {
                        ((RoomManagerBinding) mBinding).managerLabels.setLabels(userInfos, (view, i, info) -> info.getNick());
                        // A null or empty list shows the no-manager hint and hides the list
                        // layout; otherwise the reverse.
                        if (userInfos != null && userInfos.size() > 0) {
                            ((RoomManagerBinding) mBinding).noManagerHint.setVisibility(View.GONE);
                            ((RoomManagerBinding) mBinding).managerListLayout.setVisibility(View.VISIBLE);
                        } else {
                            ((RoomManagerBinding) mBinding).noManagerHint.setVisibility(View.VISIBLE);
                            ((RoomManagerBinding) mBinding).managerListLayout.setVisibility(View.GONE);
                        }
                    }
                }, Throwable::printStackTrace);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // reset color
        mTitleBar.setLeftImageResource(R.drawable.ic_back_white);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every return to the screen, for example after RoomSettingActivity or
        // RoomManagerListActivity, so changes made there are shown.
        refreshRoomStats();
        loadManagerList();
    }


    @SuppressLint("CheckResult")
    private void refreshRoomStats() {
        // If there is no current room, roomInfo becomes null here and stays null.
        // onSharePlatformClick then does nothing, and the follow button would fail on getUid.
        roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        if (roomInfo == null) {
            return;
        }


        ((RoomManagerViewModel) getViewModel()).loadRoomStats(roomInfo.getUid()).subscribe(aVRoomGiftStatInfo -> {
            ((RoomManagerBinding) mBinding).setViewModel(aVRoomGiftStatInfo);
            ((RoomManagerBinding) mBinding).favoriteCountText.setText(String.valueOf(aVRoomGiftStatInfo.getFavoriteCount()));

            // Managers see getTotalHistoryRoomSerial as text; everyone else sees the gift count
            // converted with String.valueOf.
            if (AvRoomDataManager.get().isManager()) {
                ((RoomManagerBinding) mBinding).statValueText.setText(aVRoomGiftStatInfo.getTotalHistoryRoomSerial());
            } else {
                ((RoomManagerBinding) mBinding).statValueText.setText(String.valueOf(aVRoomGiftStatInfo.getGiftCount()));
            }

        }, Throwable::printStackTrace);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When PreventDoubleClickUtil reports a fast click, the returned result is dropped without
        // effect.
        if (PreventDoubleClickUtil.isFastClick()) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Only OK results carrying type 100 share the room, to the uid from EXTRA_TARGET_UID.
            // Any other result is ignored.
            if (data.getIntExtra("type", 0) == 100) { // 分享房间
                String uid = data.getStringExtra("EXTRA_TARGET_UID");
                AvRoomModel.get().shareRoom(uid);
            }
        }
    }

    @Override
    public void onInShareHomeClick() {
        new ShareHomeDialog(this).openDialog();
    }

    @Override
    public void onInAppSharingItemClick() {
        // Opens friend selection with the value 100, the same value onActivityResult expects in
        // the "type" extra.
        SelectFriendActivity.start(this, 100);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        if (roomInfo != null) {
            // Bound until DESTROY. doFinally dismisses the loading dialog on both success and
            // error, and the returned message or error text is toasted.
            ShareModel.get().shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .doFinally(() -> getDialogManager().dismissDialog())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String o) {
                            onShareSuccess(o);
                        }

                        public void onShareSuccess(String message) {
                            toast(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }
                    });
        }
    }


    /**
     * Has three cases. With no room or no background, the view is hidden. A blank effect shows the
     * static picture with CENTER_CROP. Otherwise the SVGA effect is parsed and played. Example:
     * effect blank and pic "a.jpg" equal to backgroundUrl keeps the view visible without
     * reloading.
     */
    private void applyRoomBackground(RoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.getBackground() == null) {
            ((RoomManagerBinding) mBinding).roomBackground.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.isBlank(roomInfo.getBackground().getEffect())) {
            ((RoomManagerBinding) mBinding).roomBackground.setVisibility(View.VISIBLE);
            ((RoomManagerBinding) mBinding).roomBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!roomInfo.getBackground().getPic().equals(backgroundUrl)) {
                backgroundUrl = roomInfo.getBackground().getPic();
                ImageLoadUtils.loadRoomBgBackground(this, backgroundUrl, ((RoomManagerBinding) mBinding).roomBackground);
            }
        } else {
            ((RoomManagerBinding) mBinding).roomBackground.clearAnimation();
            ((RoomManagerBinding) mBinding).roomBackground.setVisibility(View.VISIBLE);
            if (!roomInfo.getBackground().getEffect().equals(backgroundUrl)) {
                // backgroundUrl is updated before parsing. A malformed URL is therefore only
                // printed, and a later call with the same effect will not retry.
                backgroundUrl = roomInfo.getBackground().getEffect();
                try {
                    svgaParser.b(new URL(backgroundUrl), new BackgroundSvgaCallback((RoomManagerBinding) mBinding));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Holds the binding weakly so a pending parse does not keep the screen's views alive. A
     * collected binding makes the callback a no-op.
     */
    static class BackgroundSvgaCallback implements SVGAParser.ParseCompletion {
        WeakReference<RoomManagerBinding> bindingRef;
        public BackgroundSvgaCallback(RoomManagerBinding binding) {
            bindingRef = new WeakReference<>(binding);
        }

        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            RoomManagerBinding binding = bindingRef.get();
            if (binding == null) {
                return;
            }
            binding.roomBackground.setVisibility(View.VISIBLE);
            // Wraps the parsed entity in a drawable on the background view.
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            binding.roomBackground.setImageDrawable(drawable);
            binding.roomBackground.b();

        }

        @Override
        public void onError() {

        }
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
