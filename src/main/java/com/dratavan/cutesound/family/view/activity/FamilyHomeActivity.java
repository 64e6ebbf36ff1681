/*
 * Shows a family's home page: it reads familyId from the Intent, loads the family's short info,
 * and then puts the family name in the title and the member count in a text view. Until the load
 * answers, the title stays a generic placeholder; a failed load shows only a toast with the error
 * message.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.family.model.FamilyModel;

/**
 * 家族主页：家族名称和成员数
 */
public class FamilyHomeActivity extends BaseActivity {

    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyHomeActivity.class);
        intent.putExtra("familyId", familyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_home);
        initTitleBar("家族");
        TextView tvInfo = findViewById(R.id.tv_family_info);
        // bindToLifecycle ends the subscription with the activity, so a late answer does not
        // update views of a closed screen.
        FamilyModel.Instance().loadFamilySimpleInfo(getIntent().getStringExtra("familyId"))
                .compose(bindToLifecycle())
                .subscribe(info -> {
                    // Replaces the placeholder title once the real name is known.
                    initTitleBar(info.getFamilyName());
                    tvInfo.setText(getString(R.string.family_member_count, info.getMemberCount()));
                }, e -> toast(e.getMessage()));
    }
}
