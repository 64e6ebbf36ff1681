/*
 * Gives the recent-contacts list its behaviour for unread counts, item clicks and message
 * previews. The isInRoom flag is fixed at construction and switches the actions between two modes.
 * Outside a room, unread changes are broadcast and taps open the regular chat screens. Inside a
 * room, counts are not posted and taps open the room variants. getDigestOfAttachment turns custom
 * attachments into short preview strings by their first and second type codes, and voice messages
 * get a fixed label.
 */
package com.dratavan.cutesound.ui.im;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.team.view.NimTeamRoomMessageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentAuditPassAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentCommentAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentGiftSendAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class HoomMsgRecntCallback implements RecentContactsCallback {
    /**
     * The context is used only to launch chat activities on click.
     */
    private Context mContext;
    private boolean isInRoom;

    public HoomMsgRecntCallback(Context context, boolean isInRoom) {
        mContext = context;
        this.isInRoom = isInRoom;
    }

    @Override
    public void onUnreadCountChange(int unreadCount) {
        // Inside a room the count is not posted, so EventBus subscribers to UnreadCountChangeEvent
        // hear only about changes from the non-room list.
        if (!isInRoom){
            EventBus.getDefault().post(new UnreadCountChangeEvent(unreadCount));
        }
    }

    @Override
    public void onItemClick(RecentContact recent) {
        // Team and P2P sessions each open a room or non-room screen for the contact id. Any other
        // session type does nothing on click.
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            if (isInRoom){
                NimTeamRoomMessageActivity.start(mContext, recent.getContactId());
            }else {
                NimTeamMessageActivity.start(mContext, recent.getContactId());
            }
        } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
            if (isInRoom){
                NimRoomP2PMessageActivity.start(mContext,recent.getContactId());
            }else {
                NimP2PMessageActivity.start(mContext, recent.getContactId());
            }
        }
    }

    @Override
    public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
        // Each branch keys on getFirst(), some also on getSecond(), and then casts the attachment
        // to the matching subclass. Each cast assumes that the type code and the attachment class
        // agree.
        if (attachment instanceof CustomAttachment) {
            CustomAttachment customAttachment = (CustomAttachment) attachment;
            // Code 6 is checked on its own before the main chain and returns a fixed notice.
            if (customAttachment.getFirst() == 6) {
                return "您关注的TA上线啦，快去围观吧~~~";
            }
            if (customAttachment.getFirst() == 3) {
                return "[礼物]";
            } else if (customAttachment.getFirst() == 60) {
                return "[玩币红包]";
            } else if (customAttachment.getFirst() == 10) {
                return ((NoticeAttachment) attachment).getTitle();
            } else if (customAttachment.getFirst() == 11) {
                    return "您收到一个" + ((RedPacketAttachment) attachment).getRedPacketInfo().getPacketName() + "红包哦!";
            } else if (customAttachment.getFirst() == 13) {
                return "恭喜您，获得抽奖机会";
            } else if (customAttachment.getFirst() == 19) {
                return ((MonsterAwardAttachment) attachment).title;
            }else if (customAttachment.getFirst() == 15) {
                return ((CarAttachment) attachment).msg;
            }
            else if (customAttachment.getFirst() == 24) {
                return "升级消息";
            } else if (customAttachment.getFirst() == 22) {
                // Sharing messages pick a label by their second code. For example, second code 224
                // gives its own bracketed label, and any unlisted second code gets the generic
                // sharing label.
                switch (customAttachment.getSecond()) {
                    case 221:
                        return  "[分享房间]";
                    case 222:
                        return  "[分享家族]";
                    case 223:
                        return  "[分享群组]";
                    case 224:
                        return  "[分享声音]";
                    default:
                        return  "[您收到一条分享消息]";
                }
            } else if (customAttachment.getFirst() == 21) {
                // This switch has no default case. A code-21 attachment whose second code is
                // neither 211 nor 212 leaves the switch and reaches the final null return.
                switch (customAttachment.getSecond()) {
                    case 211:
                        return  "[您收到了一个群红包]";
                    case 212:
                        LuckyMoneyTipsAttachment luckyMoneyTipsAttachment = (LuckyMoneyTipsAttachment) attachment;
                        // Both uids are compared as strings: the current uid and the sender uid
                        // are converted with String.valueOf, and the receiver uid is already a
                        // string. The sender check comes first, so a user who is both sender and
                        // receiver sees the sender wording with the receiver's nickname.
                        String myUid = String.valueOf(AuthModel.get().getCurrentUid());
                        LuckyMoneyInfo luckyMoneyInfo = luckyMoneyTipsAttachment.getLuckyMoneyInfo();
                        String redPacketSenderUid = String.valueOf(luckyMoneyInfo.getSenderUid());
                        String redPacketReceiverUid = luckyMoneyInfo.getReceiveUid();
                        if (Objects.equals(myUid, redPacketSenderUid)) {
                            return  "[" + luckyMoneyInfo.getReceiveNick() + "领取了你的红包]";
                        } else if (Objects.equals(myUid, redPacketReceiverUid)) {
                            return "[你领取了" + luckyMoneyInfo.getNick() + "的红包]";
                        } else {
                            return "[" + luckyMoneyInfo.getReceiveNick() + "领取了" + luckyMoneyInfo.getNick() + "的红包]";
                        }
                }
            } else if (customAttachment.getFirst() == 23) {
                return  "[您收到一条系统消息]";
            } else if (customAttachment.getFirst() == 38) {
                // Only second codes 381, 382 and 383 produce a title. Any other second code under
                // 38 falls through to the null return.
                if (customAttachment.getSecond() == 381) {
                    return ((SysMsgMengShengCommunityAttachment) attachment).title;
                } else if (customAttachment.getSecond() == 382) {
                    return ((SysMsgMengShengTopicAttachment) attachment).title;
                } else if (customAttachment.getSecond() == 383) {
                    return ((SysMsgMengShengH5Attachment) attachment).title;
                }
            }else if (customAttachment.getFirst() == 28) {
                // Second code 284 shows the content of the mention directly. Every other code
                // under 28 gets a generic label.
                switch (customAttachment.getSecond()) {
                    case 284:
                        return ((AitMeAttachment) customAttachment).getAitMeInfo().getContent();
                    default:
                        return  "[您收到一条公聊大厅相关消息]";
                }
            }else if (customAttachment.getFirst() == 50) {
                return "[您收到一个全服红包]";
            }else if (customAttachment.getFirst() == 39) {
                // For 393, 395 and 396 the preview is the message text from the attachment's bean.
                // A fixed label replaces that text when it is null or empty, and other second
                // codes reach the null return.
                if (customAttachment.getSecond() == 393) {
                    String msg = ((MomentAuditPassAttachment) customAttachment).getMomentPassBean().getMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = "[您关注的TA发布了一条新动态]";
                    }
                    return  msg;
                }else if (customAttachment.getSecond() == 395) {
                    String msg = ((MomentGiftSendAttachment) customAttachment).getMomentMsgBean().getMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = "[TA打赏了你的动态]";
                    }
                    return  msg;
                }else if (customAttachment.getSecond() == 396) {
                    String msg =((MomentCommentAttachment) customAttachment).getMomentMsgBean().getMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = "[TA评论了你的动态]";
                    }
                    return  msg;
                }
            }else if (customAttachment.getFirst() == 55) {
                return "[礼包消息]";
            }
        } else if (attachment instanceof AudioAttachment) {
            return "[语音]";

        }
        // Null is returned for any attachment not matched above, including unhandled custom codes.
        return null;
    }


    @Override
    public String getDigestOfTipMsg(RecentContact recent) {
        return null;
    }

    @Override
    public void onRecentContactsLoaded() {
    }
}
