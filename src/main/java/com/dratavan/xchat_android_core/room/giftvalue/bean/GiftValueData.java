package com.dratavan.xchat_android_core.room.giftvalue.bean;

import android.arch.lifecycle.MutableLiveData;

/** Charm of one seat as live data: whether it is shown and its value. */
public class GiftValueData {
    private MutableLiveData<Boolean> ldShow = new MutableLiveData<>();
    private MutableLiveData<Long> ldValue = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLdShow() {
        return ldShow;
    }

    public MutableLiveData<Long> getLdValue() {
        return ldValue;
    }

    public void updateValue(long value) {
        ldValue.setValue(value);
    }

    /** Seat views observing this seat are let go: fresh holders keep no observers. */
    public void removeObserver() {
        ldShow = new MutableLiveData<>();
        ldValue = new MutableLiveData<>();
    }
}
