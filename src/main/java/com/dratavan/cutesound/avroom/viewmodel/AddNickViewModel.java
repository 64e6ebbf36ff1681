package com.dratavan.cutesound.avroom.viewmodel;

import android.databinding.ObservableField;

import com.dratavan.cutesound.base.BaseViewModel;

/**
 * View model of the robot welcome dialog: the nickname and the intro typed into it.
 */
public class AddNickViewModel extends BaseViewModel {

    public final ObservableField<String> nickname = new ObservableField<>();
    public final ObservableField<String> intro = new ObservableField<>();
}
