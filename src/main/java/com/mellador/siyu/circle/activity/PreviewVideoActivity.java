/*
 * Plays one video URL, passed in the Intent, in a full-screen player view. There are two launch
 * modes. startForResult shows a confirm button that returns result code 32. startPreview hides
 * that button and can start from any Context. The player is built when the activity becomes
 * visible and released on pause, stop and destroy. The player field's null state is what tells
 * onResume whether it has to rebuild.
 */
package com.mellador.siyu.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.fangpao.youni.R;
import com.google.android.exoplayer2.az;
import com.google.android.exoplayer2.d.c;
import com.google.android.exoplayer2.extractor.f_2;
import com.google.android.exoplayer2.m;
import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.l;
import com.google.android.exoplayer2.upstream.p;
import com.google.android.exoplayer2.util.ai;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.PreviewVideoBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 视频预览页面
 *
 */
@BindLayout(R.layout.activity_preview_video)
public class PreviewVideoActivity extends BaseVmActivity<PreviewVideoBinding,BaseViewModel> {

    /**
     * The caller gets result code 32 through onActivityResult when the user taps confirm.
     */
    public static void startForResult(@NonNull Activity activity, int requestCode, @NonNull String videoUrl) {
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        intent.putExtra("video_url_extra_key", videoUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPreview(@NonNull Context context, @NonNull String videoUrl) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as an application context,
        // start this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("video_url_extra_key", videoUrl);
        intent.putExtra("preview_only", true);
        context.startActivity(intent);
    }

    private String videoUrl;

    private PlayerView playerView;
    private c trackSelector;
    private az player;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        videoUrl = getIntent().getStringExtra("video_url_extra_key");

        // Only the presence of the extra is checked, so any value of "preview_only" hides the
        // confirm button.
        if (getIntent().hasExtra("preview_only")) {
            mBinding.confirmButton.setVisibility(View.INVISIBLE);
        } else {
            mBinding.confirmButton.setOnClickListener((view) -> {
                // Result 32 is returned with no data Intent; the caller identifies the
                // confirmation by this code alone.
                setResult(32);
                finish();
            });
        }

        mBinding.backButton.setOnClickListener((view) -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again; onStop released the previous player.
        initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after onStart the player is non-null, so this rebuilds only when onPause released
        // it and onStop did not follow, for example after a dialog-style window covered the page.
        if (player == null) {
            initPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here and in onStop and onDestroy is harmless because releasePlayer does
        // nothing once player is null.
        releasePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void initPlayer() {
        // Reuses the bound player view. Each call creates a new player and track selector and
        // attaches the player to that view.
        playerView = mBinding.playerView;
        playerView.requestFocus();

        l bandwidthMeter = new l();
        com.google.android.exoplayer2.d.a.c videoTrackSelectionFactory =
                new com.google.android.exoplayer2.d.a.c(bandwidthMeter);
        trackSelector = new c(videoTrackSelectionFactory);

        // Create the player
        player = m.a(this,  trackSelector);

        playerView.setPlayer(player);
        player.a(true);

        // Produces DataSource instances through which media data is loaded.
        p dataSourceFactory = new p(this,
                ai.a(this, "ExoPlayerDemo"));
        // Produces Extractor instances for parsing the media data.
        f_2 extractorsFactory = new f_2();
        // This is the MediaSource representing the media to be played.
        i videoSource = new i(Uri.parse(videoUrl),
                dataSourceFactory, extractorsFactory, null, null);

        // Prepare the player with the source.
        player.a(videoSource);
    }

    /**
     * Clears player and trackSelector after release so onResume's null check knows to build a new
     * one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.E();
            player = null;
            trackSelector = null;
        }
    }
}
