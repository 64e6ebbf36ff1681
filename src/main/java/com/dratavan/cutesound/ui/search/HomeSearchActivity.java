/*
 * Searches rooms and users from one box. The history of earlier keys is shown first; a search
 * hides it and shows a two-page pager of room and user results. Each key is saved to the "home"
 * history unless it is already there, then passed to both result fragments. A fragment whose
 * binding is already built loads at once, while one not yet built only stores the key. The pager
 * adapter writes back the fragments it actually holds, so search reaches the instances on screen.
 */
package com.dratavan.cutesound.ui.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.SearchTabBinding;
import com.dratavan.cutesound.ui.search.fragment.SearchRoomFragment;
import com.dratavan.cutesound.ui.search.fragment.SearchUserFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 首页搜索：历史记录，房间和用户两页结果
 */
@BindLayout(R.layout.activity_home_search)
public class HomeSearchActivity extends BaseBindingActivity<SearchTabBinding> implements View.OnClickListener {
    private static final String HISTORY_NAME = "home";
    /**
     * Replaced in instantiateItem by whatever fragment the pager holds for that position.
     */
    private SearchRoomFragment roomFragment = new SearchRoomFragment();
    private SearchUserFragment userFragment = new SearchUserFragment();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeSearchActivity.class));
    }

    @Override
    protected void init() {
        mBinding.setClickListener(this);
        mBinding.labelLayout.refreshHistory(HISTORY_NAME);
        mBinding.labelLayout.setOnTabClickListener(name -> {
            mBinding.searchEdit.setText(name);
            search(name);
        });
        mBinding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers an enter key sent without a search action, such as one from a
            // hardware keyboard.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search(mBinding.searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
        // Results stay hidden until the first search.
        mBinding.contentLayout.setVisibility(View.GONE);
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? roomFragment : userFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the super call can return a fragment restored by the fragment
                // manager instead of a new one from getItem. Keeping that reference lets search
                // update the page that is actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    roomFragment = (SearchRoomFragment) fragment;
                } else {
                    userFragment = (SearchUserFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mBinding.tabLayout.setViewPager(mBinding.viewPager, new String[]{"房间", "用户"});
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            toast("请输入搜索内容");
            return;
        }
        // Checked first so that repeated searches for one key add no duplicate history entry.
        if (!mBinding.labelLayout.hasData(HISTORY_NAME, key)) {
            mBinding.labelLayout.insertData(key);
        }
        mBinding.labelLayout.setVisibility(View.GONE);
        mBinding.contentLayout.setVisibility(View.VISIBLE);
        // A null binding means the fragment's views are not created yet, so the key is stored
        // instead of being loaded.
        if (roomFragment.getBinding() != null) {
            roomFragment.loadData(key);
        } else {
            roomFragment.setKey(key);
        }
        if (userFragment.getBinding() != null) {
            userFragment.loadData(key);
        } else {
            userFragment.setKey(key);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that reaches this listener closes the screen.
        finish();
    }
}
