/*
 * Base for chat screens: subclasses supply the layout, the tool bar setup and the message
 * fragment, and onCreate runs them in that order before reading the session id from the "account"
 * extra. The tool bar is stored once setToolBar runs, and getToolBar and setSubTitle work on that
 * stored instance.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;

import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.im.NimMessageFragment;

/**
 * A chat screen: its layout with a tool bar, the session from the "account" extra, and the message
 * fragment from fragment() in the fragment's container.
 */
public abstract class BaseMessageActivity extends BaseActivity {

    protected String sessionId;
    protected NimMessageFragment messageFragment;
    private Toolbar toolbar;

    protected abstract NimMessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Runs after setContentView, so a subclass calling setToolBar can find the tool bar id in
        // the inflated layout.
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        // The fragment's container id must exist in the layout set above. commitAllowingStateLoss
        // lets the replace go through even if state was already saved.
        messageFragment = (NimMessageFragment) switchContent(fragment());
    }

    public void setToolBar(int toolBarId, NimToolBarOptions options) {
        toolbar = findViewById(toolBarId);
        // A non-zero titleId wins over titleString; with neither, the tool bar keeps its current
        // title.
        if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        } else if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        if (options.isNeedNavigate) {
            DrawerArrowDrawable back = new DrawerArrowDrawable(this);
            // Progress 1 draws the drawable fully as the back arrow rather than the three-line
            // shape.
            back.setProgress(1f);
            toolbar.setNavigationIcon(back);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Works on the tool bar stored by setToolBar, which has to have run first.
     */
    public void setSubTitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    protected Fragment switchContent(NimMessageFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        return fragment;
    }
}
