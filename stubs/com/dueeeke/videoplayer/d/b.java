// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves, shrunk name d.b: its
// log helper.
package com.dueeeke.videoplayer.d;

import android.util.Log;

public class b {
    public static void a(String msg) {
        Log.d("DKPlayer", msg);
    }
}
