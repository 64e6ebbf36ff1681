/*
 * Builds AnimationDrawable sequences for animated faces from frame images described by a FaceInfo
 * found in DynamicFaceModel. Each builder returns a deferred Single: nothing runs until
 * subscription, the frames are assembled on an io thread, and the finished animation is delivered
 * on the main thread. A sequence consists of the process frames repeated getRepeatCount times,
 * then, if the face has results, one frame showing the result images in the face's display style,
 * then a 10 ms transparent frame. Faces without results end after a 10 ms transparent frame, and
 * an unknown display style fails the Single instead of emitting.
 */
package com.dratavan.cutesound.ui.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 表情动画创建工厂 </p>
 */

public class AnimFactory {

    private static final String TAG = "AnimFactory";

    /**
     * 该工厂不允许被实例化
     */
    private AnimFactory() {

    }

    /**
     * 测试表情动画
     */
    public static Single<AnimationDrawable> getFaceAnimation(final Context context,final int width,final int height) {
        // Test variant: it uses face id 24 and the fixed result image indexes 14 to 18, and always
        // includes the process and trailing frames.
        return Single.create(new SingleOnSubscribe<AnimationDrawable>() {
            @Override
            public void subscribe(SingleEmitter<AnimationDrawable> emitter) throws Exception {
                long start=System.currentTimeMillis();
                AnimationDrawable anim = new AnimationDrawable();

                //获取表情信息
               FaceInfo faceInfo= DynamicFaceModel.get().findFaceInfoById(24);
                if(faceInfo==null){
                    emitter.onError( new Throwable("no face"));
                    return;
                }
                int start_animation=faceInfo.getAnimationIndexStart();
                int end_animation=faceInfo.getAnimationIndexEnd();
                // Spreads the total duration over the index span. Duration 1000 with indexes 0 to
                // 9 gives 1000/9, truncated to 111 ms per frame, while the inclusive loop adds 10
                // frames per pass.
                int gap=(int)((0.0f+faceInfo.getAnimationDuration())/(end_animation-start_animation));

                int repeat=faceInfo.getRepeatCount();
                // Each pass adds every frame from start to end inclusive, so a repeat count of 0
                // or less adds no process frames.
                while (repeat>0) {
                    //加载动画
                    for (int i = start_animation; i <= end_animation; i++) {
                        OneFaceDrawable drawable = new OneFaceDrawable(context,faceInfo.getFacePath(i),width,height);
                        anim.addFrame(drawable, gap);
                    }
                    repeat--;
                }
                // With no results, a 10 ms transparent frame ends the animation and the Single
                // succeeds here.
                if(faceInfo.getResultCount()<=0){
                    //表示no result
                    Drawable empty=new ColorDrawable(Color.TRANSPARENT);
                    anim.addFrame(empty, 10);
                    emitter.onSuccess(anim);
                    return;
                }

                //加载开奖帧 : 需要：多张图片组合:每张图路径,显示方式，动画时长，每张图的宽高（限制）
                List<Integer> indexes=new ArrayList<>();
                indexes.add(14);
                indexes.add(15);
                indexes.add(16);
                indexes.add(17);
                indexes.add(18);
                //展示开奖结果的时长
                int infoDuration=faceInfo.getResultDuration();

                List<String> paths=new ArrayList<>();
                for(int i=0;i<indexes.size();i++){
                    paths.add(faceInfo.getFacePath(indexes.get(i)));
                }

                //0:只开奖后显示不动态,1:游戏过程中一直动态,2:同时显示,不动态
                int displayType=faceInfo.getDisplayType();
                // One result path always takes the one-image drawable, whatever the display type.
                // Otherwise, 1 shows the paths with FlowFaceDrawable and 2 with
                // OverlayFaceDrawable.
                if(displayType==0||paths.size()==1){
                    OneFaceDrawable drawable=new OneFaceDrawable(context,paths.get(0),width,height);
                    anim.addFrame(drawable,infoDuration);
                }else if(displayType==1){
                    FlowFaceDrawable drawable=new FlowFaceDrawable(context,paths,width,height);
                    drawable.setBounds(0, 0, width,height);
                    anim.addFrame(drawable, infoDuration);
                }else if(displayType==2){
                    OverlayFaceDrawable drawable=new OverlayFaceDrawable(context,paths,width,height);
                    drawable.setBounds(0, 0, width,height);
                    anim.addFrame(drawable, infoDuration);
                }else{
                    // 0 ,1,2以外
                    emitter.onError( new Throwable("未知类型,不显示动画"));
                    // Returning before onSuccess drops the frames built so far, so subscribers
                    // only see the error.
                    return;
                }


                Drawable empty=new ColorDrawable(Color.TRANSPARENT);
                empty.setBounds(0,0,width,height);
                // A trailing 10 ms transparent frame makes the animation end on a blank image.
                anim.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);

                long consumed=System.currentTimeMillis()-start;
                // Logs the build time in milliseconds, measured from the start of subscribe.
                Log.e(TAG, "time consumed: "+consumed);
                emitter.onSuccess(anim);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 动态表情动画
     */
    @SuppressWarnings("deprecation")
    public static Single<AnimationDrawable> getFaceAnimation(final FaceReceiveInfo face,
                                                        final Context context,
                                                        final int width,
                                                        final int height,
                                                        final boolean showPeriod,//是否动态播放过程所有小动画
                                                        final boolean showResult,//是否展示开奖
                                                        final boolean showLast) {
       // The flags pick which parts are added: showPeriod adds the repeated process frames,
       // showResult the result frame, and showLast the trailing blank frame. The face id and
       // result indexes come from the received face.
       return Single.create(new SingleOnSubscribe<AnimationDrawable>() {
            @Override
            public void subscribe(SingleEmitter<AnimationDrawable> emitter) throws Exception {


                AnimationDrawable anim = new AnimationDrawable();



                //获取表情信息
                FaceInfo faceInfo= DynamicFaceModel.get().findFaceInfoById(face.getFaceId());
                // An unknown face id fails the Single with "no face" before any frame is added.
                if(faceInfo==null){
                    emitter.onError( new Throwable("no face"));
                    return;
                }
                int start_animation=faceInfo.getAnimationIndexStart();
                int end_animation=faceInfo.getAnimationIndexEnd();
                int gap=(int)((0.0f+faceInfo.getAnimationDuration())/(end_animation-start_animation));

                //加载动画
                int repeat=faceInfo.getRepeatCount();
                if(showPeriod) {
                    while (repeat > 0) {
                        for (int i = start_animation; i <= end_animation; i++) {
                            OneFaceDrawable drawable = new OneFaceDrawable(context, faceInfo.getFacePath(i), width, height);
                            anim.addFrame(drawable, gap);// 动态图展示速度
                        }

                        repeat--;
                    }
                }

                // This check runs whatever the flags say. A face without results therefore still
                // gets a 10 ms blank frame and succeeds without reaching showLast.
                if(faceInfo.getResultCount()<=0){
                    //表示no result
                    Drawable empty=new ColorDrawable(Color.TRANSPARENT);
                    anim.addFrame(empty, 10);
                    emitter.onSuccess(anim);
                    return;
                }

                //加载开奖帧 : 需要：多张图片组合:每张图路径,显示方式，动画时长，每张图的宽高（限制）
               List<Integer> indexes;
                // Without received indexes, image index 0 becomes the only result, which then
                // takes the one-image branch below.
                if(face.getResultIndexes()!=null) {
                    indexes = face.getResultIndexes();
                }else{
                    indexes=new ArrayList<>();
                    indexes.add(0);
                }
                //展示开奖结果的时长
                int infoDuration=faceInfo.getResultDuration();
                // The display type is read only when showResult is true, so an unknown type fails
                // the Single only in that case.
                if(showResult) {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < indexes.size(); i++) {
                        paths.add(faceInfo.getFacePath(indexes.get(i)));
                    }

                    //0:无动画,1:游戏过程中一直动态,2:同时显示,不动态 3：龙珠机Dragon Ball bonus animation effects
                    int displayType = faceInfo.getDisplayType();
                    if (displayType == 0 || paths.size() == 1) {
                        OneFaceDrawable drawable = new OneFaceDrawable(context, paths.get(0), width, height);
                        anim.addFrame(drawable, infoDuration);

                    } else if (displayType == 1) {
                        FlowFaceDrawable drawable = new FlowFaceDrawable(context, paths, width, height);
                        drawable.setBounds(0, 0, width, height);
                        anim.addFrame(drawable, infoDuration);
                    } else if (displayType == 2) {
                        OverlayFaceDrawable drawable = new OverlayFaceDrawable(context, paths, width, height);
                        drawable.setBounds(0, 0, width, height);
                        anim.addFrame(drawable, infoDuration);
                    } else if (displayType == 3) {
                        // Type 3 also hands the first process frame's image to DragonFaceDrawable,
                        // together with the result paths.
                        DragonFaceDrawable drawable = new DragonFaceDrawable(context, faceInfo.getFacePath(start_animation), paths, width, height);
                        drawable.setBounds(0, 0, width, height);
                        anim.addFrame(drawable, infoDuration);
                    } else {
                        //0 1 2 3 以外
                        emitter.onError(new Throwable("未知类型,不显示动画"));
                        return;
                    }
                }

                // The blank 10 ms closing frame is added only when asked for, so without it the
                // animation ends on the last result or process frame.
                if(showLast) {
                    Drawable empty=new ColorDrawable(Color.TRANSPARENT);
                    empty.setBounds(0,0,width,height);
                    anim.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
                }

                emitter.onSuccess(anim);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
