/*
 * Shows one topic. The id arrives as the "dynamic_topic" extra, or again through onNewIntent, and
 * loadTopic fetches it through CircleRepository with a progress dialog. A successful load stores
 * the topic and its text, sets the binding variable, and calls bindTopic, which rebuilds the
 * "最新"/"热门" list tabs and, for category "1" topics, fills the two-sided vote panel. Either vote
 * button posts a vote, reloads the topic and then offers to publish with it. A pulsing scale
 * animation runs on a count view from init until onDestroy.
 */
package com.mellador.siyu.circle.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.fangpao.youni.R;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.TopicVoteBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.attention.CircleListFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.activity_dynamic_topic_detail)
public class DynamicTopicDetailActivity extends BaseVmActivity<TopicVoteBinding, BaseViewModel>
        implements ShareDialog.OnShareDialogItemClick {

    /**
     * Order must match setupPager: tab 0 gets list type 11 and tab 1 gets type 12.
     */
    private final String[] tabTitles = {"最新", "热门"};
    private List<Fragment> fragments;
    private ShareDialog shareDialog;
    /**
     * Starts empty and is replaced by the intent extra before any load.
     */
    private String topicId = "";

    private DynamicTopicSquareBean.NoRankBean topic;
    private String topicText;
    /**
     * Kept as fields so onDestroy can cancel the infinite animations.
     */
    private ObjectAnimator va;
    private ObjectAnimator va1;

    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, DynamicTopicDetailActivity.class);
        intent.putExtra("dynamic_topic", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            topicId = intent.getStringExtra("dynamic_topic");
            loadTopic();
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        topicId = getIntent().getStringExtra("dynamic_topic");
        loadTopic();
        initTitleBar("详情");
        TitleBar tb = findViewById(R.id.title_bar);
        tb.addAction(new TitleBar.ImageAction(R.drawable.ic_topic_more_top) {
            @Override
            public void performAction(View view) {
                shareDialog = new ShareDialog(DynamicTopicDetailActivity.this);
                shareDialog.setType(5);
                shareDialog.setOnShareDialogItemClick(DynamicTopicDetailActivity.this);
                shareDialog.show();
            }
        });
        StatisticManager.Instance().onEvent("Page_Topic", "话题页面");
        // Both axes scale 1 → 0.9 → 1 over 4000 ms and repeat without end, giving a pulse; only
        // onDestroy stops them.
        va = ObjectAnimator.ofFloat(mBinding.tvAgainstCount, "scaleY", 1f, 0.9f, 1f);
        va1 = ObjectAnimator.ofFloat(mBinding.tvAgainstCount, "scaleX", 1f, 0.9f, 1f);
        va.setDuration(4000);
        va1.setDuration(4000);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va1.setRepeatCount(ValueAnimator.INFINITE);
        va.start();
        va1.start();
    }

    /**
     * Returns when nothing is loaded. Each call creates new fragments and a new adapter, so every
     * reload resets the tabs.
     */
    private void bindTopic() {
        if (topic == null) {
            return;
        }
        setupPager();
        mBinding.tvCount.setText(topic.getText());

        mBinding.llVote.setVisibility("1".equals(topic.getCategories()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(topic.getCategories()) && topic.getCategories().equals("1")) {
            // Notes 0 and 1 are read as the two sides. The float sum makes the division
            // fractional: supports 3 and 1 give sum 4 and point 0.75; both zero would divide by
            // zero, so the bar is centred at 0.5 instead.
            float sum = topic.getNotes().get(0).getSupportCount() + topic.getNotes().get(1).getSupportCount();
            if (sum == 0) {
                mBinding.voteBar.setPoint(0.5f);
            } else {
                mBinding.voteBar.setPoint(topic.getNotes().get(0).getSupportCount() / sum);
            }
            mBinding.tvReason.setText(topic.getNotes().get(0).getReason());
            mBinding.tvSupportReason.setText(topic.getNotes().get(1).getReason());
            // Each side's label is its overview, a colon, its count and "票". Example: overview
            // "支持" with 3 votes gives "支持:3票".
            mBinding.tvVoteTime.setText(topic.getNotes().get(0).getOverview() + ":" + topic.getNotes().get(0).getSupportCount() + "票");
            mBinding.tvAgainstReason.setText(topic.getNotes().get(1).getOverview() + ":" + topic.getNotes().get(1).getSupportCount() + "票");
        }
    }

    private void setupPager() {
        fragments = new ArrayList<>(tabTitles.length);
        // topicText is set in loadTopic before bindTopic runs, so both lists get the loaded
        // topic's text.
        fragments.add(CircleListFragment.newTopicInstance(11, topicText));
        fragments.add(CircleListFragment.newTopicInstance(12, topicText));
        mBinding.viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 2 keeps both tabs alive, so switching tabs does not recreate them.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.topicTabs.bindViewPager(mBinding.viewPager, tabTitles);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_join:
                if (topic == null) {
                    return;
                }
                // Repeated taps within the fast-click window are dropped, so the publish page is
                // not opened twice.
                if (FastClickUtils.isFastClick(DynamicTopicDetailActivity.this)) {
                    return;
                }
                PublishActivity.launchWithTopic(this, topic.getText());
                break;
            case R.id.iv_support:
                if (topic == null) {
                    return;
                }
                // The frame animation starts before the request, so it plays whether or not the
                // vote succeeds.
                AnimationDrawable drawable = (AnimationDrawable) (getResources().getDrawable(R.drawable.vote_support_list));
                mBinding.ivAgainst.setImageDrawable(drawable);
                drawable.start();
                // Votes with the option index carried by note 0.
                CircleRepository
                        .getInstance()
                        .voteTopic(topic.getText(), topic.getNotes().get(0).getIndex())
                        .subscribe(result -> {
                            // Reloads first, so the counts refresh behind the result dialog; OK in
                            // that dialog opens the publish page with this topic.
                            loadTopic();
                            getDialogManager().showVoteResultDialog(new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onOk() {
                                    if (FastClickUtils.isFastClick(DynamicTopicDetailActivity.this)) {
                                        return;
                                    }
                                    PublishActivity.launchWithTopic(DynamicTopicDetailActivity.this, topic.getText());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }, e -> {
                            // A failed vote only shows the error's message.
                            toast(e.getMessage());
                        });

                break;
            case R.id.iv_against:
                if (topic == null) {
                    return;
                }
                AnimationDrawable drawable1 = (AnimationDrawable) (getResources().getDrawable(R.drawable.vote_against_list));
                mBinding.ivSupport.setImageDrawable(drawable1);
                drawable1.start();
                // Same flow as the support vote, but with note 1's option index.
                CircleRepository
                        .getInstance()
                        .voteTopic(topic.getText(), topic.getNotes().get(1).getIndex())
                        .subscribe(result -> {
                            loadTopic();
                            getDialogManager().showVoteResultDialog(new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onOk() {
                                    if (FastClickUtils.isFastClick(DynamicTopicDetailActivity.this)) {
                                        return;
                                    }
                                    PublishActivity.launchWithTopic(DynamicTopicDetailActivity.this, topic.getText());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }, e -> {
                            toast(e.getMessage());
                        });
                break;
            case R.id.tv_go:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the infinite animators before the activity is torn down.
        if (va != null) {
            va.cancel();
        }
        if (va1 != null) {
            va1.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onReportItemClick() {
        // Opens the report page with an empty reportUid value.
        CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "/youni/app/report/?reportUid=");
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        // The success and error handlers are empty, so the user sees no outcome of the share.
        ShareModel.get().shareTopic(topic, platform).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, e -> {
        });
    }

    /**
     * The progress dialog is dismissed on both outcomes. After a failure, topic keeps whatever it
     * held before, possibly null, which makes the click handlers return early.
     */
    private void loadTopic() {
        getDialogManager().showProgressDialog(this, "请稍后...");
        CircleRepository
                .getInstance()
                .getTopic(topicId)
                .subscribe(result -> {
                    getDialogManager().dismissDialog();
                    topic = result;
                    // Pushes the topic into the layout's data binding before the manual bindings
                    // in bindTopic.
                    mBinding.setNoRankBean(topic);
                    topicText = topic.getText();
                    bindTopic();
                }, e -> {
                    getDialogManager().dismissDialog();
                });
    }
}
