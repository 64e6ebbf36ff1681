/*
 * Opens a GiftDialog aimed at the chat partner, whose account LongUtils.toLong turns into a uid.
 * The single-target send callback sends a personal gift to that uid.
 */
package com.dratavan.cutesound.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

/** The chat's gift button: the gift list for the chat partner; a picked gift is sent to them. */
public class GiftAction extends BaseAction {

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        GiftDialog dialog = new GiftDialog(getActivity(), LongUtils.toLong(getAccount()), false);
        dialog.setGiftDialogListener(new GiftDialog.GiftDialogListener() {
            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemberInfos, int giftNum, String currency, boolean isPickGift) {
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, String currency, boolean isPickGift) {
                // The dialog's gift count and isPickGift flag are passed on to sendPersonalGift
                // unchanged.
                GiftModel.get().sendPersonalGift(targetUid, giftInfo.getGiftId(), giftNum, isPickGift)
                        .subscribe((info, e) -> {
                            // On error the toast shows and the dialog stays open so the user can
                            // try again; only a success dismisses it.
                            if (e != null) {
                                ToastUtils.show(e.getMessage());
                            } else {
                                dialog.dismiss();
                            }
                        });
            }
        });
        dialog.show();
    }
}
