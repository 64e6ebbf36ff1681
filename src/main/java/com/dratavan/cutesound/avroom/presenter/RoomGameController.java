package com.dratavan.cutesound.avroom.presenter;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bean.WebGameConfigInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

/**
 * The room's H5 game panel: its page (the config's h5Url) in a web view over the gift icon's place,
 * told when the user takes or leaves a seat.
 */
public class RoomGameController {
    private final View gameView;
    private final ImageView giftIcon;
    private final WebView webView;
    private WebGameConfigInfo gameConfig;

    @SuppressLint("SetJavaScriptEnabled")
    public RoomGameController(View gameView, ImageView giftIcon, WebGameConfigInfo gameConfig) {
        this.gameView = gameView;
        this.giftIcon = giftIcon;
        this.gameConfig = gameConfig;
        webView = gameView.findViewById(R.id.web_room_game);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void show() {
        gameView.setVisibility(View.VISIBLE);
        if (giftIcon != null) {
            giftIcon.setVisibility(View.GONE);
        }
        webView.loadUrl(gameConfig.h5Url);
    }

    public void updateGameConfig(WebGameConfigInfo gameConfig) {
        this.gameConfig = gameConfig;
        show();
    }

    /** The game ended: the panel goes, the gift icon comes back. */
    public void close() {
        AvRoomDataManager.get().setGameConfig(null);
        webView.loadUrl("about:blank");
        gameView.setVisibility(View.GONE);
        if (giftIcon != null) {
            giftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void onUpMic(int position) {
        webView.loadUrl("javascript:onUpMic(" + position + ")");
    }

    public void onDownMic() {
        webView.loadUrl("javascript:onDownMic()");
    }
}
