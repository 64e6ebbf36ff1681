/*
 * Lets the user add and delete album photos in a four-column grid. The photos come from the user
 * info fetched for the intent's userId. Each delete or upload returns fresh user info, which
 * rebuilds the grid through showPhotos. Adding picks a gallery image through the TakePhoto base
 * class, whose result arrives in takeSuccess or takeFail.
 */
package com.dratavan.cutesound.ui.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

/**
 * 我的相册：添加（相册选图后上传）和删除照片
 */
public class UserModifyPhotosActivity extends TakePhotoActivity implements UserPhotoAdapter.ImageClickListener {
    private RecyclerView rvPhotos;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_photos);
        initTitleBar("我的相册");
        // Without the extra the id is 0, and 0 is then requested as it is.
        userId = getIntent().getLongExtra("userId", 0);
        rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotos.addItemDecoration(new GridSpacingItemDecoration(this, 4, 8));
        loadPhotos();
    }

    private void loadPhotos() {
        UserModel.get().requestUserInfo(userId).compose(bindToLifecycle())
                .subscribe(this::showPhotos, e -> toast(e.getMessage()));
    }

    private void showPhotos(UserInfo userInfo) {
        // Type 1 makes the adapter end with an add cell. A new adapter replaces the old one each
        // time, so each refresh redraws the whole grid.
        UserPhotoAdapter adapter = new UserPhotoAdapter(userInfo.getPrivatePhoto(), 1);
        adapter.setImageClickListener(this);
        rvPhotos.setAdapter(adapter);
    }

    @Override
    public void click(int position, UserPhoto userPhoto) {
        // Deletes only after the user confirms. The server's updated user info then redraws the
        // grid, and a failure is shown as a toast.
        getDialogManager().showOkCancelDialog("确定删除这张照片吗？", true, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onOk() {
                UserModel.get().requestDeletePhoto(userPhoto.getPid()).compose(bindToLifecycle())
                        .subscribe(info -> showPhotos(info), e -> toast(e.getMessage()));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void addClick() {
        // Compression is turned on before picking, which lets takeSuccess upload the compressed
        // path.
        getTakePhoto().onEnableCompress(new CompressConfig.Builder().create(), true);
        getTakePhoto().onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, "正在上传请稍后...");
        // The uploaded file's URL is then registered as a photo. The progress dialog is dismissed
        // on both success and failure, before the grid is redrawn or the error is shown.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .flatMap(url -> UserModel.get().requestAddPhoto(url))
                .compose(bindToLifecycle())
                .subscribe(info -> {
                    getDialogManager().dismissDialog();
                    showPhotos(info);
                }, e -> {
                    getDialogManager().dismissDialog();
                    toast(e.getMessage());
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }
}
