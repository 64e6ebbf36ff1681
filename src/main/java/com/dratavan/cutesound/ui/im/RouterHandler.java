/*
 * Turns a numeric jump type and a string jumpId into navigation: each case starts an activity,
 * shows the gold box, finishes the caller, or shows a toast for unknown types. handle serves one
 * set of type codes and bannerSkip a separate, smaller set, so the same number can mean different
 * targets in each. Some cases read jumpId as a number, others pass it through as a string, and
 * some ignore it. Phone-binding checks either wait on an asynchronous model call or read the
 * cached login user, so some targets open only after a callback fires.
 */
package com.dratavan.cutesound.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.goldbox.BoxSwitchUtils;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.family.view.activity.FamilyCurrencyActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.setting.VerifyPhoneActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.withdraw.BinderAlipayActivity;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class RouterHandler {

    /**
     * Keeps no state; the caller's context is used for every start call, including those made
     * later from asynchronous callbacks.
     */
    public static void handle(Context context, int type, String jumpId) {
        switch (type) {
            case 5:
                MyWalletActivity.start(context);
                break;
            // Types 3 and 4 both open the wallet through PageNavigator, while type 5 starts
            // MyWalletActivity directly.
            case 3:
                PageNavigator.openWallet(context);
                break;
            case 20://邀请页
                // jumpId must parse as a number here; its int value is handed to the recommend
                // screen.
                MyRecommendActivity.start(context, LongUtils.toInteger(jumpId).intValue());
                break;
            case 4:
                PageNavigator.openWallet(context);
                break;
            case 15:
                PublicChatHallHomeActivity.start(context);
                break;
            case 17:
                // Nothing opens until the bind-phone query finishes: success opens phone
                // verification, and any error, whatever its cause, is treated as not bound and
                // opens phone binding.
                AuthModel.get().isBindPhone().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        context.startActivity(new Intent(context, BinderPhoneActivity.class));
                    }
                });
                break;
            case 16:
                // Fetches the current user's withdraw info first; a null result or any error
                // leaves the user where they are, with no message.
                WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid()).subscribe(withdrawInfo -> {
                    if (null != withdrawInfo) {
                        // The phone check reads the cached login user, not a fresh query; when
                        // bound, the fetched withdraw info goes along as a serializable extra
                        // under "withdrawInfo".
                        if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                            Intent intent = new Intent(context, BinderAlipayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("withdrawInfo", withdrawInfo);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, BinderPhoneActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }, throwable -> {
                });
                break;
            case 18:
                // Same cached check as type 16, but run synchronously: the pay-password screen
                // opens only with a bound phone, otherwise phone binding opens instead.
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    ModifyPwdActivity.start(context, ModifyPwdActivity.PAY_PWD);
                } else {
                    Intent intent = new Intent(context, BinderPhoneActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 6: {
                PageNavigator.openPersonalHomepage(context, LongUtils.toLong(jumpId));
                break;
            }
            case 21: {
                new GoldBoxActivity(context, true).show();
                break;
            }
            case 1:
                AVRoomActivity.start(context, LongUtils.toLong(jumpId));
                break;
            case 31:
                PageNavigator.openUserInfoModify(context, AuthModel.get().getCurrentUid());
                break;
            case 2:
                CommonWebViewActivity.start(context, jumpId);
                break;
            case 23:
            case 24:
                // Types 23 and 24 close the calling screen; from a non-Activity context they do
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            //jumpId 0 opens the store, otherwise the user's own items
            case 7: {   //用户头饰
                // For example jumpId "0" opens the store for the current uid, while "5" opens the
                // user's own items with category 0.
                if (LongUtils.toInteger(jumpId).intValue() == 0) {
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid());
                } else {
                    MyDecorationActivity.start(context, 0);
                }
                break;
            }
            case 8: {   //坐骑
                if (LongUtils.toInteger(jumpId).intValue() == 0) {
                    // The 0, 1 or 2 passed to both screens selects the same category per case, so
                    // the store and owned-item views stay aligned; type 7 relies on the
                    // two-argument store overload.
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid(), 1);
                } else {
                    MyDecorationActivity.start(context, 1);
                }
                break;
            }
            case 12: {  //聊天气泡
                if (LongUtils.toInteger(jumpId).intValue() == 0) {
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid(), 2);
                } else {
                    MyDecorationActivity.start(context, 2);
                }
                break;
            }
            case 10:
                FamilyHomeActivity.start(context, jumpId);
                break;
            case 11:
                NimTeamMessageActivity.start(context, jumpId);
                break;
            case 9:
                FamilyCurrencyActivity.start(context);
                break;
            // Unknown types show a toast telling the user to upgrade the app.
            default:
                ToastUtils.show("不支持的跳转类型，请升级app再试~");
                break;
        }
    }

    /**
     * Banner click dispatcher with its own type numbering, separate from handle's.
     */
    public static void bannerSkip(Context context, int type, String jumpId) {
        switch (type) {
            case 1: {
                // For type 1, jumpId is compared as text: "1" opens the gold box and "2" the
                // invite award screen; any other value does nothing.
                if ("1".equals(jumpId)) {
                    // The box is gated first; when unavailable a level-too-low toast is shown and
                    // the method returns before opening anything.
                    if (BoxSwitchUtils.isBoxUnavailable()) {
                        ToastUtils.show("等级不足,暂时无法使用此功能哦~~");
                        return;
                    }
                    new GoldBoxActivity(context, true).show();
                } else if ("2".equals(jumpId)) {
                    InviteAwardActivity.start(context);
                }
                break;
            }
            case 2: {
                // Type 2 parses jumpId as a room id, while type 3 passes it unchanged to the web
                // view.
                AVRoomActivity.start(context, LongUtils.toLong(jumpId));
                break;
            }
            case 3: {
                CommonWebViewActivity.start(context, jumpId);
                break;
            }
            // Type 4 is accepted but navigates nowhere, so it also avoids the upgrade toast below.
            case 4:
                break;
            default:
                ToastUtils.show("不支持跳转类型，请升级app");
                break;
        }
    }
}
