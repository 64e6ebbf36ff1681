// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.session): what a chat screen offers
// below its input (the actions) and whether it offers stickers.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
    public boolean withSticker;
}
