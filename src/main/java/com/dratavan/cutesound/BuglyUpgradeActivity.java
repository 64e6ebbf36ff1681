/*
 * Shows the pending app upgrade from Bugly's Beta SDK in a dialog-style activity and drives its
 * download from there. onCreate binds the layout and fills in the version, size, publish time and
 * notes from Beta.getUpgradeInfo(). It then registers the activity as Beta's download listener,
 * which onDestroy unregisters again. The update button asks Beta to start the download, and the
 * listener callbacks keep the progress bar and button label in step with the task. Upgrade type 2
 * hides both dismiss buttons and skips the default key handling, so the user cannot leave the
 * screen.
 */
package com.dratavan.cutesound;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.dratavan.cutesound.databinding.BuglyUpgradeBinding;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.TimeUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

public class BuglyUpgradeActivity extends AppCompatActivity implements DownloadListener {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be launched from a context that is not an Activity, such as
     * the application context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BuglyUpgradeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private BuglyUpgradeBinding binding;
    /**
     * Set only for upgrade type 2 in showUpgradeInfo and read by onKeyDown to block keys.
     */
    private boolean forceUpdate = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Beta from delivering callbacks to a destroyed activity whose binding is no longer
        // on screen.
        Beta.unregisterDownloadListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_buglyupgrade);
        initViews();
    }

    protected void initViews() {
        showUpgradeInfo();
        registerListener();
    }

    private void showUpgradeInfo() {
        // Even optional upgrades cannot be dismissed by touching outside the window; only the
        // buttons close it.
        setFinishOnTouchOutside(false);
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Without upgrade info the texts stay empty and the update button gets no listener, but
        // the cancel and close listeners below are still set.
        if(upgradeInfo != null){
            int upgradeType;
            long fileSize = upgradeInfo.fileSize;
            String versionName = upgradeInfo.versionName;
            long publishTime = upgradeInfo.publishTime;
            String newFeature = upgradeInfo.newFeature;
            String title = upgradeInfo.title;
            upgradeType = upgradeInfo.upgradeType;

            // Types 1 and 3 show both dismiss buttons; any other type leaves the visibility from
            // the layout.
            switch (upgradeType) {
                case 1:
                case 3:
                    binding.cancelButton.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // forced upgrade: no way to close the dialog
                    forceUpdate = true;
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.closeButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            String str1 = "1.修复已知bug\n2.优化用户体验";
            // A null or empty feature text falls back to the fixed default notes.
            String notes = TextUtils.isEmpty(newFeature) ? str1 : newFeature;
            binding.notesText.setText(notes);
            // Bytes to megabytes, e.g. 5,242,880 / 1024 / 1024 = 5.0 before formatting.
            String sizeFound = LongUtils.formatDouble(fileSize / 1024.0 / 1024.0);
            binding.sizeText.setText("包大小: " + sizeFound + "mb");
            String publishTimeFound = TimeUtils.formatTime(publishTime, "yyyy-MM-dd HH:mm:ss");
            binding.publishTimeText.setText("更新时间: " + publishTimeFound);
            binding.versionText.setText("版本: " + versionName);


            // Taking the existing strategy task means reopening the dialog shows the progress and
            // state of a download already under way.
            DownloadTask task = Beta.getStrategyTask();
            long apkTotalLength = task.getTotalLength();
            long saveLength = task.getSavedLength();
            refreshButtonText(task);
            try {
                // Whole-number percentage, e.g. 3,000,000 saved of 12,000,000 gives 25. A total
                // length of 0 makes the long division throw ArithmeticException, which is caught,
                // leaving the bar unchanged.
                int progress = (int)(saveLength * 100 / apkTotalLength);
                binding.progressBar.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.updateButton.setOnClickListener(v -> {
                DownloadTask newTask = Beta.startDownload();
                refreshButtonText(newTask);
            });
        }

        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.closeButton.setOnClickListener(v -> dismiss());
    }

    public void dismiss() {
        finish();
    }

    private void refreshButtonText(DownloadTask task) {
        // The label names the action for the next tap: statuses 0, 4 and 5 offer to update, 1 to
        // install, 2 to pause and 3 to continue; unknown statuses keep the current text.
        switch (task.getStatus()) {
            case 0:
            case 4:
            case 5:
                binding.updateButton.setText("立即更新");
                break;
            case 1:
                binding.updateButton.setText("安装");
                break;
            case 2:
                binding.updateButton.setText("暂停");
                break;
            case 3:
                binding.updateButton.setText("继续下载");
                break;
            default:
                break;
        }
    }

    private void registerListener() {
        Beta.registerDownloadListener(this);
    }

    @Override
    public void onReceive(DownloadTask task) {
        // Same percentage computation as in showUpgradeInfo, repeated on each progress callback.
        long apkTotalLength = task.getTotalLength();
        long saveLength = task.getSavedLength();
        try {
            int progress = (int)(saveLength * 100 / apkTotalLength);
            binding.progressBar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(DownloadTask task) {
        // Sets the bar to full and the install label directly, whatever the last progress callback
        // reported.
        binding.progressBar.setProgress(100);
        binding.updateButton.setText("安装");
    }

    @Override
    public void onFailed(DownloadTask task, int code, String extraMsg) {
        // A failure only changes the label; tapping the button again calls Beta.startDownload for
        // a new attempt.
        ToastUtils.show(this, "网络错误请重试", Toast.LENGTH_SHORT);
        binding.updateButton.setText("请重试");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default key handling, so Back does not
        // close a forced upgrade.
        if (forceUpdate) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
