/*
 * A vertical LinearLayout holding one TextView for the couples. While the view is attached it
 * listens for ShowLoverEvent on the RxBus and, on the main thread, replaces the text with one
 * "nick ❤ lover nick" line per couple. Detaching disposes that subscription. refresh sets the
 * whole view's visibility from the room's blind-date flag, so it must be called again when that
 * flag changes. setAD only stores the list it is given.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The blind-date panel of a room: shown while the room is in blind-date mode, it announces the
 * couples a {@link ShowLoverEvent} brings, and keeps the room's activity entries.
 */
public class BlindDateView extends LinearLayout {
    private final TextView loverText;
    private List<ActionDialogInfo> actionDialogList;
    private Disposable disposable;

    public BlindDateView(Context context) {
        this(context, null);
    }

    public BlindDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loverText = new TextView(context);
        addView(loverText);
    }

    /** Shows the panel in blind-date mode only. */
    public void refresh() {
        setVisibility(AvRoomDataManager.get().isOpenBlind() ? VISIBLE : GONE);
    }

    public void setAD(List<ActionDialogInfo> actionDialogList) {
        this.actionDialogList = actionDialogList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach and disposing on detach tie the bus subscription to the window, so
        // a view that is attached again subscribes again.
        disposable = RxBus.get().toObservable(ShowLoverEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    List<String> couples = new ArrayList<>();
                    // A null couple list clears the text instead of failing.
                    if (event.getShowLoverInfoList() != null) {
                        for (ShowLoverInfo info : event.getShowLoverInfoList()) {
                            couples.add(info.getNick() + " ❤ " + info.getLoverNick());
                        }
                    }
                    loverText.setText(TextUtils.join("\n", couples));
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
