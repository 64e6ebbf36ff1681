/*
 * Lets the user find a topic by typing or pick one from a hot-topic list. It then either opens
 * that topic's detail screen or, when launched for a result from publishing, returns the chosen
 * topic to the caller. Each text change schedules a delayed search that sets the adapter keyword
 * and asks TopicViewModel for matches. The matches decide which of the search list, hot list and
 * create-topic panel is visible. The create panel opens CreateTopicDialog, which creates the topic
 * through the view model. The fromPublish flag, read in init, chooses between returning a result
 * and navigating to TopicDetailActivity.
 */
package com.mellador.siyu.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fangpao.youni.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.TopicSearchBinding;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.mellador.siyu.circle.adapter.TopicHotAdapter;
import com.mellador.siyu.circle.adapter.TopicSearchAdapter;
import com.mellador.siyu.circle.api.TopicViewModel;
import com.mellador.siyu.circle.widget.CreateTopicDialog;

import java.util.List;

@BindLayout(R.layout.activity_topic_search)
public class TopicSearchActivity extends BaseVmActivity {

    /**
     * Delegates to provideSearchModel so a subclass can supply its own model. Later code casts
     * getViewModel() to TopicViewModel, so any override must return that type.
     */
    @Override
    protected BaseViewModel creatModel() {
        return provideSearchModel();
    }


