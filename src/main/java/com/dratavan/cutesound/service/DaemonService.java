package com.dratavan.cutesound.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/** Runs while the user is in a room, so the app keeps the room when it is in the background. */
public class DaemonService extends Service {

    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra("roomInfo", roomInfo);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DaemonService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
