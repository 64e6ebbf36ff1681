/*
 * Covers picking a topic for a new post. PublishActivity starts the topic search for a result with
 * request code 100. The search lists an existing topic and offers to create a missing one. After
 * the creation dialog is confirmed, the search finishes with RESULT_OK and the new name in the
 * "topic" extra. That result is handed back to the publish activity, whose topic label must show
 * it.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.PublishViewModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @After
    public void clearPost() {
        // Runs after each test, including a failed one, so the publish screen's state in the
        // singleton does not carry over.
        PublishViewModel.getInstance().clearInstance();
    }

    private static void search(TopicSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_input)).setText(text);
        // Advances the main looper by 1100 ms, so a search posted with a delay of up to that long
        // after the text change has run before results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void aTopicCreatedFromTheSearchGoesBackToThePost() throws Exception {
        CircleTests.signUp("13920008201", "起话题的人");
        // The post's #...# text is what the first search is expected to find as an existing topic.
        CircleTests.publish("#深夜食堂8201# 一碗面", "http://127.0.0.1/noodle.jpg");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.findViewById(R.id.tv_topic).performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        // 100 is the request code the publish screen uses; the same started intent is passed back
        // in receiveResult below.
        assertEquals(100, started.requestCode);
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, started.intent).setup().get();

        // An existing topic is listed.
        search(search, "深夜食堂8201");
        RecyclerView results = search.findViewById(R.id.rv_topic_search);
        assertTrue(CircleTests.shows(results, "深夜食堂8201"));

        // No topic of that name: create it.
        search(search, "早起跑步8201");
        CircleTests.waitFor(() -> search.findViewById(R.id.ll_topic_create).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.ll_topic_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The create dialog is prefilled with the search text, so confirming it creates a topic of
        // exactly that name.
        assertEquals("早起跑步8201", ((EditText) dialog.findViewById(R.id.et_topic_name)).getText().toString());
        dialog.findViewById(R.id.tv_topic_confirm).performClick();
        CircleTests.waitFor(search::isFinishing);

        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The created name comes back with a trailing #, and the publish screen shows it in that
        // form.
        assertEquals("早起跑步8201#", result.getStringExtra("topic"));
        // Delivers the search's result to the publish activity as a return from the activity it
        // started.
        shadowOf(publish).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("早起跑步8201#", ((TextView) publish.findViewById(R.id.tv_topic_name)).getText().toString());
    }
}
