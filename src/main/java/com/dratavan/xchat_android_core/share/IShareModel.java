/*
 * Declares the share calls for web pages, rooms, families, family teams and voice works, each sent
 * to a ShareSDK Platform and answering a Single of a String. shareH5 and shareRoom each have an
 * overload with an extra isHttps flag. reportShareVoiceData returns nothing.
 */
package com.dratavan.xchat_android_core.share;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

import cn.sharesdk.framework.Platform;
import io.reactivex.Single;

/** Sharing to the third-party platforms. */
public interface IShareModel extends IModel {

    Single<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform);

    Single<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform, boolean isHttps);

    Single<String> shareRoom(Platform platform, long roomUid, String roomTitle);

    Single<String> shareRoom(Platform platform, long roomUid, String roomTitle, boolean isHttps);

    Single<String> shareFamily(Platform platform, String familyId, String familyicon, String name);

    Single<String> shareFamilyTeam(Platform platform, String familyId, String teamicon, String name);

    Single<String> shareVoice(Platform platform, String worksId, String worksicon, String worksname);

    void reportShareVoiceData(boolean isShareIm, String worksId, Platform platform);
}
