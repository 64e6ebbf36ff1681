/*
 * Lets the user pick one of two genders from a list and sends the choice back to the calling
 * activity as its result. start launches the screen for a result, with the current gender in the
 * GENDER extra; init reads that value into mCheckedId, builds the two-item list, then sets up the
 * adapter. Row clicks and checkbox changes both write mCheckedId and push it to the adapter, which
 * redraws so that only the row with the matching id is checked. The Save action asks for
 * confirmation and, on OK, returns mCheckedId under GENDER with RESULT_OK.
 */
package com.dratavan.cutesound.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.TitleRecyclerClickBinding;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.user.bean.GenderInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;

@BindLayout(R.layout.activity_gender_update)
public class GenderUpdateActivity extends BaseVmActivity<TitleRecyclerClickBinding, BaseViewModel> {
    public static final String GENDER = "gender";
    private ArrayList<GenderInfo> mData = new ArrayList<>();
    private GenderUpdateAdapter mAdapter;
    /**
     * Selected gender id: 1 or 2 from initData, 0 when the launcher passes no value, or -1 after
     * the user unchecks the checked row.
     */
    private int mCheckedId;

    public static void start(Activity activity, int reqCode, int gender) {
        Intent intent = new Intent(activity, GenderUpdateActivity.class);
        intent.putExtra(GENDER, gender);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("性别");
        // The default 0 matches neither row id, so no checkbox starts checked.
        mCheckedId = getIntent().getIntExtra(GENDER, 0);
        initData();
        initAdapter();
    }

    @Override
    public void initTitleBar(String title) {
        super.initTitleBar(title);
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.appColor));
        mTitleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                // Cancel leaves the page open with the selection unchanged; only OK sets the
                // result and closes the page.
                getDialogManager().showOkCancelDialog("性别只能修改一次哦，你确定要修改吗？", true, new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        Intent intent = new Intent();
                        intent.putExtra(GENDER, mCheckedId);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }


    private void initData() {
        GenderInfo man = new GenderInfo();
        man.setName("男");
        man.setId(1);

        GenderInfo woman = new GenderInfo();
        woman.setName("女");
        woman.setId(2);

        mData.add(man);
        mData.add(woman);
    }

    private void initAdapter() {
        // Reuses an adapter the list already holds, so the listeners, layout manager and divider
        // are added only once.
        mAdapter = ((GenderUpdateAdapter) mBinding.recyclerView.getAdapter());
        if (mAdapter == null) {
            mAdapter = new GenderUpdateAdapter();
            mAdapter.setOnItemClickListener(((adapter, view, position) -> {
                mCheckedId = mData.get(position).getId();
                updateSeeAdapter();
            }));
            mAdapter.setOnGenderCheckListener((check, checkedId, name) -> {
                this.mCheckedId = checkedId;
                updateSeeAdapter();
            });
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this,
                    1, 1, R.color.line_color));
            mBinding.recyclerView.setAdapter(mAdapter);
        }
        mAdapter.setNewData(mData);
        // Runs after setNewData so the first draw already shows the incoming gender.
        updateSeeAdapter();
    }

    private void updateSeeAdapter() {
        mAdapter.setCheckedId(mCheckedId);
        mAdapter.notifyDataSetChanged();
    }
}
