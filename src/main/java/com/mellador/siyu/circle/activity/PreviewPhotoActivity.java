/*
 * Shows a swipeable full-screen gallery of image URLs. It can animate in from the tapped thumbnail
 * and can save the current image to the public DCIM folder. start() packs the URL list, the start
 * index and the download flag into the Intent, and init() reads them back to build the pager. The
 * enter transition is held back until the adapter reports a loaded photo. The return transition is
 * remapped to whichever page is showing. currentIndex follows page selection, so the save button
 * always acts on the visible page.
 */
package com.mellador.siyu.circle.activity;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fangpao.youni.R;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.PreviewPhotoBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.file.FileHelper;
import com.mellador.siyu.circle.adapter.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览页
 *
 */
@BindLayout(R.layout.activity_preview_photo)
public class PreviewPhotoActivity extends BaseVmActivity<PreviewPhotoBinding,BaseViewModel> {

    /**
     * Index read from the Intent; the pager opens on this page.
     */
    private int startPosition;
    /**
     * Page on screen, kept in step by onPageSelected; saveImage reads it.
     */
    private int currentIndex;
    /**
     * Image URLs in pager order. They also serve as shared-element keys when the page is remapped
     * on return.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    /**
     * 图片浏览
     *
     * @param sharedImage     对应的 ImageView，为了实现从列表中点击图片，到浏览页的预览图动画迁移
     * @param startShowIndex  开始浏览的Index
     * @param showDownloadBtn 是否可以下载图片
     */
    public static void start(@NonNull Context context, @Nullable View sharedImage, @NonNull ArrayList<String> imgUrls, int startShowIndex, boolean showDownloadBtn) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("currentPosition", startShowIndex);
        intent.putExtra("showDownload", showDownloadBtn);
        intent.putStringArrayListExtra("imgUrlList", imgUrls);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedImage != null) {
            // The thumbnail and this page's image must both use the transition name "circleImage"
            // for the animation to connect them.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) context,
                    sharedImage,
                    "circleImage");
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void init() {
        setSwipeBackEnable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the enter animation so it does not run against an empty pager. It resumes in
            // onLoaded below.
            postponeEnterTransition();
        }
        // A missing extra defaults to true, so the save button shows unless a caller turns it off.
        boolean showDownload = getIntent().getBooleanExtra("showDownload", true);
        int targetVisibility = showDownload ? View.VISIBLE : View.GONE;
        mBinding.saveButton.setVisibility(targetVisibility);

        imageUrls = getIntent().getStringArrayListExtra("imgUrlList");
        startPosition = getIntent().getIntExtra("currentPosition", 0);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls);
        // Tapping a photo closes the page the same way the back key does, so the return transition
        // still runs.
        adapter.setOnItemClickListener(view -> onBackPressed());

        // 图片加载完成后再开始转场动画
        adapter.setOnPhotoLoadedListener(new PhotoPagerAdapter.OnPhotoLoadedListener() {
            @Override
            public void onLoaded() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Releases the enter transition that was postponed above, once the adapter
                    // reports a loaded photo.
                    startPostponedEnterTransition();
                }
            }
        });
        mBinding.viewPager.setAdapter(adapter);
        mBinding.viewPager.setCurrentItem(startPosition);
        currentIndex = startPosition;
        // The indicator is 1-based. For example, startPosition 2 with 5 URLs shows "3/5".
        mBinding.pageIndicator.setText((currentIndex + 1) + "/" + imageUrls.size());
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PreviewPhotoActivity.this.currentIndex = position;
                mBinding.pageIndicator.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    String selectedItem = imageUrls.get(mBinding.viewPager.getCurrentItem());
                    ImageView currentSelectedView = (ImageView) adapter.instantiateItem(mBinding.viewPager, mBinding.viewPager.getCurrentItem());
                    sharedElements.clear();
                    sharedElements.put(selectedItem, currentSelectedView);

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_save:
                // Saves the page on screen, not startPosition.
                saveImage(currentIndex);
                break;
        }
    }


    private void saveImage(int currentPosition) {
        // Glide loads the URL again as a Bitmap; the write happens only when the resource is
        // ready.
        GlideApp.with(this)
                .asBitmap()
                .load(imageUrls.get(currentPosition))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        saveBitmap(resource, transition);
                    }

                    public void saveBitmap(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            // The file is named by the current time in milliseconds, e.g.
                            // DCIM/1700000000000.jpg, so repeated saves do not overwrite each
                            // other.
                            String picUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                    + File.separator + System.currentTimeMillis() + ".jpg";
                            FileHelper.saveBitmapToFile(resource, picUrl);
                            // The media-scanner broadcast makes the new file show up in gallery
                            // apps without waiting for a rescan.
                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scanIntent.setData(Uri.fromFile(new File(picUrl)));
                            context.sendBroadcast(scanIntent);
                            ToastUtils.show("已保存");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("保存图片失败");
                        }
                    }
                });
    }
}
