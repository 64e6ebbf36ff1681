/*
 * Shows every medal of targetUid in a three-column grid with a count, as seen by uid. start passes
 * both ids as extras, and init copies them into the MedalListViewModel before loadData runs. The
 * loaded list feeds both the count text and the adapter.
 */
package com.dratavan.cutesound.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.PersonalMedalBinding;
import com.dratavan.cutesound.user.adapter.PersonalHomepageMedalListAdapter;
import com.dratavan.cutesound.user.viewmodel.MedalListViewModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 成就：targetUid 的全部勋章，uid 是看的人
 */
@BindLayout(R.layout.activity_personal_medal)
public class PersonalMedalActivity extends BaseVmActivity<PersonalMedalBinding, MedalListViewModel> {

    public static void start(Activity activity, long uid, long targetUid) {
        Intent intent = new Intent(activity, PersonalMedalActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("targetUid", targetUid);
        activity.startActivity(intent);
    }

    @Override
    protected MedalListViewModel creatModel() {
        return new MedalListViewModel();
    }

    @Override
    protected void init() {
        // Missing extras read as 0; if both are missing, uid equals targetUid and the own-profile
        // title is shown.
        long uid = getIntent().getLongExtra("uid", 0);
        long targetUid = getIntent().getLongExtra("targetUid", 0);
        initTitleBar(uid == targetUid ? "我的成就" : "TA的成就");
        // Both ids are set on the view model before loadData is called below.
        getViewModel().uid = uid;
        getViewModel().targetUid = targetUid;
        // The adapter starts with no data; rows arrive through setNewData.
        PersonalHomepageMedalListAdapter adapter = new PersonalHomepageMedalListAdapter(R.layout.item_personal_homepage_medal, null);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mBinding.recyclerView.setAdapter(adapter);
        getViewModel().loadData(false).subscribe(list -> {
            // The count is the list size: 5 medals format medal_count with 5.
            mBinding.tvMedalCount.setText(getString(R.string.medal_count, list.size()));
            adapter.setNewData(list);
        }, e -> toast(e.getMessage()));
    }
}
