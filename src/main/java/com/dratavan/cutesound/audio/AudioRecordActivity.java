/*
 * Runs a voice-recording screen that moves through three states held in recordState (idle,
 * recording, recorded) and redraws its views through updateViewState each time that state changes.
 * Recording is started and stopped through the shared AudioPlayAndRecordManager, whose recorder
 * callbacks move the screen to the recorded or idle state, while a Chronometer tick listener
 * counts seconds and stops recording at maxRecordSeconds. In the recorded state the user can play
 * the clip back with a countdown, record again, or save it. Saving either returns the local file
 * path and length to the caller at once or, when launched to update the user's voice, uploads the
 * file, updates the profile and waits for an EventBus event before returning the uploaded URL.
 */
package com.dratavan.cutesound.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ActivityVoiceRecordBinding;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateErrorEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 功能:录音界面
 */
@BindLayout(R.layout.activity_audiorecord)
public class AudioRecordActivity extends BaseBindingActivity<ActivityVoiceRecordBinding> {

    /**
     * Static, so the value is shared by every instance; init always overwrites it with 15 or 60
     * before any recording can start, so the initial 30 is never used as a limit.
     */
    private static int maxRecordSeconds = 30;
    /**
     * Set either from the "file_url" extra in init or from the recorder's success callback;
     * playback and saving both read it.
     */
    private File audioFile;
    private AudioPlayAndRecordManager audioManager;
    private AudioPlayer audioPlayer;
    private SVGAParser svgaParser;
    /**
     * Length in whole seconds, rounded from the recorder's millisecond length or taken from the
     * "audio_file_time" extra; it is what gets written to the profile and returned after an
     * upload.
     */
    private int audioDuration;
    /**
     * Written in saveUserVoice and read later in onRequestUserInfoUpdate, so it must be set before
     * the update event arrives.
     */
    private String uploadedUrl;
    /**
     * Kept only so a confirmed re-record can destroy the current recorder and clear the reference.
     */
    private AudioRecorder audioRecorder;
    private boolean isUpdateVoice = false;
    // 0: idle, 1: recording, 2: recorded
    private int recordState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is added to the window, so
        // these two calls come before super.onCreate, where the base class may set up the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initClickListeners() {
        // Four of these buttons are handled by this activity's onClick switch; back gets its own
        // lambda so it shows the same confirm dialog as the system back key.
        mBinding.tryListenIcon.setOnClickListener(this);
        mBinding.retryText.setOnClickListener(this);
        mBinding.saveText.setOnClickListener(this);
        mBinding.recordIcon.setOnClickListener(this);
        mBinding.stopIcon.setOnClickListener(this);
        mBinding.back.setOnClickListener(view -> showLeaveConfirmDialog());

    }

    private void startRecord() {
        // Only the idle state starts a recording; in the recorded state a tap does nothing, so the
        // user has to go through the re-record dialog first.
        if (recordState == 1) {
            toast("已经在录音...");
            return;
        }
        if (recordState == 0) {
            // recordState is set before the recorder is asked to start, so a second tap made
            // before onRecordStart arrives still hits the "already recording" toast.
            recordState = 1;
            startRecordTimer();
            audioRecorder = audioManager.getAudioRecorder(this, recordCallback);
            audioManager.startRecord();
        }
    }

    private void startRecordTimer() {
        mBinding.chronometer.setVisibility(View.VISIBLE);
        mBinding.chronometerBack.setVisibility(View.INVISIBLE);
        mBinding.chronometer.setFormat("");
        // Reset to -1 so that recordTickListener's first tick takes the chronometer base (0) as
        // the starting second instead of incrementing.
        recordSeconds = -1L;
        mBinding.chronometer.setOnChronometerTickListener(recordTickListener);
        // Setting the base to 0 matters only because the first tick copies it into recordSeconds;
        // the displayed text comes from the tick listener because the format is blank.
        mBinding.chronometer.setBase(0L);
        mBinding.chronometer.start();
    }

    private void startTryListenTimer() {
        // The countdown starts one above the recorded length because the tick listener shows the
        // value before decrementing it; recordSeconds is also stored as the base so the countdown
        // can restore it when it reaches zero.
        tryListenSeconds = recordSeconds + 1;
        mBinding.chronometerBack.setVisibility(View.VISIBLE);
        mBinding.chronometer.setVisibility(View.INVISIBLE);
        mBinding.chronometerBack.setFormat("");
        mBinding.chronometerBack.setOnChronometerTickListener(tryListenTickListener);
        mBinding.chronometerBack.setBase(recordSeconds);
        mBinding.chronometerBack.start();
    }

    @Override
    protected void init() {
        // The two launch modes differ in their limit: 15 seconds when updating the user's voice
        // and 60 seconds otherwise.
        isUpdateVoice = getIntent().getBooleanExtra("is_update_user_voice", false);
        maxRecordSeconds = isUpdateVoice ? 15 : 60;
        // Must be paired with the unregister in onDestroy; registration lets the profile-update
        // result events reach this activity.
        EventBus.getDefault().register(this);
        audioManager = AudioPlayAndRecordManager.getInstance();
        // One player is created here with playListener and reused for every playback; only its
        // data source changes per play.
        audioPlayer = audioManager.getAudioPlayer(null, playListener);
        mBinding.chronometer.setText("0s");
        initClickListeners();
        // When the caller passes an existing clip, the screen opens straight in the recorded
        // layout with that file and length, so it can be played or saved without recording again.
        if (getIntent().getBooleanExtra("is_file_exist", false)) {
            String filePath = getIntent().getStringExtra("file_url");
            audioFile = new File(filePath);
            int length = getIntent().getIntExtra("audio_file_time", 0);
            recordSeconds = length;
            audioDuration = length;
            mBinding.chronometer.setText(length + "s");
            updateViewState(2);
        }

        svgaParser = new SVGAParser(this);
        svgaParser.a("SVGA/bg_audio_record.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                mBinding.recordAnim.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                mBinding.recordAnim.setLoops(0);
                mBinding.recordAnim.b();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The parameter shadows the field of the same name; every caller passes the field's current
     * value, and each branch sets the full visibility of all controls so no state depends on the
     * previous one.
     */
    private void updateViewState(int recordState) {
        mBinding.stateTipText.setVisibility(View.GONE);
        if (recordState == 0) {
            // Going idle clears the second count, which also resets the length checked by save and
            // shown after playback stops.
            recordSeconds = 0L;
            mBinding.recordIcon.setVisibility(View.VISIBLE);
            mBinding.stopIcon.setVisibility(View.GONE);
            mBinding.voiceProgress.setVisibility(View.GONE);
            mBinding.saveText.setVisibility(View.GONE);
            mBinding.stateText.setVisibility(View.VISIBLE);
            mBinding.stateText.setText("点击录音");
            mBinding.retryText.setVisibility(View.GONE);
            mBinding.tryListenIcon.setVisibility(View.GONE);
            mBinding.chronometer.setVisibility(View.INVISIBLE);
            mBinding.liveContainer.setVisibility(View.GONE);
            mBinding.recordBg.setVisibility(View.GONE);
        } else if (recordState == 1) {
            mBinding.recordBg.setVisibility(View.VISIBLE);
            mBinding.recordIcon.setVisibility(View.GONE);
            mBinding.stopIcon.setVisibility(View.VISIBLE);
            mBinding.voiceProgress.setVisibility(View.VISIBLE);
            mBinding.saveText.setVisibility(View.GONE);
            mBinding.stateText.setVisibility(View.VISIBLE);
            mBinding.stateText.setText("录制中");
            mBinding.retryText.setVisibility(View.GONE);
            mBinding.tryListenIcon.setVisibility(View.GONE);
            mBinding.chronometer.setVisibility(View.VISIBLE);
            mBinding.liveContainer.setVisibility(View.GONE);
            // A new pulse is started each time the screen enters the recording layout.
            startPulseAnimation();
        } else if (recordState == 2) {
            mBinding.recordBg.setVisibility(View.GONE);
            mBinding.recordIcon.setVisibility(View.GONE);
            mBinding.stopIcon.setVisibility(View.GONE);
            mBinding.voiceProgress.setVisibility(View.GONE);
            mBinding.saveText.setVisibility(View.VISIBLE);
            mBinding.stateText.setVisibility(View.VISIBLE);
            mBinding.stateText.setText("试听");
            mBinding.retryText.setVisibility(View.VISIBLE);
            // Both chronometers are stopped so neither the recording count nor a running playback
            // countdown keeps ticking in the recorded layout.
            mBinding.chronometer.stop();
            mBinding.chronometerBack.stop();
            mBinding.tryListenIcon.setVisibility(View.VISIBLE);
            mBinding.chronometer.setVisibility(View.VISIBLE);
            mBinding.liveContainer.setVisibility(View.GONE);
        }
    }

    private void startPulseAnimation() {
        // Three animators run together on recordBg for 2 seconds and repeat forever, so the
        // background fades from half opacity to invisible while growing to 3.5 times its size.
        ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(mBinding.recordBg, "alpha", 0.5f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mBinding.recordBg, "scaleY", 1f, 3.5f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mBinding.recordBg, "scaleX", 1f, 3.5f);

        opacityAnimator.setDuration(2000);
        scaleYAnimator.setDuration(2000);
        scaleXAnimator.setDuration(2000);
        opacityAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);

        opacityAnimator.start();
        scaleYAnimator.start();
        scaleXAnimator.start();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record:
                // Recording is blocked while a room is open: the dialog only offers to leave the
                // room and then returns, so the user must tap record again afterwards.
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getDialogManager().showOkCancelDialog("当前正在房间无法录音，是否关闭房间？", true, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onOk() {
                            AvRoomModel.get().exitRoom(null);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
                startRecord();
                break;
            case R.id.iv_stop_record:
                // Only asks the recorder to stop; the state change to recorded or idle happens
                // later in recordCallback.
                audioManager.stopRecord(false);
                break;
            case R.id.iv_try_listen:
                // The try-listen button toggles: while audio is playing it stops playback, stops
                // the countdown and puts the full recorded length back in the playback text.
                if (audioManager.isPlaying()) {
                    audioManager.stopPlay();
                    mBinding.stateText.setText("试听");
                    mBinding.liveContainer.setVisibility(View.GONE);
                    mBinding.chronometerBack.stop();
                    String formatCurrentTime = String.format(Locale.CHINESE, "%ds", recordSeconds);
                    mBinding.chronometerBack.setText(formatCurrentTime);
                } else {
                    // Playback starts only if a file exists on disk, so a tap before any
                    // successful recording is ignored.
                    if (audioFile != null && audioFile.exists()) {
                        LogUtils.log("AudioRecordActivity", "play audioFilePath: " + audioFile.getPath());
                        audioPlayer.setDataSource(audioFile.getPath());
                        audioManager.play();
                        mBinding.stateText.setText("");
                        mBinding.voiceProgressLive.setProgress(0);
                        mBinding.liveContainer.setVisibility(View.VISIBLE);
                        startTryListenTimer();
                    }
                }
                break;
            case R.id.tv_record_save:
                if (audioFile != null) {
                    // In update-voice mode the result is not returned here; the upload success
                    // leads to saveUserVoice and then to onRequestUserInfoUpdate, which closes the
                    // activity.
                    if (isUpdateVoice) {
                        getDialogManager().showProgressDialog(this, "请稍后...");
                        FileModel.get().uploadFile(audioFile.getAbsolutePath())
                                .compose(bindToLifecycle())
                                .subscribe((url, throwable) -> {
                                    if (throwable != null) {
                                        showUploadFailed();
                                    } else {
                                        saveUserVoice(url);
                                    }
                                });
                    } else {
                        // The local path requires at least 2 counted seconds; recordSeconds comes
                        // from the tick count or from the passed-in length, not from the
                        // recorder's own duration.
                        if (recordSeconds < 2) {
                            toast("音频时长应大于两秒");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("AUDIO_LOCAL_FILE", audioFile == null ? "" : audioFile.getAbsolutePath());
                        intent.putExtra("AUDIO_LENGTH", (int) recordSeconds);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.tv_retry_record:
                // Playback is stopped before the confirm dialog so it does not keep playing a clip
                // the user may delete.
                audioManager.stopPlay();
                getDialogManager().showConfirmDialog("确定要删除并重新录音吗？", "确认", "取消", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onOk() {
                        recordState = 0;
                        updateViewState(recordState);
                        if (audioRecorder != null) {
                            // The recorder is destroyed only after the user confirms, and the
                            // reference is cleared so a later confirm does not destroy it again.
                            audioRecorder.destroyAudioRecorder();
                            audioRecorder = null;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is always confirmed because the recorded clip is not kept once the screen
        // closes.
        showLeaveConfirmDialog();
    }

    private void showLeaveConfirmDialog() {
        getDialogManager().showTitledConfirmDialog("提示", "已录制声音素材不会被保存哦！", "确认", "取消", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Recorder events drive the state changes: start moves the screen to recording, success to
     * recorded, and failure or cancel back to idle.
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
            Log.d("AudioRecordActivity", "onRecordReady");
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            Log.d("AudioRecordActivity", "onRecordStart : " + audioFile.getPath() + "type: " + recordType.name());
            recordState = 1;
            updateViewState(recordState);
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            // Milliseconds are rounded to the nearest second, so 4600 becomes 5 and 4400 becomes
            // 4.
            int length = (int) Math.round(audioLength / 1000d);
            audioDuration = length;
            Log.d("AudioRecordActivity", "onRecordSuccess : " + audioFile.getPath() + "lenth  ：" + audioDuration + "type : " + recordType.name());
            // The recorder's file replaces any file passed in through the intent, so later
            // playback and saving use the new clip.
            AudioRecordActivity.this.audioFile = audioFile;
            recordState = 2;
            updateViewState(recordState);

        }

        @Override
        public void onRecordFail() {
            Log.d("AudioRecordActivity", "onRecordFail");
            // Every recorder failure resets the screen to idle with the "too short" toast,
            // whatever the cause.
            toast("录制失败,录音时间过短");
            recordState = 0;
            updateViewState(recordState);
        }

        @Override
        public void onRecordCancel() {
            Log.d("AudioRecordActivity", "onRecordCancel");
            recordState = 0;
            updateViewState(recordState);
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            Log.d("AudioRecordActivity", "onRecordReachedMaxTime");
            // Only a toast is shown here; recordState is not changed, and the tick listener's own
            // stop at maxRecordSeconds also ends the recording.
            final int second = (int) Math.round(maxTime / 1000d);
            toast("录音时间过长");

        }
    };

    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            Log.d("AudioRecordActivity", "onPrepared");
            // Preparing, and later each playing update, shows the live progress container and
            // clears the state label; completion, interruption and errors restore the "try listen"
            // label and hide it again.
            mBinding.stateText.setText("");
            mBinding.liveContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompletion() {
            Log.d("AudioRecordActivity", "onCompletion");
            mBinding.stateText.setText("试听");
            mBinding.liveContainer.setVisibility(View.GONE);

        }

        @Override
        public void onInterrupt() {
            Log.d("AudioRecordActivity", "onInterrupt");
            mBinding.stateText.setText("试听");
            mBinding.liveContainer.setVisibility(View.GONE);

        }

        @Override
        public void onError(String s) {
            Log.d("AudioRecordActivity", "onError :" + s);
            mBinding.stateText.setText("试听");
            mBinding.liveContainer.setVisibility(View.GONE);

        }

        @Override
        public void onPlaying(long l) {
            Log.d("AudioRecordActivity", "onPlaying :" + l);
            mBinding.stateText.setText("");
            mBinding.liveContainer.setVisibility(View.VISIBLE);
            // Progress is the current position as a percentage of the player's duration, for
            // example 1500 of 6000 gives 25.
            final int progress = (int) (l * 1D / audioPlayer.getDuration() * 100D);
            mBinding.voiceProgressLive.setProgress(progress);
        }
    };

    /**
     * Holds the counted recording seconds: -1 means the next tick starts from the chronometer
     * base, and the value is also used for the save length check and the playback countdown start.
     */
    long recordSeconds = -1L;
    /**
     * Set here from the field's starting value, but startTryListenTimer always sets it again
     * before a countdown runs.
     */
    long tryListenSeconds = recordSeconds + 1;
    /**
     * Each tick adds one second after the first tick copies the base; when the count goes past the
     * limit the recording is stopped and the text is clamped to the limit.
     */
    Chronometer.OnChronometerTickListener recordTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            if (recordSeconds == -1) {
                recordSeconds = chronometer.getBase();
            } else {
                recordSeconds += 1L;
            }
            // With a limit of 15, the tick that brings the count to 16 stops the recorder and
            // shows "15s"; below that, 6 seconds gives a progress of 40.
            if (recordSeconds > maxRecordSeconds) {
                audioManager.stopRecord(false);
                recordSeconds = maxRecordSeconds;
                String formatCurrentTime = String.format(Locale.CHINESE, "%ds", recordSeconds);
                chronometer.setText(formatCurrentTime);
            } else {
                String formatCurrentTime = String.format(Locale.CHINESE, "%ds", recordSeconds);
                chronometer.setText(formatCurrentTime);
                final int progress = (int) (recordSeconds * 1D / maxRecordSeconds * 100D);
                mBinding.voiceProgress.setProgress(progress);
            }


        }
    };
    // Counts down from the recorded length while the recording is played back
    Chronometer.OnChronometerTickListener tryListenTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The value is shown before it is decremented; with a recorded length of 5 the ticks
            // show 6, 5, 4, 3, 2, 1 and then 5 again.
            String formatCurrentTime = String.format(Locale.CHINESE, "%ds", tryListenSeconds);
            chronometer.setText(formatCurrentTime);
            // At zero the base, which holds the recorded length, replaces the count and the text,
            // and the chronometer stops, so the label ends on the full length.
            if (tryListenSeconds == 0) {
                tryListenSeconds = chronometer.getBase();
                String text = String.format(Locale.CHINESE, "%ds", tryListenSeconds);
                chronometer.setText(text);
                chronometer.stop();
                return;
            } else {
                tryListenSeconds -= 1L;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering first means no profile-update event can reach the activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        // Playback is stopped before the listener is detached and the manager released, so no play
        // callback reaches views that are about to go away.
        if (audioManager.isPlaying()) {
            audioManager.stopPlay();
        }
        if (playListener != null) playListener = null;
        if (audioPlayer != null) audioPlayer.setOnPlayListener(null);
        if (audioManager != null) audioManager.release();
        super.onDestroy();
    }

    // Saves the uploaded voice to the user's profile
    public void saveUserVoice(String response) {
        // The URL is stored so onRequestUserInfoUpdate can return it; the update request is fired
        // without its own handlers, and the outcome is read from the EventBus events instead.
        uploadedUrl = response;
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setUserVoice(uploadedUrl);
        // The profile gets audioDuration, the recorder-rounded length, not the tick-counted
        // recordSeconds.
        userInfo.setVoiceDura(audioDuration);
        UserModel.get().requestUpdateUserInfo(userInfo).subscribe();
    }

    public void showUploadFailed() {
        // Dismisses the progress dialog shown before the upload so the user can try saving again.
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdate(RequestUserInfoUpdateEvent event) {
        // On a successful profile update the screen is reset, the progress dialog dismissed and
        // the local path, uploaded URL and length are returned to the caller before closing.
        recordState = 0;
        updateViewState(recordState);
        getDialogManager().dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("AUDIO_LOCAL_FILE", audioFile == null ? "" : audioFile.getPath());
        intent.putExtra("AUDIO_FILE", uploadedUrl);
        intent.putExtra("AUDIO_LENGTH", audioDuration);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdateError(RequestUserInfoUpdateErrorEvent event) {
        // On failure the event's data is shown as the toast text and the activity stays open with
        // the clip still recorded.
        toast(event.getData());
        getDialogManager().dismissDialog();
    }
}
