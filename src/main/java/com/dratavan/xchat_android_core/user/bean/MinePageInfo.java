package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.home.BannerBean;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MinePageInfo implements Serializable {

    /**
     * userInfo
     */
    public long uid;
    public long erbanNo;
    public String userDesc;
    public int gender;
    public String avatar;
    public String nick;
    public long followNum;
    public long fansNum;
    public UserLevelVo userLevelVo;
    public HeadWearInfo userHeadwear;
    public UserNamePlateInfo userNamePlate;
    public long momentCount;
    public WalletInfo userPurse;

    /**
     * banners and isFollowInRoom are private, so outside code reaches them only through the
     * generated accessors.
     */
    private List<BannerBean> banners;

    private int isFollowInRoom;
}
