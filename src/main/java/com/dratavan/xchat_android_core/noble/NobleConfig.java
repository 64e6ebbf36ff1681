package com.dratavan.xchat_android_core.noble;

import java.util.List;

import lombok.Data;

/** A noble level's room art: enter banners and open effects. */
@Data
public class NobleConfig {
    private List<String> banner;
    private List<String> openEffect;
}
