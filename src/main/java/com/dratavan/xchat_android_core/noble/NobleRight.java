package com.dratavan.xchat_android_core.noble;

import lombok.Data;

/** What a noble level may show: mic decoration and halo, medals, chat bubble, open effect, enter notice. */
@Data
public class NobleRight {
    private boolean micDecorate;
    private boolean userMedal;
    private boolean roomMedal;
    private boolean screenMedal;
    private boolean micHalo;
    private boolean chatBubble;
    private boolean openEffect;
    private boolean enterNotice;
}
