/*
 * Lists the likes (type 0) or the comments and @-mentions (any other type) the user has received.
 * The type sets the title, the statistics event, the empty-state text, the adapter's display type
 * and the model's recordType. Tapping a row opens the related moment unless it has been deleted.
 * Tapping the avatar or nickname opens the sender's homepage. The first page comes from
 * loadData(false), and the empty view is attached only when that result is empty.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.RecordBinding;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.adapter.RecordAdapter;
import com.mellador.siyu.circle.api.RecordViewModel;

/**
 *  @describe: 点赞与评论
 */
@BindLayout(R.layout.activity_record)
public class RecordActivity extends BaseVmActivity {
    /**
     * 0 means likes; every other value means comments and @.
     */
    private int type;
    private View emptyView;

    @Override
    protected BaseViewModel creatModel() {
        return createRecordModel();
    }

    public static void start(Context context,int type) {
        Intent intent = new Intent(context, RecordActivity.class);
        // A missing extra reads back as 0, so the likes view is the default.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    protected RecordViewModel createRecordModel() {
        return new RecordViewModel();
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            initTitleBar("赞");
            StatisticManager.Instance().onEvent(
                    "Page_Message_Like",
                    "消息-赞");
        } else {
            initTitleBar("评论和@");
            StatisticManager.Instance().onEvent(
                    "Page_Message_More",
                    "消息-评论和@");
        }

        ((RecordViewModel)getViewModel()).recordType=type;
        // Must run after type is read, because the empty text depends on it.
        initEmptyView();
        RecordAdapter mAdapter = new RecordAdapter(R.layout.item_record, 46);
        mAdapter.setDisplayType(type);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecordBean next = mAdapter.getItem(position);
            int status = next.getStatus();
            // Status 1 means the comment was deleted and status 2 means the moment was deleted,
            // per the toasts. Any other status opens the detail page when a moment is attached.
            if (status == 1) {
                toast("该评论已被删除，无法跳转");
                return;
            } else if (status == 2) {
                toast("该动态已被删除，无法跳转");
                return;
            }
            MeCircleBean momentEntity = next.getMomentEntity();
            if(momentEntity!=null)
                CircleDetailActivity.start(this, momentEntity.id);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            RecordBean bean = mAdapter.getItem(position);
            if(bean==null) return;
            switch (view.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_user_nick:
                    // The avatar and the nickname both lead to the sender's homepage.
                    PageNavigator.openPersonalHomepage(this,bean.getSendUser().getUid());
                    break;
                default:
                    break;
            }
        });
        ((RecordBinding) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RecordBinding) mBinding).recyclerView.setAdapter(mAdapter);

         ((RecordViewModel) getViewModel()).loadData(false)
                .subscribe(data -> {
                    // Only a null or empty result is handled here, by showing the empty view.
                    if (data == null || data.isEmpty()) {
                        mAdapter.setEmptyView(emptyView);
                    }
                });
    }

    private void initEmptyView() {
        // Inflated with no parent so the adapter can host it as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_circle_empty, null, false);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_circle_empty);
        if (type == 0) {
            textView.setText("还没有收到赞哦");
        } else {
            textView.setText("还没有收到评论和@哦");
        }
    }
}
