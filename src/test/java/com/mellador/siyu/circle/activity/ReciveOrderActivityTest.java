/*
 * Drives the order-taking screen through its order-type, price, play-time and valid-time choices.
 * A fresh user signs up and the activity opens. A save with nothing chosen must be refused with a
 * toast. The test then picks one row in each list dialog and one label, and saves again. It checks
 * that the activity finishes and that each choice was written into the PublishViewModel singleton,
 * which it clears at the end.
 */
package com.mellador.siyu.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.CircleTests;
import com.mellador.siyu.circle.api.PublishViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReciveOrderActivityTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, so the sign-up and the label loading below reach
        // the backend it sets up.
        CircleTests.server();
    }

    /** Taps row {@code index} of the list dialog on screen. */
    private static void pick(int index) {
        // Only the newest dialog is tapped, so each pick must come straight after the click that
        // opened its list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
    }

    @Test
    public void pricedOrderWithTradeTypeIsKeptForThePost() throws Exception {
        CircleTests.signUp("13920000201", "接单的人");
        ReciveOrderActivity activity = Robolectric.buildActivity(ReciveOrderActivity.class).setup().get();
        LabelsView labels = activity.findViewById(R.id.labels_order_type);
        // The four order-type labels load asynchronously, and tapping label 1 below needs them to
        // be present.
        CircleTests.waitFor(() -> labels.getChildCount() == 4);

        // Saving with nothing chosen names the first missing field.
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择定价类型", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fl_order).performClick();
        pick(0); // 定价
        activity.findViewById(R.id.fl_price).performClick();
        pick(1); // 20玩币
        activity.findViewById(R.id.fl_play_time).performClick();
        pick(2); // 30min
        activity.findViewById(R.id.fl_valid_time).performClick();
        pick(2); // 15min
        labels.getChildAt(1).performClick(); // 唱歌
        // The condition is true at once, so the call only gives waitFor its pass before the price
        // text is read.
        CircleTests.waitFor(() -> true);
        assertEquals("20玩币", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());

        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        PublishViewModel order = PublishViewModel.getInstance();
        assertEquals("定价", order.orderTag.get());
        assertEquals("20玩币", order.province.get());
        assertEquals("30min", order.city.get());
        // The valid-time pick is kept as the bare number "15", while the price goes to province
        // and the play time to city as shown text.
        assertEquals("15", order.duration.get());
        assertEquals("唱歌", order.receOrder.get());
        // Clears the singleton so that later tests that publish do not carry this order.
        order.clearInstance();
    }
}
