/*
 * Robolectric test that drives HomeViewModel directly against the backend, with no view involved.
 * Four users each look up their room, then the view model's room, category and banner calls are
 * each awaited and their results are cast to the expected shapes and checked.
 */
package com.dratavan.cutesound.home.viewmodel;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.PersonalViewBean;
import com.dratavan.xchat_android_core.home.bean.FunCategory;
import com.dratavan.xchat_android_core.home.bean.FunHomeInfo;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void openRoomsFillTheTopThreeThenTheHotListAndFiveCategories() throws Exception {
        List<Long> mine = new ArrayList<>();
        // Phones run from the 9001 ending to the 9004 ending. Each user's getRoomInfo is awaited
        // before the next login, so all four have been looked up before the view model is built.
        for (int i = 1; i <= 4; i++) {
            String uid = login("1380001900" + i, "热门房主" + i);
            await(AvRoomModel.get().getRoomInfo(Long.parseLong(uid)));
            mine.add(Long.parseLong(uid));
        }
        HomeViewModel viewModel = new HomeViewModel();

        // The awaited result is cast without a type check, which is why the method suppresses
        // unchecked warnings.
        FunHomeInfo home = ((ServiceResult<FunHomeInfo>) await(viewModel.getFunRooms())).getData();
        assertEquals(3, home.getTops().size());
        // The tops come first and the hot list after. Joined, the loop checks that the online
        // count never rises from one room to the next: 9, 7, 7, 3 passes, while 7, 9 fails.
        List<FunRoomInfo> all = new ArrayList<>(home.getTops());
        all.addAll(home.getHeatRooms());
        List<Long> shown = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            shown.add(all.get(i).getUid());
            if (i > 0) assertTrue(all.get(i - 1).getOnlineNum() >= all.get(i).getOnlineNum());
        }
        // The backend is shared, so only containment of the four uids is checked, not the exact
        // list.
        assertTrue(shown.containsAll(mine));

        List<FunCategory> categories = ((ServiceResult<List<FunCategory>>) await(viewModel.getFunCategories())).getData();
        assertEquals(5, categories.size());
        assertEquals("交友", categories.get(0).getName());

        // The banner call's result is cast to PersonalViewBean directly, not unwrapped from a
        // ServiceResult like the two calls above.
        PersonalViewBean banners = (PersonalViewBean) await(viewModel.getHomeBanner());
        assertEquals(2, banners.getBanner().size());
    }
}
