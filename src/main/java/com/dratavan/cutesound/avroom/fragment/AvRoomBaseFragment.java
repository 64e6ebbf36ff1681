package com.dratavan.cutesound.avroom.fragment;

import android.content.Intent;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

/** Base of the room screen's fragments: the hosting room activity hands them its new intents, state and action dialogs. */
public abstract class AvRoomBaseFragment extends BaseFragment {
    private boolean lazyLoaded;

    public void onNewIntent(Intent intent) {
    }

    /** Runs once, when the fragment first resumes. */
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public void setActionDialogList(List<ActionDialogInfo> data) {
    }

    public void updateState(int state) {
    }
}
