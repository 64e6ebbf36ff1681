package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.CircleApi;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class DynamicTopicDetailActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @After
    public void shareCancelsAgain() {
        ShareSDK.setShareCompletes(false);
    }

    private static View lastTappable(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = lastTappable(((ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    @Test
    public void theVoteTopicLoadsTakesAVoteAndShares() throws Exception {
        CircleApi.addVoteTopic(CircleTests.server(), "早餐吃甜还是咸8301", "说说你的口味", "甜", "咸");
        CircleTests.signUp("13920008301", "爱吃早餐的人");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicTopicDetailActivity.start(host, "早餐吃甜还是咸8301");
        Intent intent = shadowOf(host).getNextStartedActivity();
        DynamicTopicDetailActivity activity = Robolectric.buildActivity(DynamicTopicDetailActivity.class, intent).setup().get();
        CircleTests.waitFor(() -> "早餐吃甜还是咸8301".equals(activity.getBinding().tvCount.getText().toString()));
        assertEquals("甜:0票", activity.getBinding().tvVoteTime.getText().toString());

        activity.findViewById(R.id.iv_support).performClick();
        CircleTests.waitFor(() -> "甜:1票".equals(activity.getBinding().tvVoteTime.getText().toString()));
        assertEquals("甜:1票", activity.getBinding().tvVoteTime.getText().toString());
        assertEquals("咸:0票", activity.getBinding().tvAgainstReason.getText().toString());

        // The title bar's action opens the share sheet; WeChat takes the share.
        ShareSDK.setShareCompletes(true);
        lastTappable(activity.findViewById(R.id.title_bar)).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_weixin).performClick();
        assertFalse(share.isShowing());
    }
}
