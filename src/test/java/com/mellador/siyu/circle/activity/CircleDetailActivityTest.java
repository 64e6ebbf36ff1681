package com.mellador.siyu.circle.activity;

import static com.mellador.siyu.circle.activity.MeCircleActivityTest.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @Test
    public void theDetailShowsThePostAndSendsAComment() throws Exception {
        CircleTests.signUp("13920000311", "看晚霞的人");
        MeCircleBean post = CircleTests.publish("周末的晚霞", "http://127.0.0.1/sky.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("meCircle", post.getId());
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        CircleTests.waitFor(() -> shows(root, "周末的晚霞"));
        assertTrue(shows(root, "周末的晚霞"));

        ((EditText) root.findViewById(R.id.et_send_message)).setText("真好看");
        root.findViewById(R.id.tv_circle_send).performClick();
        CircleTests.waitFor(() -> shows(root, "真好看"));
        assertTrue(shows(root, "真好看"));
    }
}
