/*
 * Receives a LinkedME deep link, stores its parameters in LinkedModel and routes to a room or
 * moment page, logging in first when needed. onCreate reads the "lmLinkProperties" extra, copies
 * selected control params into a LinkedInfo and calls checkLoginAndRoute; without link data it
 * finishes at once. With a logged-in uid it routes immediately. Otherwise it tries autoLogin,
 * after which either a LoginEvent routes or a login-required or HTTP error opens LoginActivity.
 * The stored info is cleared only when a route is taken, so links that match no route stay in
 * LinkedModel.
 */
package com.dratavan.cutesound;

import android.os.Bundle;
import android.util.Log;

import com.microquation.linkedme.android.util.LinkProperties;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.mellador.siyu.circle.activity.CircleDetailActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class MiddleActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets a LoginEvent posted while autoLogin runs reach onLoginEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                Log.i("LinkedME-Demo", "Channel " + linkProperties.getChannel());
                Log.i("LinkedME-Demo", "control params " + linkProperties.getControlParams());
                Log.i("LinkedME-Demo", "link(深度链接) " + linkProperties.getLMLink());
                Log.i("LinkedME-Demo", "是否为新安装 " + linkProperties.isLMNewUser());
                HashMap<String, String>controlParams = linkProperties.getControlParams();
                LinkedInfo info=new LinkedInfo();
                info.setNewUser(linkProperties.isLMNewUser());
                String roomUid = controlParams.get("roomUid");
                String momentId = controlParams.get("momentId");
                String uid = controlParams.get("uid");
                String linkedmeChannel = controlParams.get("linkedmeChannel");
                String type=controlParams.get("type");
                Log.i("LinkedME-Demo", "类型type "+ type);
                // Keys missing from the control params give null and leave the matching LinkedInfo
                // field unset.
                if (roomUid!=null){
                    info.setRoomUid(roomUid);

                }
                if (uid!=null) {
                    info.setUid(uid);
                }
                if(type!=null){
                    info.setType(type);
                }
                if (momentId!=null){
                    info.setMomentId(momentId);
                }
                LogUtil.e(info.toString());
                // Kept in the LinkedModel singleton because routing may happen later, in
                // onLoginEvent, after this method returns.
                LinkedModel.get().setLinkedInfo(info);
                //先检查登录，再进行路由
                checkLoginAndRoute();
                return;
            }
        }
        // Runs when no link data was present, so this activity never stays on screen.
        finish();
    }




    private void checkLoginAndRoute() {
        // A current uid above 0 counts as logged in.
        if (AuthModel.get().getCurrentUid()>0){
            routeLinkedInfo(LinkedModel.get().getLinkedInfo());
            finish();
        }else {
            // The success callback does nothing; routing after a successful login relies on a
            // LoginEvent reaching onLoginEvent.
            AuthModel.get().autoLogin()
                    .doOnError(error->{
                        // A NeedLoginExeption or HttpException sends the user to the login screen;
                        // any other error shows its message and closes this screen, leaving the
                        // LinkedInfo stored.
                        if (error instanceof NeedLoginExeption || error instanceof HttpException){
                            gotoLogin();
                        }else {
                            toast(error.getMessage());
                            finish();
                        }
                    })
                    .subscribe(ignored -> {}, error -> {});
        }
    }

    /**
     * 用于判断跳转部分
     *
     * @param linkedInfo 需要跳转的对象
     */
    private void routeLinkedInfo(LinkedInfo linkedInfo) {
        // The room route needs type "2" and a non-empty roomUid, and the moment route needs type
        // "5" and a non-empty momentId; any other combination opens nothing.
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getRoomUid())&&"2".equals(linkedInfo.getType())) {
            //跳转房间
            Log.i("LinkedME-Demo", "LinkedME-Demo: " + " 跳转到房间");
            // A roomUid that is not a decimal number is logged and no room is opened.
            try {
                AVRoomActivity.start(this, Long.valueOf(linkedInfo.getRoomUid()));
            } catch (NumberFormatException e) {
                Log.e("LinkedME-Demo", "invalid roomUid " + linkedInfo.getRoomUid());
            }
            // Cleared even when roomUid failed to parse, so a bad link is not routed again.
            LinkedModel.get().setLinkedInfo(null);
        }else if (linkedInfo!=null && !StringUtil.isEmpty(linkedInfo.getMomentId())&&"5".equals(linkedInfo.getType())){
            Log.i("LinkedME-Demo", "LinkedME-Demo: " + " 跳转到动态页面");
            CircleDetailActivity.start(this,linkedInfo.getMomentId());
            LinkedModel.get().setLinkedInfo(null);
        }
    }

    /**
     * Finishing here leads to onDestroy unregistering from EventBus, so this class does not route
     * after a manual login; the LinkedInfo stays in LinkedModel.
     */
    public void gotoLogin() {
        LogUtil.e("onNeedLogin");
        LoginActivity.start(this);
        finish();
    }

    /**
     * Delivered on the main thread because routing starts activities and finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        Logger.i("MiddleActivity", "用户登录成功后....");
        //登录成功后检查跳转信息
        routeLinkedInfo(LinkedModel.get().getLinkedInfo());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
