/*
 * Lists one user's moments. init() parses the "userId" extra to a long and compares it with the
 * logged-in uid to pick the title and the list type, 5 for the user's own list and 6 for another
 * user's. It then adds a CircleListFragment for that uid to the content container.
 */
package com.mellador.siyu.circle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.MeCircleBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.mellador.siyu.circle.attention.CircleListFragment;

@BindLayout(R.layout.activity_me_circle)
public class MeCircleActivity extends BaseVmActivity<MeCircleBinding, BaseViewModel> {

    public static void start(Context context, String uid, boolean isMine) {
        Intent intent = new Intent(context, MeCircleActivity.class);
        intent.putExtra("userId",uid);
        intent.putExtra("isMine",isMine);
        context.startActivity(intent);
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        long uid = LongUtils.parseLong(getIntent().getStringExtra("userId"));
        if (uid == AuthModel.get().getCurrentUid()) {
            initTitleBar("我的动态");
        } else {
            initTitleBar("TA的动态");
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, CircleListFragment.newInstance(uid == AuthModel.get().getCurrentUid() ? 5 : 6, uid)
                        , CircleListFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

}
