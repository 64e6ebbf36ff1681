/*
 * Shows one topic as a two-page pager of circle lists and lets the user start a post on that
 * topic. open() puts a TopicSearchBean into the intent under "topic_search". Both init and
 * onNewIntent read that bean back, bind it to the layout and call setupPager, which builds a fresh
 * pair of fragments from the topic text each time. The back button closes the screen. The floating
 * button passes the topic text to PublishActivity, but only after a fast-click check lets the tap
 * through.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.TopicDetailBinding;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.attention.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.activity_topic_detail)
public class TopicDetailActivity extends BaseVmActivity<TopicDetailBinding, BaseViewModel> {

    private TopicSearchBean topicSearch;
    private String topicName;
    private List<Fragment> fragments;
    /**
     * One title per page; the adapter and the tab indicator share this array, so its length has to
     * match the number of fragments setupPager adds.
     */
    private final String[] tabTitles = {"", ""};

    public static void open(Context context, TopicSearchBean topicSearch) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_search", topicSearch);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // The activity can be reused with a new intent, so the topic is replaced here and the
        // pages are rebuilt to show it.
        topicSearch = (TopicSearchBean) intent.getSerializableExtra("topic_search");
        if (topicSearch != null) {
            mBinding.setTopicSearch(topicSearch);
        }
        setupPager();
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void init() {
        topicSearch = (TopicSearchBean) getIntent().getSerializableExtra("topic_search");

        if (topicSearch != null) {
            mBinding.setTopicSearch(topicSearch);
        }

        setupPager();

        StatisticManager.Instance().onEvent(
                "Page_Topic",
                "");

    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    /**
     * Needs topicSearch to be set, because it reads getText() on it. The fragment list is rebuilt
     * on every call, so calling it again replaces both pages.
     */
    private void setupPager() {
        fragments = new ArrayList<>();
        topicName = topicSearch.getText();
        // topics are stored as "#name#", the pages only need the name
        if (topicName.contains("#")) {
            // Example: "#music#" split on '#' gives ["", "music"], so index 1 yields "music". Text
            // without any '#' is passed on unchanged.
            topicName = topicName.split("#")[1];
        }
        fragments.add(CircleListFragment.newTopicInstance(11, topicName));
        fragments.add(CircleListFragment.newTopicInstance(12, topicName));

        mBinding.viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.tabIndicator.bindViewPager(mBinding.viewPager, tabTitles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fbt:
                if (FastClickUtils.isFastClick(TopicDetailActivity.this)) {
                    return;
                } else {
                    // Passes the unstripped topic text, so a stored "#music#" reaches
                    // PublishActivity with its '#' marks.
                    PublishActivity.launchWithTopic(TopicDetailActivity.this, topicSearch.getText());
                }
                break;
        }
    }


}
