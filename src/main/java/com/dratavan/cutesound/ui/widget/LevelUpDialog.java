/*
 * Full-screen activity styled as a dialog that announces a wealth or charm level-up or an earned
 * achievement. start passes name, type and image as extras. init sets the title from type, shows
 * the name and image, and closes either on the close button or after five seconds. Closing by
 * either route goes through onDestroy.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.DialogLevelUpBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

@BindLayout(R.layout.dialog_level_up)
public class LevelUpDialog extends BaseBindingActivity<DialogLevelUpBinding> {

    public static void start(Context context, String name, int type, String image) {
        Intent starter = new Intent(context, LevelUpDialog.class);
        // NEW_TASK lets a non-activity context, such as the application context, start this
        // activity without startActivity throwing.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("name", name);
        starter.putExtra("type", type);
        starter.putExtra("image", image);
        context.startActivity(starter);
    }

    private Observer<Long> subscribeWith;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added, so the title and
        // fullscreen flags are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        mBinding.btnClose.setOnClickListener(view -> finish());

        // A missing type defaults to 1. Type 1 shows the wealth title, 2 the charm title and 3 the
        // achievement title; any other value keeps the layout's own title text.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1)
            mBinding.tvTitle.setText("恭喜你，财富等级提升为");
        else if (type == 2)
            mBinding.tvTitle.setText("恭喜你，魅力等级提升为");
        else if (type == 3)
            mBinding.tvTitle.setText("恭喜你，获得成就");

        mBinding.tvName.setText(getIntent().getStringExtra("name"));

        ImageLoadUtils.loadImage(mBinding.ivImage, getIntent().getStringExtra("image"));

        // The first tick comes after 5000 ms, and take(1) stops the stream there, so the period
        // never matters and finish runs once. bindToLifecycle ends the stream if the activity is
        // destroyed first, and the disposable is also kept in mCompositeDisposable.
        Observable.interval(5000, 1000, TimeUnit.MILLISECONDS)
                .take(1L)
                .compose(bindToLifecycle())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Closed (button or timer): MainActivity opens the next queued level, charm or medal dialog. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().post("level_small_next");
    }
}
