/*
 * UserGuideActivity's pager must have three pages, and enter_home must follow the current page:
 * GONE at first, VISIBLE at index 2, GONE again back at index 1. Each setCurrentItem call changes
 * the visibility at once, so no looper idling is needed between the checks.
 */
package com.dratavan.cutesound;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: three pages, the enter button only on the last. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    @Test
    public void theEnterButtonShowsOnlyOnTheLastOfThreePages() {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_page);
        View enter = guide.findViewById(R.id.enter_home);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
    }
}
