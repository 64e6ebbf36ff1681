package com.dratavan.cutesound.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;

/**
 * 绑定支付宝：shows the withdrawal account handed in as "withdrawInfo" (opened by a server jump,
 * type 16, for a user with a bound phone).
 */
public class BinderAlipayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        initTitleBar("绑定支付宝");
        WithdrawInfo info = (WithdrawInfo) getIntent().getSerializableExtra("withdrawInfo");
        TextView account = findViewById(R.id.tv_page_info);
        account.setText(info == null || TextUtils.isEmpty(info.getAlipayAccount())
                ? "尚未绑定支付宝账号" : "支付宝账号：" + info.getAlipayAccount());
    }
}
