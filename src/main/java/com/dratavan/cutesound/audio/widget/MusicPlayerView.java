package com.dratavan.cutesound.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;

/**
 * The music bar of a user on a mic seat: the room owner's avatar and whether the user's mic is
 * open (what music played into the room would go through).
 */
public class MusicPlayerView extends LinearLayout {
    private final ImageView bgImage;
    private final TextView stateText;

    public MusicPlayerView(Context context) {
        this(context, null);
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgImage = new ImageView(context);
        stateText = new TextView(context);
        addView(bgImage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(stateText);
        updateState();
    }

    public void setImageBg(String avatar) {
        ImageLoadUtils.loadAvatar(bgImage, avatar);
    }

    public void updateState() {
        stateText.setText(RtcEngineManager.get().isMute ? "麦已关闭" : "麦已开启");
    }

    public void release() {
        bgImage.setImageDrawable(null);
    }
}
