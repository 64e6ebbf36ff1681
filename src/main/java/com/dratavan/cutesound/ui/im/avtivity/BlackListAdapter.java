/*
 * Shows blocked users as rows with avatar and name, and unblocks one optimistically. Tapping
 * remove takes the user out of the adapter's own list and redraws at once, then asks
 * NimFriendModel to lift the block. If that request reports an error, the user is put back at the
 * position it had and the list is redrawn again; on success a confirmation toast is shown.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<NimUserInfo, BaseViewHolder> {
    public BlackListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, NimUserInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvRemove = helper.getView(R.id.tv_remove);
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), ivAvatar, true);
        tvName.setText(item.getName());

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time rather than captured in convert, so it reflects
                // any earlier removals.
                List<NimUserInfo> data = getData();
                if (!CollectionUtils.isEmpty(data)) {
                    // The position is taken before removal so a failed request can restore the row
                    // in place. For example, removing the third of five users records index 2, and
                    // a failure reinserts the user at index 2.
                    int index = data.indexOf(item);
                    // remove returns false when the item is no longer in the list, for example
                    // after a double tap, so no second request is sent.
                    boolean remove = data.remove(item);
                    if (remove) {
                        notifyDataSetChanged();
                        NimFriendModel.get().removeFromBlackList(item.getAccount())
                                .subscribe((aVoid, throwable) -> {
                                    if (throwable != null) {
                                        data.add(index, item);
                                        notifyDataSetChanged();
                                        ToastUtils.show("");
                                    } else {
                                        ToastUtils.show("移除黑名单成功");
                                    }
                                });
                    }
                }
            }
        });
    }
}
