/*
 * Shares several kinds of content (H5 pages, topics, moments, voice rooms, family invites and
 * voice works) to ShareSDK platforms and reports some successful shares to the server. Each share
 * method returns a Single whose work runs only on subscription. It fills a Platform.ShareParams,
 * builds a web-page URL tagged with the current user's uid, sets a listener on the given platform
 * and calls share. The listener turns completion into the MSG.success value, and errors or cancels
 * into a Throwable carrying an MSG text. Some completions also send fire-and-forget POSTs through
 * the shared Api proxy, and room shares post a tip message into the current chat room.
 */
package com.dratavan.xchat_android_core.share;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.config.HostConfig;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ShareRedPacketResult;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShareModel extends BaseModel implements IShareModel {

    /**
     * Retrofit proxy for the nested Api interface, created once per instance and shared by
     * reportShare and reportShareVoiceData.
     */
    private final Api api = RxNet.create(Api.class);
    /**
     * Base host for the share URLs built in every share method except shareH5, which uses the
     * page's own showUrl. It starts as HostConfig.WEB_HOST and may be replaced once, in the
     * constructor.
     */
    private String shareHost = HostConfig.WEB_HOST;

    /**
     * Reads the cached init info only here, so a web host name that arrives later is not picked up
     * by this instance. If the init info is null or its host name is empty, the HostConfig default
     * stays.
     */
    private ShareModel() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo != null && !TextUtils.isEmpty(initInfo.getWebHostName())) {
            shareHost = initInfo.getWebHostName();
        }
    }

    /**
     * Returns the holder's instance. The first call runs the constructor, so whatever init info is
     * cached at that moment fixes shareHost for the life of the process.
     */
    public static ShareModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Same as the three-argument version with isHttps false, so the image URL is used unchanged.
     */
    @Override
    public Single<String> shareH5(final WebJsBeanInfo.DataBean webViewInfo, final Platform platform) {

        return shareH5(webViewInfo, platform, false);
    }

    /**
     * 第三个参数 isHttps:布尔值 是否采用https 中
     */
    @Override
    public Single<String> shareH5(final WebJsBeanInfo.DataBean webViewInfo, final Platform platform, boolean isHttps) {
        // Each subscription builds fresh share params and sets a new listener on the platform. The
        // Single ends only when one of the listener callbacks fires.
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        // A null webViewInfo or platform fails at once with MSG.failed, and the
                        // platform is never contacted.
                        if (webViewInfo != null && platform != null) {
                            LogUtil.e(webViewInfo.toString());
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setText(webViewInfo.getDesc());
                            sp.setTitle(webViewInfo.getTitle());
                            if (isHttps) {//判断是否使用https
                                sp.setImageUrl(webViewInfo.getImgUrl().replace("http:", "https:"));
                            } else {
                                sp.setImageUrl(webViewInfo.getImgUrl());
                            }
                            String shareUrl = webViewInfo.getShowUrl();
                            String shareContent = "shareUid="
                                    + String.valueOf(AuthModel.get().getCurrentUid());
                            if (shareUrl.contains("?")) {
                                if (shareUrl.endsWith("?")) {
                                    shareUrl += shareContent;
                                } else {
                                    shareUrl += "&" + shareContent;
                                }
                            } else {
                                shareUrl += "?" + shareContent;
                            }
                            // The page description doubles as the site text. The same uid-tagged
                            // URL goes into the site, title and main URL fields.
                            sp.setSite(webViewInfo.getDesc());
                            sp.setSiteUrl(shareUrl);
                            sp.setTitleUrl(shareUrl);
                            sp.setUrl(shareUrl);
                            sp.setShareType(Platform.SHARE_WEBPAGE);

                            platform.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i,
                                                       HashMap<String, Object> hashMap) {
                                    // The URL reported to the server comes from getLink, not the
                                    // showUrl that was shared. shareUid is appended only when the
                                    // link has no "?" at all, so a link with a query is reported
                                    // as-is and a null link is passed on as null.
                                    String link = webViewInfo.getLink();
                                    if(link != null && !link.contains("?")){
                                        link +="?shareUid="
                                                + String.valueOf(AuthModel.get().getCurrentUid());
                                    }
                                    // Picks sharePageId 888 only when both the lottery activity
                                    // page URI and this page's showUrl contain
                                    // "modules/userDraw/". Every other page reports 1. For
                                    // example, a showUrl ending in "modules/userDraw/index.html"
                                    // gives 888 when the lottery page path matches too.
                                    if (UriProvider.getLotteryActivityPage().contains("modules/userDraw/") && webViewInfo.getShowUrl() != null && webViewInfo.getShowUrl().contains("modules/userDraw/")) {
                                        reportShare(null, 888, platform, link);
                                    } else {
                                        reportShare(null, 1, platform, link);
                                    }

                                    // Success is emitted right after the report request starts.
                                    // reportShare does not wait for the server.
                                    emitter.onSuccess(MSG.success);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    // Error and cancel both end the Single with an error.
                                    // Subscribers tell them apart only by the message, MSG.failed
                                    // or MSG.cancel. The platform's own throwable and code are not
                                    // passed on.
                                    emitter.onError(new Throwable(MSG.failed));
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    emitter.onError(new Throwable(MSG.cancel));
                                }
                            });
                            // Hands the params to ShareSDK. The outcome comes back only through
                            // the listener set just above, so the listener must be set before this
                            // call.
                            platform.share(sp);
                        } else {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                    }
                });
    }

    /**
     * Shares a circle topic as a web page. The title wraps the topic text in '#', so "music"
     * becomes "#music#". Unlike shareH5, completion emits success without reporting to the server.
     */
    public Single<String> shareTopic(final DynamicTopicSquareBean.NoRankBean noRankBean, final Platform platform) {
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        if (noRankBean != null && platform != null) {
                            LogUtil.e(noRankBean.toString());
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("#" + noRankBean.getText() + "#");
                            String shareText = "这个话题很有趣，一定要打开看看";
                            if (shareText != null && !TextUtils.isEmpty(shareText)) {
                                sp.setText(shareText);
                            } else {
                                sp.setText(" ");
                            }

                            // The image URL is set only when the topic has a non-empty cover.
                            // Otherwise the share carries no image.
                            String cover = "";
                            String shareImg = noRankBean.getCover();
                            if (shareImg != null && !TextUtils.isEmpty(shareImg)) {
                                cover = shareImg;
                            }
                            if (cover != null && !TextUtils.isEmpty(cover)) {
                                sp.setImageUrl(cover);
                            }
                            String shareUrl = shareHost + "/youni/app/share/topic/?id=" + noRankBean.getId();
                            String shareContent = "shareUid="
                                    + String.valueOf(AuthModel.get().getCurrentUid());
                            if (shareUrl.contains("?")) {
                                if (shareUrl.endsWith("?")) {
                                    shareUrl += shareContent;
                                } else {
                                    shareUrl += "&" + shareContent;
                                }
                            } else {
                                shareUrl += "?" + shareContent;
                            }
                            // The raw topic text is used as the site text, without the '#'
                            // wrapping used in the title.
                            sp.setSite(noRankBean.getText());
                            sp.setSiteUrl(shareUrl);
                            sp.setTitleUrl(shareUrl);
                            sp.setUrl(shareUrl);
                            sp.setShareType(Platform.SHARE_WEBPAGE);

                            // Completion only emits success. Nothing is reported to the server for
                            // topic shares.
                            platform.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i,
                                                       HashMap<String, Object> hashMap) {


                                    emitter.onSuccess(MSG.success);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    emitter.onError(new Throwable(MSG.failed));
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    emitter.onError(new Throwable(MSG.cancel));
                                }
                            });
                            platform.share(sp);
                        } else {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                    }
                });
    }

    /**
     * Shares a user's moment. getMe() is dereferenced for the nick and, when needed, the avatar.
     * An exception thrown inside subscribe reaches the subscriber as an error through
     * Single.create, so a moment without its owner fails instead of sharing.
     */
    public Single<String> shareCircle(final MeCircleBean meCircleBean, final Platform platform) {
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        if (meCircleBean != null && platform != null) {
                            LogUtil.e(meCircleBean.toString());
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(meCircleBean.getMe().getNick() + "的动态");
                            // Null or empty moment text becomes a single space, so the text field
                            // is never empty.
                            String shareText = meCircleBean.getText();
                            if (shareText != null && !TextUtils.isEmpty(shareText)) {
                                sp.setText(shareText);
                            } else {
                                sp.setText(" ");
                            }
                            // Picks the image in this order: video cover, then first attachment
                            // URL, then the owner's avatar. The empty branch keeps a non-empty
                            // video cover. For example, a photo moment without video uses its
                            // first attachment.
                            String cover = meCircleBean.getVideoCover();
                            if (cover != null && !TextUtils.isEmpty(cover)) {

                            } else {
                                if (meCircleBean.getAttachmentsUrl() != null
                                        && !CollectionUtils.isEmpty(meCircleBean.getAttachmentsUrl())) {
                                    cover = meCircleBean.getAttachmentsUrl().get(0);
                                } else {
                                    cover = meCircleBean.getMe().getAvatar();
                                }
                            }
                            sp.setImageUrl(cover);
                            String shareUrl =
                                    shareHost + "/youni/app/share/moment/?momentId=" + meCircleBean.getId();
                            String shareContent = "shareUid="
                                    + String.valueOf(AuthModel.get().getCurrentUid());
                            if (shareUrl.contains("?")) {
                                if (shareUrl.endsWith("?")) {
                                    shareUrl += shareContent;
                                } else {
                                    shareUrl += "&" + shareContent;
                                }
                            } else {
                                shareUrl += "?" + shareContent;
                            }
                            // The site field gets the raw moment text, which may be null or empty.
                            // The body text above is guaranteed non-empty.
                            sp.setSite(meCircleBean.getText());
                            sp.setSiteUrl(shareUrl);
                            sp.setTitleUrl(shareUrl);
                            sp.setUrl(shareUrl);
                            sp.setShareType(Platform.SHARE_WEBPAGE);

                            platform.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i,
                                                       HashMap<String, Object> hashMap) {


                                    emitter.onSuccess(MSG.success);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    emitter.onError(new Throwable(MSG.failed));
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    emitter.onError(new Throwable(MSG.cancel));
                                }
                            });
                            platform.share(sp);
                        } else {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                    }
                });
    }

    /**
     * Same as the four-argument version with isHttps false.
     */
    @Override
    public Single<String> shareRoom(final Platform platform, final long roomUid, final String roomTitle) {
        return shareRoom(platform, roomUid, roomTitle, false);
    }

    /**
     * 第四个参数 isHttps:布尔值 是否采用https 中
     */
    @Override
    public Single<String> shareRoom(final Platform platform, final long roomUid, final String roomTitle, boolean isHttps) {
        // The room owner is looked up only in the local user cache. If that user is not cached, or
        // the platform is null, the Single fails with MSG.failed without fetching anything.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                final UserInfo roomUser = UserModel.get().getCacheUserInfoByUid(roomUid);
                if (roomUser != null && platform != null) {
                    final Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("有你就一起玩，汇集1000万年轻人的语音娱乐社区");
                    sp.setTitle("邀请你一起来连麦");
                    // Same "http:" to "https:" rewrite as in shareH5, applied here to the owner's
                    // avatar.
                    if (isHttps) {//判断是否使用https
                        sp.setImageUrl(roomUser.getAvatar().replace("http:", "https:"));
                    } else {
                        sp.setImageUrl(roomUser.getAvatar());
                    }
                    // The URL is assembled directly, without the separator check used elsewhere.
                    // With uid 42 and roomUid 1001 it ends in
                    // "/youni/app/share/room/?shareUid=42&roomUid=1001". It is final because the
                    // completion callback reports it.
                    final String shareUrl = shareHost + "/youni/app/share/room/?shareUid=" + String.valueOf(AuthModel.get().getCurrentUid()) + "&roomUid=" + String.valueOf(roomUid);
                    LogUtil.e(shareUrl + "===");
                    // The owner's nick, the slogan and the room title are joined with no
                    // separator.
                    sp.setSite(roomUser.getNick() + "有你就一起玩，汇集1000万年轻人的语音娱乐社区" + roomTitle);
                    sp.setSiteUrl(shareUrl);
                    sp.setTitleUrl(shareUrl);
                    sp.setUrl(shareUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // On completion the order is: post a tip into the current chat room,
                            // start the server report with roomUid as target and page id 1, then
                            // emit success.
                            sendShareRoomTipMsg(roomUid);
                            reportShare(String.valueOf(roomUid), 1, platform, shareUrl);
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));

                        }
                    });
                    platform.share(sp);
                } else {
                    emitter.onError(new Throwable(MSG.failed));
                }
            }
        });
    }

    /**
     * Retrofit endpoints. Both are POSTs that carry every value as a query parameter, including
     * the auth ticket.
     */
    interface Api {

        @POST("/usershare/save")
        Single<ShareRedPacketResult> getShareRedPacket(@Query("uid") String uid,
                                                  @Query("targetUid") String targetUid,
                                                  @Query("shareType") String shareType,
                                                  @Query("sharePageId") String sharePageId,
                                                  @Query("shareUrl") String shareUrl,
                                                  @Query("ticket") String ticket);

        @POST("/works/share")
        Single<ServiceResult<Object>> reportShareVoiceData(@Query("uid") long uid,
                                                      @Query("worksId") String worksId,
                                                      @Query("ticket") String ticket,
                                                      @Query("platform") int platform);
    }

    /**
     * Maps the platform name to a shareType code: Wechat 1, WechatMoments 2, QQ 3, QZone 4, and 0
     * for any other platform. This numbering differs from reportShareVoiceData, where QQ is 2 and
     * Moments is 3. A null shareTargetUid is passed through as is.
     */
    private void reportShare(String shareTargetUid, int sharePageId,
                             Platform platform, String shareUrl) {

        int shareType = platform.getName().equals(Wechat.NAME)
                ? 1 :
                platform.getName().equals(WechatMoments.NAME) ? 2 : platform.getName().equals(QQ.NAME) ? 3 :
                        platform.getName().equals(QZone.NAME) ? 4 : 0;


        // Fire-and-forget. The request runs on the io scheduler, and nothing is done with the
        // response or an error.
        api.getShareRedPacket(String.valueOf(AuthModel.get().getCurrentUid()),
                shareTargetUid, String.valueOf(shareType), sharePageId + "", shareUrl, AuthModel.get().getTicket())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * The result texts, meaning "share succeeded", "share failed, please retry" and "share
     * cancelled". They are the success value and the error messages, so callers that compare
     * against them rely on these exact strings.
     */
    private interface MSG {
        String success = "分享成功";
        String failed = "分享失败，请重试";
        String cancel = "分享取消";
    }

    /**
     * Lazy holder. JVM class initialization builds INSTANCE once, thread-safely, on the first
     * get().
     */
    private static final class Helper {
        public static final ShareModel INSTANCE = new ShareModel();
    }

    /**
     * Shares a family invite. No null check is made on platform or the inputs. The URL is built
     * from a fixed path with shareUid and familyId. String concatenation turns a null familyId or
     * name into "null". Completion reports with page id 1 before emitting success.
     */
    @Override
    public Single<String> shareFamily(final Platform platform, final String familyId, final String familyicon, final String name) {
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        String url = shareHost + "/bibi/modules/share/share_family.html";
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                        sp.setTitle("hi,我想邀请您加入我的有你语音家族:“" + name + "”");
                        sp.setImageUrl(familyicon);
                        sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                        String shareContent = "?shareUid="
                                + String.valueOf(AuthModel.get().getCurrentUid())
                                + "&familyId=" + familyId;
                        String shareurl = url + shareContent;

                        sp.setSiteUrl(shareurl);
                        sp.setTitleUrl(shareurl);
                        sp.setUrl(shareurl);
                        sp.setShareType(Platform.SHARE_WEBPAGE);

                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                reportShare(null, 1, platform, shareurl);
                                emitter.onSuccess(MSG.success);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                emitter.onError(new Throwable(MSG.failed));
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                emitter.onError(new Throwable(MSG.cancel));
                            }
                        });
                        platform.share(sp);
                    }
                });
    }

    /**
     * Produces the same texts, URL (family id only) and report as shareFamily. The only difference
     * is that the image comes from teamicon.
     */
    @Override
    public Single<String> shareFamilyTeam(final Platform platform, final String familyId, final String teamicon, final String name) {
        return Single
                .create(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                        String url = shareHost + "/bibi/modules/share/share_family.html";
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                        sp.setTitle("hi,我想邀请您加入我的有你语音家族:“" + name + "”");
                        sp.setImageUrl(teamicon);
                        sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                        String shareContent = "?shareUid="
                                + String.valueOf(AuthModel.get().getCurrentUid())
                                + "&familyId=" + familyId;
                        String shareurl = url + shareContent;

                        sp.setSiteUrl(shareurl);
                        sp.setTitleUrl(shareurl);
                        sp.setUrl(shareurl);
                        sp.setShareType(Platform.SHARE_WEBPAGE);

                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                reportShare(null, 1, platform, shareurl);
                                emitter.onSuccess(MSG.success);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                emitter.onError(new Throwable(MSG.failed));
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                emitter.onError(new Throwable(MSG.cancel));
                            }
                        });
                        platform.share(sp);
                    }
                });
    }

    @Override
    public Single<String> shareVoice(final Platform platform, String worksId, String worksicon, String worksname) {
        // Shares a voice work. Appending "" turns a null worksname into the text "null".
        // Completion reports through reportShareVoiceData instead of reportShare.
        return Single.create((SingleOnSubscribe<String>) emitter -> {
            String shareText = worksname + "";
            String shareUrlHost = shareHost + "/bibi/modules/share/share-wx.html";

            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle("——来自有你语音情感社");
            sp.setText(shareText);
            sp.setImageUrl(worksicon);

            sp.setSite(shareText);
            // For example, with uid 42 and worksId "w1" this gives
            // ".../bibi/modules/share/share-wx.html?shareUid=42&worksId=w1".
            final String shareUrl = shareUrlHost + "?shareUid=" + String.valueOf(AuthModel.get().getCurrentUid()) + "&worksId=" + worksId;
            sp.setSiteUrl(shareUrl);
            sp.setTitleUrl(shareUrl);
            sp.setUrl(shareUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform sharedPlatform, int i,
                                       HashMap<String, Object> hashMap) {
                    // Uses the platform captured from the method argument, not the callback's
                    // sharedPlatform parameter. isShareIm is false because this path always goes
                    // to an external platform.
                    reportShareVoiceData(false, worksId, platform);
                    emitter.onSuccess(MSG.success);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    emitter.onError(new Throwable(MSG.cancel));
                }
            });
            platform.share(sp);
        });
    }

    /**
     * 上报分享听心情数据
     */
    @Override
    public void reportShareVoiceData(boolean isShareIm, String worksId, Platform platform) {

        // Chooses a source code and logs a stat event: Wechat 1, QQ 2, WechatMoments 3, QZone 4. A
        // platform matching none of these keeps 0 and logs no event. When isShareIm is true the
        // source is 5 and platform is never read, so it may be null. For example, a share to QQ
        // logs "share_QQ" and reports source 2.
        int shareSource = 0;
        if (!isShareIm) {
            if (platform.getName().equals(Wechat.NAME)) {
                StatUtil.onEvent("share_WeChat", "萌圈_分享到微信");
                shareSource = 1;
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                StatUtil.onEvent("share_friendscircle", "萌圈_分享到朋友圈");
                shareSource = 3;
            } else if (platform.getName().equals(QQ.NAME)) {
                StatUtil.onEvent("share_QQ", "萌圈_分享到QQ好友");
                shareSource = 2;
            } else if (platform.getName().equals(QZone.NAME)) {
                StatUtil.onEvent("share_QZone", "萌圈_分享到QQ空间");
                shareSource = 4;
            }
        } else {
            shareSource = 5;
            StatUtil.onEvent("share_cutefriend", "萌圈_分享到站内好友");
        }
        // Sends uid, worksId, ticket and source. Like reportShare, it runs on the io scheduler and
        // ignores the response.
        api.reportShareVoiceData(AuthModel.get().getCurrentUid(),
                worksId,
                AuthModel.get().getTicket(), shareSource)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 分享房间提示语
     */
    @SuppressLint("CheckResult")
    private void sendShareRoomTipMsg(long roomUid) {
        // Posts into the room the user is currently in, taken from AvRoomDataManager, not a room
        // looked up by roomUid. The method does nothing if the user is not in a room or the room
        // owner is not cached.
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo roominfoUser = UserModel.get().getCacheUserInfoByUid(roomUid);

        if (currentRoomInfo == null || roominfoUser == null) {
            return;
        }

        long uid = AuthModel.get().getCurrentUid();
        // The current user's cache entry is dereferenced for the nick without a check, so this
        // user must already be cached.
        UserInfo currentUser = UserModel.get().getCacheUserInfoByUid(uid);
        RoomTipAttachment roomTip = new RoomTipAttachment(2, 21);

        // The tip carries the sharer's uid and nick as the source and the room owner's uid and
        // nick as the target.
        roomTip.setUid(uid);
        roomTip.setNick(currentUser.getNick());
        roomTip.setTargetUid(roomUid);
        roomTip.setTargetNick(roominfoUser.getNick());
        // Concatenating with "" turns the room id into the String that ChatRoomMessageBuilder
        // expects.
        ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(currentRoomInfo.getRoomId() + "", roomTip);

        // Only a success consumer is attached, and its Disposable is dropped, which the
        // CheckResult suppression allows. A non-null sent message is added to the local message
        // list at once, so the tip also appears on this device.
        IMNetEaseManager.get().sendChatRoomMessage(msg, true)
                .subscribe(chatRoomMessage -> {
                    if (chatRoomMessage == null) return;
                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                });
    }
}
