/*
 * Turns the JSON text of a custom chat attachment into a typed MsgAttachment, and builds that same
 * JSON envelope for outgoing messages. parse reads two integers, "first" and "second", picks a
 * concrete CustomAttachment subclass from them through a large switch, then hands the optional
 * "data" object to that instance's parseData. packData writes an envelope with the same keys, so
 * its output can be read back by parse. The class holds no mutable state, only a log tag, so parse
 * and packData can be called in any order.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

/**
 * Implements MsgAttachmentParser, whose parse method receives the raw attachment string and
 * returns either the built object or null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    /**
     * Used only by the LogUtils call at the start of parse.
     */
    private static final String TAG = "CustomAttachParser";

    /**
     * Returns null when no branch matches, when a branch leaves attachment unset, or when an
     * exception is thrown before a type is chosen, so callers must handle a null result.
     */
    @Override
    public MsgAttachment parse(String json) {
        // Every incoming string is logged at error level before parsing, including strings that
        // later fail.
        LogUtils.e(TAG, json);
        // Starts as null, so any path that picks no type, and any exception raised before a
        // constructor runs, makes parse return null.
        CustomAttachment attachment = null;
        try {
            // JSON.parseObject throws on malformed text, which also ends in the catch block with a
            // null result.
            JSONObject obj = JSON.parseObject(json);
            // getInteger returns an Integer that is unboxed into int here, so a missing "first" or
            // "second" throws NullPointerException, which the catch below absorbs, and parse
            // returns null.
            int first = obj.getInteger("first");
            int second = obj.getInteger("second");
            // first selects a message family and second a subtype within it; some branches use
            // second only to pick a class, while others also pass it to the constructor.
            switch (first) {
                case 23: {
                    attachment = new SysMsgAttachment(second);//解析系统通知类消息的附件
                }
                break;
                // For first 3, second 34 or 37 builds AllGiftAttachment(3, 34) or
                // AllGiftAttachment(3, 37); any other second, such as 31, builds GiftAttachment(3,
                // 31).
                case 3:
                    if (second == 34 || second == 37) {//区分普通礼物消息和全服礼物消息
                        attachment = new AllGiftAttachment(first, second);
                    } else {
                        attachment = new GiftAttachment(first, second);
                    }
                    break;

                // Any second other than 201 is mapped to subtype 202, so a second of 203 still
                // builds RoomInfoAttachment(20, 202) and the value 203 is not kept.
                case 20:
                    if (second == 201) {
                        attachment = new RoomInfoAttachment(20, 201);
                    } else {
                        attachment = new RoomInfoAttachment(20, 202);
                    }
                    break;
                // Only 161 and 162 are handled; another second, such as 160, leaves attachment
                // null and parse returns null.
                case 16:
                    if (second == 162) {
                        attachment = new MagicAllMicAttachment();
                    } else if (second == 161) {
                        attachment = new MagicAttachment();
                    }
                    break;
                // Family 11 accepts every second, while family 50 below has separate classes for
                // 501 and 502 and returns null for any other second.
                case 11:
                    attachment = new RedPacketAttachment(first, second);
                    break;

                case 50:
                    if (second == 501) {
                        attachment = new RedPacket3Attachment(first, second);
                    } else if (second == 502) {
                        attachment = new OpenRedPacketAttachment();
                    }
                    break;

                case 13:
                    attachment = new LotteryAttachment(first, second);
                    break;

                // 514 is the one subtype with its own class; every other second, including unknown
                // ones, goes to PkAttachment, which receives second.
                case 51:
                    if (second == 514) {
                        attachment = new PkVoteAttachment();
                    } else {
                        attachment = new PkAttachment(second);
                    }
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;

                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;


                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;

                case 1:
                    attachment = new AuctionAttachment(first, second);
                    break;

                case 24:
                    attachment = new LevelUpAttachment(24, second);
                    break;

                // 535 picks GuestCardAttachment; other seconds reuse LevelUpAttachment with family
                // 53, so that class serves both family 24 and family 53.
                case 53:
                    if (second == 535) {
                        attachment = new GuestCardAttachment();
                    } else {
                        attachment = new LevelUpAttachment(53, second);
                    }
                    break;

                case 9:
                    attachment = new FaceAttachment(first, second);
                    break;

                // Family 25 shares FaceAttachment with family 9, and the family number is passed
                // in along with second.
                case 25:
                    attachment = new FaceAttachment(25, second);
                    break;

                case 27:
                    attachment = new MusicInfoAttachment(first, second);
                    break;

                case 60:
                    attachment = new EFTAttachment(first, second);
                    break;

                case 15:
                    attachment = new CarAttachment(first, second);
                    break;

                case 14:
                    attachment = new NobleAttachment(first, second);
                    break;

                case 2:
                    attachment = new RoomTipAttachment(first, second);
                    break;

                case 21:
                    if (second == 211) {
                        attachment = new LuckyMoneyAttachment();
                    } else if (second == 212) {
                        attachment = new LuckyMoneyTipsAttachment();
                    }
                    break;

                case 26:
                    // 267, 268 and 269 fall through to one class, and any second not listed, such
                    // as 270, becomes RoomBoxPrizeAttachment.
                    switch (second) {
                        case 265:
                            attachment = new RoomBoxGiftAttachment(first, second);
                            break;
                        case 266:
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case 267:
                        case 268:
                        case 269:
                            attachment = new RoomBoxCritAttachment(first, second);
                            break;
                        default:
                            attachment = new RoomBoxPrizeAttachment(first, second);
                            break;
                    }
                    break;
                // 482, 483 and 484 all build RoomCritAttachment, and 481 and 485 both build
                // RoomTurnTableAttachment, each receiving second; a second outside 481 to 486
                // leaves attachment null.
                case 48:
                    if (second == 482) {
                        attachment = new RoomCritAttachment(second);
                    } else if (second == 483) {
                        attachment = new RoomCritAttachment(second);
                    } else if (second == 484) {
                        attachment = new RoomCritAttachment(second);
                    } else if (second == 485) {
                        attachment = new RoomTurnTableAttachment(second);
                    } else if (second == 486) {
                        attachment = new RoomCritStopCountTimeAttachment(second);
                    } else if (second == 481) {
                        attachment = new RoomTurnTableAttachment(second);
                    }
                    break;

                // Only 181 and 182 build a RoomQueueMsgAttachment, the same class that family 8
                // uses for every second.
                case 18:
                    if (second == 181) {
                        attachment = new RoomQueueMsgAttachment(first, second);
                    } else if (second == 182) {
                        attachment = new RoomQueueMsgAttachment(first, second);
                    }
                    break;

                // Families 19, 42, 43 and 45 each accept a single second and leave attachment null
                // for any other value.
                case 19:
                    if (second == 191) {//奖励怪接收自定义消息
                        attachment = new MonsterAwardAttachment();
                    }
                    break;
                case 42:
                    if (second == 421) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                case 43:
                    if (second == 431) {
                        attachment = new LeaveModeAttachment();
                    }
                    break;
                case 54:
                    attachment = new NameplateAttachment(54, second);
                    break;
                case 12:
                    // This inner switch has no default, so a second other than 121, 122 or 123
                    // leaves attachment null; 121 and 123 share MultiGiftAttachment, which family
                    // 26 also uses for 266.
                    switch (second) {
                        case 121:
                        case 123:
                            attachment = new MultiGiftAttachment(first, second);
                            break;
                        case 122:
                            attachment = new MultiLuckyGiftAttachment(first, second);
                            break;
                    }
                    break;
                case 55:
                    attachment = new GiftPackageAttachment(55, second);
                    break;
                case 45:
                    //相亲房
                    if (second == 451) {
                        attachment = new BlindDateAttachment(second);
                    }
                    break;
                // 441, 442 and 443 share one class, which receives second; other values give null.
                case 44:
                    if (second == 441 || second == 442
                            || second == 443) {
                        attachment = new BoxCatActAttachment(second);
                    }
                    break;
                case 46:
                    attachment = new RoomSysMsgAttachment(first, second);
                    break;
                // 393, 395 and 396 have their own classes; every other second, such as 394,
                // becomes FCMsgCounterAttachment.
                case 39:
                    if (second == 393) {
                        attachment = new MomentAuditPassAttachment();
                    } else if (second == 395) {
                        attachment = new MomentGiftSendAttachment();
                    } else if (second == 396) {
                        attachment = new MomentCommentAttachment();
                    } else {
                        attachment = new FCMsgCounterAttachment();
                    }
                    break;
                // 381, 382 and 383 each map to a class that takes first and second; other seconds
                // give null.
                case 38:
                    if (second == 381) {
                        attachment = new SysMsgMengShengCommunityAttachment(first, second);
                    } else if (second == 382) {
                        attachment = new SysMsgMengShengTopicAttachment(first, second);
                    } else if (second == 383) {
                        attachment = new SysMsgMengShengH5Attachment(first, second);
                    }
                    break;
                // 281 reuses GiftAttachment with family 28; 283 and any other unlisted second
                // leave attachment null.
                case 28:
                    if (second == 281) {
                        attachment = new GiftAttachment(28, 281);
                    } else if (second == 282) {
                        attachment = new AitFriendsAttachment();
                    } else if (second == 284) {
                        attachment = new AitMeAttachment();
                    }
                    break;
                case 52:
                    if (second == 521) {
                        attachment = new HomeDynamicAttachment();
                    } else if (second == 522) {
                        attachment = new HomeGangUpAttachment();
                    }
                    break;
                case 22:
                    // 221 builds RoomInfoAttachment with family 22, so that class is built for
                    // both family 20 and family 22; a second outside 221 to 225 leaves attachment
                    // null.
                    switch (second) {
                        case 222:
                            attachment = new InAppSharingFamilyAttachment();
                            break;
                        case 223:
                            attachment = new InAppSharingTeamAttachment();
                            break;
                        case 224:
                            attachment = new InAppSharingVoiceAttachment();
                            break;
                        case 225:
                            attachment = new ShareCircleAttachment();
                            break;
                        case 221:
                            attachment = new RoomInfoAttachment(first, second);
                            break;
                    }
                    break;
                // An unknown family is only logged with both numbers and attachment stays null, so
                // each new message family needs its own case here.
                default:
                    LogUtil.e("未知MsgAttachment,请检查是否在CustomAttachParser中加入该消息的Parser方式!!first=" + first + "&&second=" + second);
                    break;
            }

            // When "data" is absent this is null, and it is passed to parseData unchanged. Every
            // attachment type chosen above must accept a null object.
            JSONObject data = obj.getJSONObject("data");
            if (attachment != null) {
                // If parseData throws, the attachment is already assigned, so parse still returns
                // it with only part of its data filled in.
                attachment.parseData(data);
            }
        } catch (Exception e) {
            // Any exception, from malformed JSON, a missing key or a failing parseData, is printed
            // and logged rather than thrown, so the caller sees only the return value.
            e.printStackTrace();
            LogUtil.e("解析出差" + e.getMessage());
        }

        return attachment;
    }

    /**
     * Builds the envelope that parse reads. For example, packData(3, 31, null) gives an object
     * with first 3 and second 31 and no "data" key, so parse hands parseData a null.
     */
    public static String packData(int first, int second, JSONObject data) {
        // The keys match those parse reads, so parse(packData(24, 241, d)) builds
        // LevelUpAttachment(24, 241) and passes an object with d's contents to its parseData.
        JSONObject object = new JSONObject();
        object.put("first", first);
        object.put("second", second);
        if (data != null) {
            object.put("data", data);
        }

        // parse looks keys up by name, so the key order in this string does not matter.
        return object.toJSONString();
    }
}
