/*
 * Shows one moment by id. start() puts the id under "meCircle", and init() reads it back, adds
 * CircleDetailFragment to the container and loads the moment through CommentViewModel into
 * meCircleInfo. The more button builds a popup menu from that loaded moment, depending on whether
 * the current user posted it. Share either goes to an external platform or picks a friend through
 * an activity result, which sends an IM custom message carrying the moment.
 */
package com.mellador.siyu.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.fangpao.youni.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.avroom.ButtonItemBuilder;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.attention.CircleDetailFragment;
import com.mellador.siyu.circle.api.CommentViewModel;

import java.util.ArrayList;

/**
 * Implements the ShareDialog callbacks, so the share dialog opened from the more menu reports its
 * choices back here.
 */
@BindLayout(R.layout.activity_circle_detail)
public class CircleDetailActivity extends BaseVmActivity implements ShareDialog.OnShareDialogItemClick {

    /**
     * 朋友圈id
     */
    private String meCircleId;

    /**
     * Stays null until getMomentById succeeds. The more button returns early while it is null, so
     * the menu, share and delete only work after loading.
     */
    private MeCircleBean meCircleInfo;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * The "meCircle" extra key must match the key init() reads.
     */
    public static void start(Context context, String momentId) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("meCircle", momentId);
        context.startActivity(intent);
    }

    protected CommentViewModel createViewModel() {
        return new CommentViewModel();
    }

    @Override
    protected void init() {
        meCircleId = getIntent().getStringExtra("meCircle");
        initTitleBar("动态详情");
        // The fragment is added right away with only the id; the activity's own moment load runs
        // separately.
        addDetailFragment();
        ((CommentViewModel) getViewModel()).getMomentById(meCircleId)
                .subscribe(bean -> {
                    // A null result is ignored and leaves meCircleInfo as it was; a failed load
                    // only shows a toast.
                    if (bean != null) {
                        this.meCircleInfo = bean;
                    }
                }, throwable -> toast("加载失败"));
        StatisticManager.Instance().onEvent("Page_DynamicIn", "打开动态详情");
    }

    /**
     * 添加详情Fragment
     */
    private void addDetailFragment() {
        // With an empty or missing id no fragment is added, and the container stays empty.
        if (!TextUtils.isEmpty(meCircleId)) {
            CircleDetailFragment detailFragment = CircleDetailFragment
                    .newInstance(meCircleId);
            // commitAllowingStateLoss lets the add go through even after state has been saved, but
            // the fragment may be lost if the activity is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, detailFragment, CircleDetailFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_more:
                if(meCircleInfo==null) {
                    return ;
                }
                // All four items are built every time, but only the ones chosen below are added to
                // the menu.
                ArrayList<ButtonItem> buttons = new ArrayList<>();
                ButtonItem item_share = new ButtonItem("分享", () -> {
                    ShareDialog dialog = new ShareDialog(this);
                    dialog.setType(5);
                    dialog.setOnShareDialogItemClick(this);
                    dialog.show();
                });
                ButtonItem item_report = ButtonItemBuilder.createReportItem(this, "举报", meCircleInfo.getMe().getUid());
                ButtonItem item_private = new ButtonItem("设为私密动态", () -> {
                    ArrayList<ButtonItem> buttonses = new ArrayList<>();
                    // Privacy codes: 3 public, 2 followers only, 1 friends only, 0 only me. These
                    // match the labels bindPubPrivacy shows.
                    ButtonItem public_item = new ButtonItem("公开", () -> modifyPrivacy(meCircleInfo.id, 3));
                    ButtonItem all_attentioned = new ButtonItem("仅关注", () -> modifyPrivacy(meCircleInfo.id, 2));
                    ButtonItem only_frends = new ButtonItem("仅好友", () -> modifyPrivacy(meCircleInfo.id, 1));
                    ButtonItem only_myself = new ButtonItem("仅自己", () -> modifyPrivacy(meCircleInfo.id, 0));
                    buttonses.add(public_item);
                    buttonses.add(all_attentioned);
                    buttonses.add(only_frends);
                    buttonses.add(only_myself);
                    getDialogManager().showCommonPopupDialog(buttonses, "取消", false);
                });
                ButtonItem item_delete = new ButtonItem("删除", () -> {
                    // OK in the confirm dialog reaches deleteDynamic through
                    // CircleDetailDialogCallback.
                    getDialogManager().showOkCancelDialog("确认删除该动态？", true, new CircleDetailDialogCallback(this));
                });
                // Ownership is decided by comparing the poster's uid with the logged-in uid.
                boolean isMine = meCircleInfo.getMe().getUid()==AuthModel.get().getCurrentUid();
                // The user's own post is shareable only when its legality equals 2, while other
                // users' posts always are. Example: an own post with legality 1 gives a menu of
                // just privacy and delete.
                if (isMine){
                    if(meCircleInfo.getLegality()==2) {
                        buttons.add(item_share);
                    }
                }else {
                    buttons.add(item_share);
                }
                if (isMine){
                    buttons.add(item_private);
                    buttons.add(item_delete);
                }else {
                    buttons.add(item_report);
                }
                getDialogManager().showCommonPopupDialog(buttons, "取消", false);
                break;
        }
    }

    /**
     * Package-private so the inner callback class can call it. It closes the page only after the
     * delete succeeds.
     */
    final void deleteDynamic(){
        ((CommentViewModel) getViewModel()).deleteMoment(meCircleInfo.id)
                .subscribe(result -> {
                    toast("删除成功");
                    finish();
                }, throwable -> toast("删除失败"));
    }

    private void modifyPrivacy(String momentId,int privacy){
        ((CommentViewModel) getViewModel()).setMomentPrivacy(momentId,privacy)
                .subscribe(result -> {
                    toast("修改成功");
                }, throwable -> toast("修改失败"));
    }

    @Override
    public void onInAppSharingItemClick() {
        // 105 is the number onActivityResult later looks for.
        SelectFriendActivity.startForResult(this, 105);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        ShareModel.get().shareCircle(meCircleInfo, platform).subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when the returned intent's "type" extra equals 105; the
        // requestCode argument itself is not compared.
        if(resultCode == Activity.RESULT_OK&&(data.getIntExtra("type", 0) == 105)){
            String uid = data.getStringExtra("EXTRA_TARGET_UID");
            // The session type defaults to 1 when the picker returns none.
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            sendShareMessage(sessionType,uid,meCircleInfo);
        }
    }

    /**
     * Sends on the io scheduler and observes on the main thread. The subscribe has no handlers, so
     * success or failure of the send is not reported.
     */
    private void sendShareMessage(int sessionType,String uid,MeCircleBean circleInfo) {
        ShareCircleAttachment shareTopicAttachment = new ShareCircleAttachment();
        shareTopicAttachment.circleInfo = circleInfo;
        IMMessage message = MessageBuilder.createCustomMessage(uid, SessionType.get(sessionType), shareTopicAttachment);
        IMNetEaseManager.get().sendMessage(message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Holds its own reference to the activity and forwards OK to deleteDynamic; cancel does
     * nothing here.
     */
    private class CircleDetailDialogCallback implements ConfirmDialog.ConfirmCallback{

        private CircleDetailActivity activity;

        public CircleDetailDialogCallback(CircleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOk() {
            activity.deleteDynamic();
        }

        @Override
        public void onCancel() {

        }
    }
}
