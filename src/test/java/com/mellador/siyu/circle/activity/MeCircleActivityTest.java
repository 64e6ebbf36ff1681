package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeCircleActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aUsersPostsListShowsWhatTheyPublished() throws Exception {
        long uid = CircleTests.signUp("13920000211", "看海的人");
        CircleTests.publish("今天去看海", "http://127.0.0.1/sea.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCircleActivity.class)
                .putExtra("userId", String.valueOf(uid));
        MeCircleActivity activity = Robolectric.buildActivity(MeCircleActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "今天去看海"));
        assertTrue(shows(root, "我的动态"));
        assertTrue(shows(root, "今天去看海"));
    }
}
