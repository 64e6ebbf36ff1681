/*
 * Uploads one local file to file/upload as the multipart field "file", typed
 * application/octet-stream, and emits the string the server returns. The request runs on the io
 * scheduler, and the result or error arrives on the Android main thread.
 */
package com.dratavan.xchat_android_core.file;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.io.File;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads a local file to the file server and answers the URL it is reachable at.
 */
public class FileModel extends BaseModel {

    private final Api api = RxNet.create(Api.class);

    /**
     * Holder idiom: INSTANCE is created the first time get() touches Helper, and class
     * initialization keeps that creation to once.
     */
    public static FileModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        static final FileModel INSTANCE = new FileModel();
    }

    public Single<String> uploadFile(String path) {
        // new File does not check the path, so a missing file fails only when the body is written
        // and surfaces as an error of the returned Single, not here.
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // A failed result becomes an error: a result whose isSuccess() is false errors with a
        // Throwable carrying its message, and a null result uses the fixed text 上传失败.
        return api.upload(part)
                .flatMap(result -> result != null && result.isSuccess()
                        ? Single.just(result.getData())
                        : Single.<String>error(new Throwable(result == null ? "上传失败" : result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface Api {
        @Multipart
        @POST("file/upload")
        Single<ServiceResult<String>> upload(@Part MultipartBody.Part file);
    }
}
