/*
 * Collects feedback text and a contact, and submits both through HomeModel when the title bar's
 * submit action is tapped. onCreate must run initView before SetListener, because the submit
 * action reads the edit texts and layout that initView looks up. The request is tied to the
 * activity's lifecycle, and its outcome goes to onCommitFeedback or onCommitFeedbackFail.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.home.HomeModel;

/**
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivity {
    private EditText edtContent, edtContact;
    private TitleBar titleBar;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar("我要反馈");
        initView();
        initData();
        SetListener();
    }

    private void SetListener() {
        titleBar.setActionTextColor(getResources().getColor(R.color.appColor));
        titleBar.addAction(new TitleBar.TextAction("提交") {
            @SuppressLint("CheckResult")
            @Override
            public void performAction(View view) {
                // Both fields are required. If either is empty, the keyboard is hidden for both
                // fields and a Snackbar tip is shown instead of sending.
                if (edtContent.getText().toString().length() == 0 || edtContact.getText().toString().length() == 0) {
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, edtContent);
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, edtContact);
                    Snackbar.make(layout, R.string.text_feed_back_tips, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                HomeModel.get().commitFeedback(edtContent.getText().toString(), edtContact.getText().toString())
                        .compose(FeedbackActivity.this.bindToLifecycle())
                        .subscribe((aBoolean, throwable) -> {
                            if (throwable != null) {
                                onCommitFeedbackFail(throwable.getMessage());
                            } else {
                                onCommitFeedback();
                            }
                        });
            }
        });
    }

    private void initView() {
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtContact = (EditText) findViewById(R.id.edt_contact);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        layout = (LinearLayout) findViewById(R.id.feedback_layout);
    }

    private void initData() {

    }


    public void onCommitFeedback() {
        getDialogManager().showProgressDialog(FeedbackActivity.this, "正在上传请稍后...");
        toast("提交成功");
        finish();
    }

    public void onCommitFeedbackFail(String message) {
        toast(message);
    }
}
