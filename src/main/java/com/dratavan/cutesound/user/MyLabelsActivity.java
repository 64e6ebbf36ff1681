/*
 * Lets the user pick labels of one type (1 or 2, from the "type" extra) and save them. The labels
 * and their already-chosen ids come from UserModel.getLabels. Each tap in the adapter adds or
 * removes a label id in selected. The save button sends those ids joined by commas, then returns
 * RESULT_OK to the caller that started the screen for a result.
 */
package com.dratavan.cutesound.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.MyLabelsBinding;
import com.dratavan.cutesound.user.adapter.PersonalLabelsAdapter;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 我的标签：选择兴趣（type 1）或个性（type 2）标签，保存后回到个人主页
 */
@BindLayout(R.layout.activity_my_labels)
public class MyLabelsActivity extends BaseBindingActivity<MyLabelsBinding> implements View.OnClickListener {
    /**
     * Keeps ids in tap order without duplicates; tapping ids 3 and then 7 saves "3,7".
     */
    private final Set<Long> selected = new LinkedHashSet<>();
    private int type;

    public static void start(Activity activity, int reqCode, int type) {
        Intent intent = new Intent(activity, MyLabelsActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void init() {
        // A missing extra means type 1; any value other than 1 gets the second title.
        type = getIntent().getIntExtra("type", 1);
        initTitleBar(type == 1 ? "兴趣标签" : "个性标签");
        mBinding.setClick(this);
        PersonalLabelsAdapter adapter = new PersonalLabelsAdapter(R.layout.item_label_list, 31, type);
        adapter.setListener((labelBean, isSelect) -> {
            if (isSelect) {
                selected.add(labelBean.getId());
            } else {
                selected.remove(labelBean.getId());
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        UserModel.get().getLabels(type).compose(bindToLifecycle()).subscribe(labels -> {
            // The selected ids are handed over before the rows, so the adapter has them when it
            // binds.
            adapter.setSelectedLabelIds(labels.getSelectedIds());
            adapter.setNewData(labels.getLabels());
        }, e -> toast(e.getMessage()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // An empty selection is sent as an empty string.
            UserModel.get().saveLabels(type, TextUtils.join(",", selected)).compose(bindToLifecycle())
                    .subscribe(s -> {
                        // Only a successful save closes the screen; a failure shows a toast and
                        // stays.
                        setResult(RESULT_OK);
                        finish();
                    }, e -> toast(e.getMessage()));
        }
    }
}
