/*
 * Plays an animated face message in chat. bindContentView tags the image view with the message
 * uuid and defers the work with a post. faceAnima then asks AnimFactory for one drawable per
 * received face info and applies each one only if the view still carries the same tag. The tag
 * check stops a recycled holder from showing an earlier message's animation after it has been
 * rebound. Any AnimationDrawable already on the view is stopped before the new one replaces it.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.face.AnimFactory;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class MsgViewHolderFace extends MsgViewHolderBase {
    private ImageView imageView;

    public MsgViewHolderFace(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        imageView = (ImageView) findViewById(R.id.iv_face);
    }

    @Override
    protected void bindContentView() {

        // The face is shown without the usual bubble background.
        contentContainer.setBackground(null);

        final FaceAttachment attachment = (FaceAttachment) message.getAttachment();
        imageView.setTag(message.getUuid());
        // Posting runs the work after the view's pending layout pass, so faceAnima can read a
        // measured width and height for AnimFactory.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // If the holder was rebound before the post ran, the tag now holds another uuid
                // and this request is dropped.
                if(imageView.getTag().equals(message.getUuid())){
                    faceAnima(attachment.getFaceReceiveInfos(), false, true, true, false);
                }
            }
        });
    }
    private void faceAnima(List<FaceReceiveInfo> faceReceiveInfos, boolean isRichText,
                           boolean needCache, boolean needShortAnimatorMode, boolean needScaleCenterInside) {
        // The tag is captured once, so each asynchronous callback compares against the uuid the
        // view had when the request started.
        final Object boundTag = imageView.getTag();
        // Each info subscribes on its own. When several finish, each one that passes the tag check
        // replaces the previous drawable, so the last to arrive stays on screen.
        for (final FaceReceiveInfo info : faceReceiveInfos) {
            AnimFactory.getFaceAnimation(info, context,
                    imageView.getWidth(), imageView.getHeight(),
                    needCache, needShortAnimatorMode, needScaleCenterInside)
                    .subscribe((animationDrawable, faceAnimationSource) -> {
                if (animationDrawable != null && boundTag != null && boundTag.equals(imageView.getTag())) {
                    Drawable imgAnim = imageView.getDrawable();
                    if (imgAnim != null && imgAnim instanceof AnimationDrawable) {
                        ((AnimationDrawable) imgAnim).stop();
                        imageView.clearAnimation();
                    }
                    imageView.setImageDrawable(animationDrawable);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // A face with result indexes plays once and stops; a face with no result
                    // indexes loops.
                    animationDrawable.setOneShot(!CollectionUtils.isEmpty(info.getResultIndexes()));
                    animationDrawable.start();
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_msg_face;
    }
}
