/*
 * Plays the user's recorded voice introduction with a play/stop toggle, an animation and a seconds
 * counter, and lets the user ask to record again. startForResult passes the audio URL, the
 * duration and the listen count; init reads them, wires the two buttons and gets a player from
 * AudioPlayAndRecordManager with mOnPlayListener attached. playState drives the UI. voiceCtrl
 * flips it and starts or stops playback, while the chronometer tick and the player's completion,
 * interrupt and error callbacks reset it to NORMAL through showByPlayState. Choosing to record
 * returns RESULT_OK with NEED_RECORD_KEY set to true.
 */
package com.dratavan.cutesound.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Chronometer;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.ActivityMyVoiceBinding;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.TimeUtils;

import java.util.Locale;

@BindLayout(R.layout.activity_my_voice)
public class MyVoiceActivity extends BaseVmActivity<ActivityMyVoiceBinding, BaseViewModel> {

    public static final String NEED_RECORD_KEY = "needRecord";

    /**
     * Length of the clip in seconds; it is multiplied by 1000 for formatDuration and compared
     * directly with the tick counter.
     */
    private int audioDuration = -1;
    private String audioFileUrl;
    private AnimationDrawable voiceAnimDrawable;
    private AudioPlayAndRecordManager audioManager;
    private AudioPlayer audioPlayer;
    /**
     * Seconds elapsed in the current playback, counted by tick events; -1 means no tick has
     * arrived since startChronometer.
     */
    private long chronometerValue = -1;

    /**
     * 规定播放按钮的状态:(0:未播放, 1:正在播放)
     */
    private int playState = PlayState.NORMAL;
    private int listenCount = 0;

    public static void startForResult(
            @NonNull Activity context,
            int requestCode,
            @NonNull String audioUrl,
            int audioDuration,
            int listenCount) {
        Intent intent = new Intent(context, MyVoiceActivity.class);
        intent.putExtra("audioUrl", audioUrl);
        intent.putExtra("audioDuration", audioDuration);
        intent.putExtra("listenCount", listenCount);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("声音自我介绍");
        //初始化语音播放的控件
        mBinding.voiceLayout.setOnClickListener(v -> {
            voiceCtrl();
        });
        mBinding.recordButton.setOnClickListener(v -> {
            record();
        });
        //初始化播放器
        audioManager = AudioPlayAndRecordManager.getInstance();
        // The player is taken before the URL is known; voiceCtrl sets its data source each time
        // playback starts with a non-empty URL.
        audioPlayer = audioManager.getAudioPlayer(null, mOnPlayListener);
        voiceAnimDrawable = ((AnimationDrawable) mBinding.voiceAnimView.getBackground());
        audioFileUrl = getIntent().getStringExtra("audioUrl");
        audioDuration = getIntent().getIntExtra("audioDuration", 0);
        listenCount = getIntent().getIntExtra("listenCount", 0);

        // Before playback the counter shows the full length, e.g. an audioDuration of 15 is passed
        // as 15000.
        mBinding.chronometer.setText(TimeUtils.formatDuration((audioDuration) * 1000));
        mBinding.listenCountText.setText(String.format(Locale.CHINESE, "%d人听过", listenCount));

    }

    private void record() {
        Intent intent = new Intent();
        intent.putExtra(NEED_RECORD_KEY, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 语音播放状态控制按钮
     */
    private void voiceCtrl() {
        if (playState == PlayState.NORMAL) {
            playState = PlayState.PLAYING;
            mBinding.playIcon.setVisibility(View.GONE);
            mBinding.stopIcon.setVisibility(View.VISIBLE);
            // With an empty URL only the state and icons change; nothing plays, and the counter
            // and animation do not start.
            if (!StringUtils.isEmpty((CharSequence) audioFileUrl)) {
                audioPlayer.setDataSource(audioFileUrl);
                audioManager.play();
                startChronometer();
                voiceAnimDrawable.start();
            }
        } else if (playState == PlayState.PLAYING) {
            playState = PlayState.NORMAL;
            mBinding.playIcon.setVisibility(View.VISIBLE);
            mBinding.stopIcon.setVisibility(View.GONE);
            audioManager.stopPlay();
            voiceAnimDrawable.stop();
            mBinding.chronometer.stop();
        }
    }

    /**
     * 开始计时
     */
    private void startChronometer() {
        mBinding.chronometer.setVisibility(View.VISIBLE);
        // Reset so the first tick reads the base instead of going on from a previous playback.
        chronometerValue = -1;
        mBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Trace for audioDuration 3: the ticks give 0, 1, 2 and 3, shown as 00:00 to
                // 00:03, and the fifth tick reaches 4, which stops playback and restores the
                // full-length text.
                if (MyVoiceActivity.this.chronometerValue == -1) {
                    MyVoiceActivity.this.chronometerValue = chronometer.getBase();
                } else {
                    MyVoiceActivity.this.chronometerValue++;
                }
                if (MyVoiceActivity.this.chronometerValue > audioDuration) {
                    audioManager.stopPlay();
                    mBinding.chronometer.stop();
                    playState = PlayState.NORMAL;
                    showByPlayState();
                } else {
                    chronometer.setText(MyVoiceActivity.this.chronometerValue < 10 ? "00:0" + MyVoiceActivity.this.chronometerValue : "00:" + MyVoiceActivity.this.chronometerValue);
                }
            }
        });
        // The base set here is what the first tick copies into chronometerValue, so counting
        // starts at 0.
        mBinding.chronometer.setBase(0);
        mBinding.chronometer.start();
    }

    private void showByPlayState() {
        if (playState == PlayState.NORMAL) {
            mBinding.playIcon.setVisibility(View.VISIBLE);
            mBinding.stopIcon.setVisibility(View.GONE);
            voiceAnimDrawable.stop();
            mBinding.chronometer.stop();
            mBinding.chronometer.setText(TimeUtils.formatDuration((audioDuration) * 1000));
        } else if (playState == PlayState.PLAYING) {
            mBinding.stopIcon.setVisibility(View.VISIBLE);
            mBinding.playIcon.setVisibility(View.GONE);
            voiceAnimDrawable.start();
        }
    }


    /**
     * 语音播放状态
     */
    private interface PlayState {
        int NORMAL = 0;
        int PLAYING = 1;
    }

    /**
     * Every end of playback, natural or not, returns to NORMAL so the next tap on voiceLayout
     * starts playing again.
     */
    private OnPlayListener mOnPlayListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            playState = PlayState.NORMAL;
            showByPlayState();
        }

        @Override
        public void onInterrupt() {
            playState = PlayState.NORMAL;
            showByPlayState();
        }

        @Override
        public void onError(String error) {
            playState = PlayState.NORMAL;
            showByPlayState();
        }

        @Override
        public void onPlaying(long cur) {
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the manager here; the animation is stopped only if it is still running, and
        // then its reference is dropped.
        super.onDestroy();
        mOnPlayListener = null;
        audioManager.release();
        if (voiceAnimDrawable != null && voiceAnimDrawable.isRunning()) {
            voiceAnimDrawable.stop();
        }
        voiceAnimDrawable = null;
    }

}
