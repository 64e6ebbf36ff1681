/*
 * Adapter for the user-selection list. convert hands each row to bindUser, whose body here is
 * empty, so rows show only the inflated layout unless a subclass overrides bindUser.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.xchat_android_core.circle.bean.CommentSelectUserBean;

public class SelectUserAdapter extends BaseQuickAdapter<CommentSelectUserBean, BaseViewHolder> {

    public SelectUserAdapter() {
        super(R.layout.item_select_user_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentSelectUserBean item) {
        bindUser(helper, item);
    }

    /**
     * Hook for subclasses to fill a row from its user bean.
     */
    protected void bindUser(BaseViewHolder holder, CommentSelectUserBean item) {
    }
}