    private TopicSearchAdapter searchAdapter;
    private TopicSearchBean selectedTopic;
    /**
     * Holds the last non-empty hot-topic list received from loadHotTopics.
     */
    private List<TopicSearchBean> results;
    private TopicHotAdapter hotAdapter;
    /**
     * True only when the screen was started through startForResult; a plain start keeps the
     * default false.
     */
    private boolean fromPublish = false;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Each edit posts its own runnable 1000 ms later, and earlier posts are not cancelled.
        // Typing three characters quickly therefore runs three searches. Each one reads the input
        // text when it runs, not the text at the time of the edit.
        @Override
        public void afterTextChanged(Editable editable) {
            ((TopicSearchBinding) mBinding).searchInput.postDelayed(() -> {
                searchAdapter.setKeyword(((TopicSearchBinding) mBinding).searchInput.getText().toString());
                searchTopics(((TopicSearchBinding) mBinding).searchInput.getText().toString());
            }, 1000);
        }
    };

    /**
     * Uses request code 100 and sets fromPublish. The caller's onActivityResult receives the
     * chosen topic under the "topic" extra written by finishWithTopic.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, TopicSearchActivity.class);
        intent.putExtra("fromPublish", true);
        activity.startActivityForResult(intent, 100);
    }

    protected TopicViewModel provideSearchModel() {
        return new TopicViewModel();
    }

    @Override
    protected void init() {
        fromPublish = getIntent().getBooleanExtra("fromPublish", false);
        ((TopicSearchBinding) mBinding).searchInput.addTextChangedListener(searchWatcher);
        setupLists();
        if (fromPublish) {
            StatisticManager.Instance().onEvent(
                    "Page_Dynamic_Search",
                    "动态-搜索话题");
        } else {
            StatisticManager.Instance().onEvent(
                    "Page_Topic_Search",
                    "");
        }
    }

    private void setupLists() {
        searchAdapter = new TopicSearchAdapter(R.layout.item_topic_search, 59);
        searchAdapter.setOnItemClickListener((adapter, v, i) -> {
            // The clicked item is kept in selectedTopic. In publish mode the topic goes back to
            // the caller and this screen finishes; otherwise the detail screen is opened and this
            // screen stays on the stack.
            selectedTopic = (TopicSearchBean) adapter.getItem(i);
            if (fromPublish) {
                String topic = selectedTopic.getText();
                if (topic.contains("")) {
                    finishWithTopic(topic.split("")[1]);
                    StatisticManager.Instance().onEvent(
                            "Btn_Dynamic_NewTopic",
                            "");
                } else {
                    finishWithTopic(topic);
                    StatisticManager.Instance().onEvent(
                            "Btn_Dynamic_SearchTopicIn",
                            "");
                }
            } else {
                TopicDetailActivity.open(TopicSearchActivity.this, selectedTopic);
            }

        });

        ((TopicSearchBinding) mBinding).searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((TopicSearchBinding) mBinding).searchRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.line_color));

        ((TopicSearchBinding) mBinding).searchRecyclerView.setAdapter(searchAdapter);


        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.d(1);
        manager.c(0);
        manager.f(4);
        manager.e(0);
        ((TopicSearchBinding) mBinding).hotRecyclerView.setLayoutManager(manager);


        hotAdapter = new TopicHotAdapter(R.layout.item_topic_hot, 59);
        ((TopicSearchBinding) mBinding).hotRecyclerView.setAdapter(hotAdapter);

        ((TopicViewModel) getViewModel()).loadHotTopics().subscribe(hots -> {
            // A null or empty reply leaves the hot adapter as it was. The error handler does
            // nothing, so a failed load simply leaves the hot list empty.
            if (!(hots == null || hots.isEmpty())) {
                results = hots;
                hotAdapter.setNewData(results);
            }
        }, throwable -> {});


        hotAdapter.setOnItemClickListener((adapter, v, i) -> {
            TopicSearchBean topic = (TopicSearchBean) adapter.getItem(i);

            // Same split as for search results: publish mode returns the tag to the caller, while
            // normal mode opens the topic's detail screen and logs a different event.
            if (fromPublish) {

                if (topic.getText().contains("")) {
                    finishWithTopic(topic.getText().split("")[1]);
                } else {
                    finishWithTopic(topic.getText());
                }

                StatisticManager.Instance().onEvent(
                        "Btn_Dynamic_HocTopic",
                        "");
            } else {
                TopicDetailActivity.open(TopicSearchActivity.this, topic);

                StatisticManager.Instance().onEvent(
                        "Btn_Topic_SearchTopicIn",
                        "");
            }
        });

    }

    /**
     * Ends the screen with RESULT_OK and the topic under "topic". This is the only place a result
     * is set, so closing through cancel or back returns no data.
     */
    private void finishWithTopic(String topic) {
        Intent data = new Intent();
        data.putExtra("topic", topic);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                StatisticManager.Instance().onEvent(
                        "Btn_Topic_SearchCannel",
                        "");
                finish();
                break;
            case R.id.ll_topic_create:
                showCreateTopicDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The callback is set before show(). The dialog is then prefilled with whatever the user has
     * typed so far in the search box.
     */
    private void showCreateTopicDialog() {
        CreateTopicDialog dialog = new CreateTopicDialog(this);

        dialog.setCallback(new CreateTopicDialog.CreateTopicCallback() {
            @Override
            public void onConfirm(String topic, String mContent) {
                // Every '#' is removed from the entered text, so "#music#" becomes "music" before
                // the marker is appended.
                String fixTopic = topic.replace("#", "");
                String realTopic = "" + fixTopic + "#";

                ((TopicViewModel) getViewModel()).createTopic(realTopic, mContent).subscribe(uiResponse -> {
                    // Only publish mode reacts to success: it dismisses the dialog and returns the
                    // new topic. Outside publish mode nothing happens on success, and the dialog
                    // stays open.
                    if (fromPublish) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finishWithTopic(realTopic);
                    }
                }, throwable -> {
                    // A failure whose message is null or empty is ignored. Otherwise the message
                    // is shown inside the dialog, so the user can correct the topic and retry.
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        if (dialog != null) {
                            dialog.showError(throwable.getMessage());
                        }
                    }

                });
            }
        });

        dialog.show();
        dialog.setTopic(((TopicSearchBinding) mBinding).searchInput.getText().toString());
    }

    @SuppressLint("CheckResult")
    private void searchTopics(String query) {
        // An empty query skips the server call and restores the idle layout: the hot list is
        // shown, and the results and the create panel are hidden.
        if (TextUtils.isEmpty(query)) {
            ((TopicSearchBinding) mBinding).searchRecyclerView.setVisibility(View.GONE);
            ((TopicSearchBinding) mBinding).hotLayout.setVisibility(View.VISIBLE);
            ((TopicSearchBinding) mBinding).createTopicLayout.setVisibility(View.GONE);
            return;
        }

        StatisticManager.Instance().onEvent(
                "Btn_Topic_Search",
                "");

        ((TopicViewModel) getViewModel()).keyword = query;
        ((TopicViewModel) getViewModel()).loadData(false).subscribe(topics -> {
            // An empty result only changes the layout in publish mode, where the create panel
            // replaces both lists. Outside publish mode the previous visibility stays as it was.
            if (CollectionUtils.isEmpty(topics)) {
                if (fromPublish) {
                    ((TopicSearchBinding) mBinding).searchRecyclerView.setVisibility(View.GONE);
                    ((TopicSearchBinding) mBinding).hotLayout.setVisibility(View.GONE);
                    ((TopicSearchBinding) mBinding).createTopicLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ((TopicSearchBinding) mBinding).searchRecyclerView.setVisibility(View.VISIBLE);
                ((TopicSearchBinding) mBinding).hotLayout.setVisibility(View.GONE);
                // Checks whether an exact topic already exists. It does this by comparing the
                // query with each name in the adapter's current data, with the '#' marks stripped.
                if (fromPublish) {
                    List<TopicSearchBean> oldTopics = searchAdapter.getData();
                    boolean containsSearch = false;
                    for (TopicSearchBean topic : oldTopics) {
                        String s = topic.getText();
                        if (s.contains("#")) {
                            s = s.split("#")[1];
                        }
                        // Example: query "music" against "#music#" gives s = "music", a match, so
                        // the create panel is hidden. If the only entry were "#musical#", the
                        // panel would be shown so the user can create "music" itself.
                        if (query.equals(s)) {
                            containsSearch = true;
                        }
                    }
                    if (!containsSearch) {
                        ((TopicSearchBinding) mBinding).createTopicLayout.setVisibility(View.VISIBLE);
                        searchAdapter.replaceData(oldTopics);
                    } else {
                        ((TopicSearchBinding) mBinding).createTopicLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, throwable -> toast(throwable.getMessage()));
    }
}
