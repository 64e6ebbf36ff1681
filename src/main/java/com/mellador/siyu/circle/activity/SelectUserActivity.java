/*
 * Shows two vertical lists, one to select from and one of selected users. Each uses its own
 * SelectUserAdapter, and both are given the same list of six entries. Every entry is the same
 * CommentSelectUserBean instance, so all twelve rows draw from one object.
 */
package com.mellador.siyu.circle.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.SelectUserBinding;
import com.dratavan.xchat_android_core.circle.bean.CommentSelectUserBean;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.adapter.SelectUserAdapter;

import java.util.ArrayList;

/**
 * 选择用户
 */
@BindLayout(R.layout.activity_select_user)
public class SelectUserActivity extends BaseVmActivity<SelectUserBinding, BaseViewModel> {
    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("选择用户");

        // The list holds six references to one object, so changing a field on any entry changes
        // every row.
        ArrayList<CommentSelectUserBean> mList = new ArrayList<>();
        CommentSelectUserBean commentSelectUserBean = new CommentSelectUserBean();

        mList.add(commentSelectUserBean);
        mList.add(commentSelectUserBean);
        mList.add(commentSelectUserBean);
        mList.add(commentSelectUserBean);
        mList.add(commentSelectUserBean);
        mList.add(commentSelectUserBean);

        SelectUserAdapter mSelectAdapter = new SelectUserAdapter();
        mBinding.selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.selectRecyclerView.setAdapter(mSelectAdapter);
        mSelectAdapter.setNewData(mList);
        // The second list is given the same mList object as the first.
        SelectUserAdapter mSelectedAdapter = new SelectUserAdapter();
        mBinding.selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.selectedRecyclerView.setAdapter(mSelectedAdapter);
        mSelectedAdapter.setNewData(mList);
    }

}
