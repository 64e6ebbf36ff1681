// Stand-in for TakePhoto's TakePhotoActivity (com.jph.takephoto, not served), here on the app's own
// BaseActivity since its screens call the base's members: hands out the TakePhoto and routes the
// camera / gallery results to takeSuccess / takeFail / takeCancel.
package com.jph.takephoto.app;

import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;
import com.jph.takephoto.model.TResult;

public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
