/*
 * Robolectric test that starts GiftPackageDialog through its start helper with two gifts, builds
 * the dialog from the captured intent, and lays out its grid. It then checks the item count, the
 * column count and the text of the rows.
 */
package com.dratavan.cutesound.ui.giftpackage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bean.GiftPrizeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GiftPackageDialogTest {

    @Test
    public void showsEachGiftOfThePackageInUpToThreeColumns() {
        ArrayList<GiftPrizeBean> gifts = new ArrayList<>();
        // The count of 3 given here is what shows as "x3" in the first cell.
        gifts.add(new GiftPrizeBean("玫瑰", "", 3));
        gifts.add(new GiftPrizeBean("跑车", "", 1));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GiftPackageDialog.start(home, gifts);
        // start only queues an intent on the home activity. Building the dialog from that intent
        // gives it the gift list exactly as start packed it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        GiftPackageDialog dialog = Robolectric.buildActivity(GiftPackageDialog.class, intent).setup().get();

        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Measuring and laying out the list in a 1000 by 1000 box makes it create child views, so
        // getChildAt returns rows below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // With two gifts the grid has two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("x3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gift_count)).getText().toString());
        assertEquals("跑车", ((TextView) list.getChildAt(1).findViewById(R.id.tv_gift_name)).getText().toString());
    }
}
