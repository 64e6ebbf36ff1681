// Stand-in for TakePhoto's TakePhoto (com.jph.takephoto, not served): takes a picture with the
// camera or picks one from the gallery, and answers it to its TakePhotoActivity.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onPickFromCapture(Uri outPutUri);

    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(com.jph.takephoto.model.TResult result);

        void takeFail(com.jph.takephoto.model.TResult result, String msg);

        void takeCancel();
    }
}
