/*
 * Static helpers that open the app's screens from a Context or Activity, keeping intent building
 * in one place. Most build an explicit Intent and add any extras the target needs. The help and
 * contact-us pages open CommonWebViewActivity on URLs taken from UriProvider. Only openModifyInfo
 * launches for a result, so the caller's onActivityResult receives the answer under reqCode.
 */
package com.dratavan.cutesound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.ui.login.AddUserInfoActivity;
import com.dratavan.cutesound.ui.login.ForgetPswActivity;
import com.dratavan.cutesound.ui.login.ModifyInfoActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.cutesound.ui.user.UserModifyPhotosActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.UriProvider;

public class PageNavigator {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added by these helpers, so the Context passed in should be an
     * Activity.
     */
    public static void openSettings(Context context){
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openForgetPassword(Context context){
        context.startActivity(new Intent(context, ForgetPswActivity.class));
    }

    public static void openAddUserInfo(Context context){
        context.startActivity(new Intent(context, AddUserInfoActivity.class));
    }

    public static void openUserInfoModify(Context context, long uid){
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        // The uid travels as a long under "userId", and the receiving screen must read it back as
        // a long.
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    public static void openWallet(Context context){
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    public static void openHelp(Context context){
        CommonWebViewActivity.start(context, UriProvider.getHelp());
    }

    public static void openPersonalHomepage(Context context, long uid){
        Intent intent = new Intent(context, PersonalHomepageActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * The caller gets the outcome in onActivityResult, matched by reqCode; the title is passed
     * under "title".
     */
    public static void openModifyInfo(Activity activity, int reqCode, String title) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Takes an Activity but launches with plain startActivity, so no result comes back.
     */
    public static void openModifyPhotos(Activity activity, long userId) {
        Intent intent = new Intent(activity, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void openContactUs(Context context) {
        CommonWebViewActivity.start(context, UriProvider.contactUs());
    }
}
