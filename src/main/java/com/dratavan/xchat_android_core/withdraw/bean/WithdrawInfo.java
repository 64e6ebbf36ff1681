package com.dratavan.xchat_android_core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/** The user's withdrawal account: the bound alipay account (empty when none) and the black beans. */
@Data
public class WithdrawInfo implements Serializable {
    private long uid;
    private String alipayAccount;
    private String alipayAccountName;
    private long diamondNum;
}
