/*
 * Holds the fields of one post being written in a static instance, so every screen that calls
 * getInstance reads and writes the same state. fillFromBean or fillFromDraft loads an earlier post
 * or draft, and clearFields resets the order settings. publish uploads the given local files one
 * at a time, then posts text, file addresses, privacy and order settings with the signed-in user's
 * uid and ticket. clearInstance drops the shared instance so the next getInstance starts empty.
 */
package com.mellador.siyu.circle.api;

import android.databinding.ObservableField;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.CircleInfoBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.OrderTagBean;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 发布动态的编辑状态，发布页与接单设置页共用一个实例，发布成功或放弃编辑时清空。
 */
public class PublishViewModel extends BaseViewModel {

    /**
     * Created lazily; getInstance and clearInstance both guard it with the class lock.
     */
    private static PublishViewModel instance;

    private PublishApi api = RxNet.create(PublishApi.class);

    /** 正文 */
    public final ObservableField<String> text = new ObservableField<>();
    /** 话题，发布时放在正文前 */
    public String textPrefix;
    /** "file_type_image" 或 "file_type_video" */
    public String fileType;
    /** 已选图片的本地路径，最后一项是添加位 */
    public ArrayList<String> attachments;
    public List<String> receOrders;
    public String video;
    public String videoCover;
    public String videoSuffix;
    public String sound;
    /**
     * Sent only when publish is given a non-empty sound address; otherwise 0 is sent.
     */
    public int soundDuration;
    /** 3 公开，2 仅关注，1 仅好友，0 仅自己 */
    public int privacy = 3;

    /** 接单：定价类型（"定价"/"免费"）、价格、接单时长、有效时长（分钟）、交易类型 */
    public final ObservableField<String> orderTag = new ObservableField<>();
    /**
     * Sent as the price field by publish.
     */
    public final ObservableField<String> province = new ObservableField<>();
    /**
     * Sent as the playTime field by publish.
     */
    public final ObservableField<String> city = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    public final ObservableField<String> receOrder = new ObservableField<>();

    public static synchronized PublishViewModel getInstance() {
        // Checked under the class lock, so two threads can't each create an instance.
        if (instance == null) {
            instance = new PublishViewModel();
        }
        return instance;
    }

    /**
     * 丢掉当前的编辑状态，下次 getInstance 得到一个新的。
     */
    public void clearInstance() {
        synchronized (PublishViewModel.class) {
            // Only the current instance clears the slot, so an old reference can't wipe a newer
            // instance's state.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * 重新编辑一条动态：把它的内容填进来。
     */
    public void fillFromBean(MeCircleBean bean) {
        // Fields not set here, such as textPrefix and the order settings, keep their current
        // values.
        text.set(bean.getText());
        privacy = bean.getPrivacy();
        sound = bean.getSound();
        soundDuration = bean.getSoundDuration();
        if (!TextUtils.isEmpty(bean.getVideo())) {
            fileType = "file_type_video";
            video = bean.getVideo();
            videoCover = bean.getVideoCover();
        } else {
            fileType = "file_type_image";
            if (bean.getAttachmentsUrl() != null && !bean.getAttachmentsUrl().isEmpty()) {
                // Copied and then given an empty string as the add slot, so two addresses become
                // [a, b, ""]. With no images, attachments keeps what it held.
                attachments = new ArrayList<>(bean.getAttachmentsUrl());
                attachments.add("");
            }
        }
    }

    /**
     * 重新打开保存的草稿：把它的内容填进来（草稿的图片已带末尾的添加位）。
     */
    public void fillFromDraft(CircleInfoBean draft) {
        text.set(draft.getContent());
        textPrefix = draft.getTopicText();
        sound = draft.getAudioFileUrl();
        soundDuration = draft.getAudioLength();
        if (!TextUtils.isEmpty(draft.getVideoFileStr())) {
            fileType = "file_type_video";
            video = draft.getVideoFileStr();
            videoCover = draft.getVideoCoverStr();
        } else if (draft.getImages() != null && draft.getImages().size() > 1) {
            fileType = "file_type_image";
            attachments = new ArrayList<>(draft.getImages());
        }
    }

    /**
     * 清空接单设置。
     */
    public void clearFields() {
        // Set to null so publish leaves these form fields out.
        orderTag.set(null);
        province.set(null);
        city.set(null);
        duration.set(null);
        receOrder.set(null);
    }

    public Single<List<OrderTagBean>> getOrderTags() {
        return api.getOrderTags()
                .compose(RxHelper.singleMainResult());
    }

    /**
     * 上传本地文件（已是网址的不再上传），再发布。视频动态的 files 为封面和视频，其余为图片。
     */
    public Single<MeCircleBean> publish(List<String> files, String soundUrl) {
        // isVideo and content are captured when publish is called. privacy, soundDuration and the
        // order fields are read only after all uploads finish.
        boolean isVideo = "file_type_video".equals(fileType);
        // The topic goes straight before the text with no separator, so topic "T" and text "hi"
        // give "Thi"; a null part counts as empty.
        String content = (textPrefix == null ? "" : textPrefix) + (text.get() == null ? "" : text.get());
        // concatMapSingle uploads in list order, one at a time, so urls lines up with files, and
        // paths starting with http pass through unchanged. Any failed upload fails the whole chain
        // before anything is posted. For video, urls[0] is sent as videoCover and urls[1] as
        // video, so the cover must come first. Otherwise all addresses are joined with commas,
        // e.g. "u1,u2".
        return Observable.fromIterable(files)
                .concatMapSingle(path -> path.startsWith("http") ? Single.just(path) : FileModel.get().uploadFile(path))
                .toList()
                .flatMap(urls -> api.publish(String.valueOf(AuthModel.get().getCurrentUid()),
                        AuthModel.get().getTicket(),
                        content,
                        isVideo ? "" : TextUtils.join(",", urls),
                        isVideo && urls.size() > 1 ? urls.get(1) : "",
                        isVideo && urls.size() > 0 ? urls.get(0) : "",
                        soundUrl,
                        TextUtils.isEmpty(soundUrl) ? 0 : soundDuration,
                        privacy,
                        orderTag.get(), province.get(), city.get(), duration.get(), receOrder.get()))
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Each call returns the server's ServiceResult wrapper; the public methods above unwrap it
     * through RxHelper.
     */
    interface PublishApi {

        @GET("moments/orderTags")
        Single<ServiceResult<List<OrderTagBean>>> getOrderTags();

        @FormUrlEncoded
        @POST("moments/publish")
        Single<ServiceResult<MeCircleBean>> publish(@Field("uid") String uid,
                                                    @Field("ticket") String ticket,
                                                    @Field("text") String text,
                                                    @Field("attachments") String attachments,
                                                    @Field("video") String video,
                                                    @Field("videoCover") String videoCover,
                                                    @Field("sound") String sound,
                                                    @Field("soundDuration") int soundDuration,
                                                    @Field("privacy") int privacy,
                                                    @Field("orderTag") String orderTag,
                                                    @Field("price") String price,
                                                    @Field("playTime") String playTime,
                                                    @Field("duration") String duration,
                                                    @Field("receOrder") String receOrder);
    }
}
