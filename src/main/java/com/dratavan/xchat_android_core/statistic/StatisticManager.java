/*
 * Funnels page tracking and local log handling through one shared instance that callers reach with
 * Instance(). Page start and end calls go to a StatisticModel. Writing, sorting, deleting and
 * sending logs to Aliyun go to a LogModel, and both models are created once in the private
 * constructor. uploadLog2QiNiu chains LogModel.zipLogFiles into FileModel.uploadFile with RxJava
 * and deletes the local file once the upload succeeds.
 */
package com.dratavan.xchat_android_core.statistic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.Map;

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking.
 */
@Keep
public class StatisticManager {

    private static final String TAG = "erban_log";

    /**
     * Both models are final and built in the constructor, so every call on the singleton shares
     * the same two model objects.
     */
    private final StatisticModel mStatisticModel;
    private final LogModel mLogModel;

    /**
     * 双重检查加锁的单例，所以标注volatile
     */
    private static volatile StatisticManager mInstance;

    private StatisticManager() {
        mStatisticModel = new StatisticModel();
        mLogModel = new LogModel();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static StatisticManager Instance() {
        if (mInstance == null) {
            synchronized (StatisticManager.class) {
                if (mInstance == null)
                    mInstance = new StatisticManager();
            }
        }
        return mInstance;
    }

    /**
     * 页面从不可见到可见
     *
     * @param pageName 页面name
     */
    public void onPageStart(Context context, String pageName) {
        mStatisticModel.onPageStart(context, pageName);
    }

    /**
     * 页面从可见到不可见
     *
     * @param pageName 页面name(最好与onPageStart中的name保持一致)
     */
    public void onPageEnd(Context context, String pageName) {
        mStatisticModel.onPageEnd(context, pageName);
    }

    /**
     * 发送日志到阿里云
     *
     * @param wrapper 日志内容
     */
    public void sendAliyunLog(LogWrapper wrapper) {
        mLogModel.sendAliyunLog(wrapper);
    }

    public void logToLocalFile(String log) {
        mLogModel.logToLocalFile(log);
    }

    public void logToLocalFileAndSendAliyun(LogWrapper wrapper) {
        sendAliyunLog(wrapper);
    }

    /**
     * 进行日志文件排序
     */
    public void sortLogFileByLastModified() {
        mLogModel.sortLogFileByLastModified();
    }

    /**
     * The disposable returned by subscribe is discarded, so the upload cannot be cancelled from
     * here; the lint warning about the ignored result is suppressed on purpose.
     */
    @SuppressLint("CheckResult")
    public void uploadLog2QiNiu() {
        mLogModel.zipLogFiles()
                .filter((Predicate<String>) s -> {
                    // A null or empty path, or a path whose file is gone, is filtered out; the
                    // chain then completes empty, toSingle turns that into a
                    // NoSuchElementException, and the error consumer receives it, so nothing is
                    // uploaded.
                    return !TextUtils.isEmpty(s) && (new File(s)).exists();
                })
                .toSingle()
                .flatMap((Function<String, SingleSource<String>>) ps -> {
                    // Only a path that passed the filter reaches the upload, and its emitted
                    // string becomes s in the success consumer.
                    return FileModel.get().uploadFile(ps);
                })
                .subscribe(s -> {
                            Logger.i("上传七牛日志成功回调：" + s);
                            // The string emitted by the upload is treated as a local file path,
                            // and deletion is tried only when that file exists.
                            File file = new File(s);
                            if (file.exists() && file.delete())
                                Logger.d("删除上传日志本地文件成功!");
                        },
                        throwable -> {
                            // Failures from zipping, the filter or the upload end up here and are
                            // only printed, with no retry.
                            throwable.printStackTrace();
                        });
    }

    /**
     * 删除本地日志文件
     */
    public Single<Boolean> deleteLogFiles() {
        // Returned without subscribing, so the caller chooses the threads and handles the result.
        return mLogModel.deleteLogFiles();
    }

    @SuppressLint("CheckResult")
    public void sendStatisticToService(final Map<String, String> logMap) {

    }

    public void onEventStart(Context context, StatisticsProtocol.Event event, String orderId) {

    }

    public void onEventEnd(Context context, StatisticsProtocol.Event event, String description, Map<String, String> map) {

    }

    public void onEvent(Context context, StatisticsProtocol.Event event, String eventId, Map<String, String> map) {

    }

    public void onEvent(String eventId, String label) {

    }

    public void onEvent(String eventId, String label, Map<String, String> map) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }
}
