/*
 * Calls RankingViewModel.fetchWealthRank directly, with no screen, and checks the order, gaps and
 * own place that it returns from the shared backend. The two accounts give gifts to uid 0. The
 * first argument picks the list: "2" for the list built from giving, "1" for the list built from
 * receiving.
 */
package com.lanromex.rankinglist.viewmodel;

import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.await;
import static com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivityTest.login;
import static org.junit.Assert.assertEquals;

import com.dratavan.xchat_android_core.room.bean.RankingListInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankingsInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RankingViewModelTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.shared();
    }

    @Test
    public void wealthRankingIsOrderedWithGapsAndMyPlace() throws Exception {
        // me logs in last, so it is the signed-in account whose place the response reports.
        String rich = login("13800018001", "财富一");
        String me = login("13800018002", "财富二");
        // Gifts to no account (uid 0), so that no one climbs the charm ranking.
        backend.RoomGiftApi.given(Long.parseLong(rich), 0, 100000, System.currentTimeMillis());
        backend.RoomGiftApi.given(Long.parseLong(me), 0, 70000, System.currentTimeMillis());

        // await returns an Object, so the result is cast; an error result would fail this cast.
        RankingListInfo info = (RankingListInfo) await(new RankingViewModel().fetchWealthRank("2", "1"));
        List<RoomRankingsInfo> rankings = info.getRankings();
        assertEquals("财富一", rankings.get(0).getNick());
        // List entries carry their rank as a String, while getMe().getRanking() is compared as a
        // number.
        assertEquals("1", rankings.get(0).getRanking());
        assertEquals("财富二", rankings.get(1).getNick());
        // The second entry's gap is 100000 minus 70000, the amount it needs to reach the entry
        // above.
        assertEquals(30000, rankings.get(1).getGapAmount());
        assertEquals(2, info.getMe().getRanking());
        // Charm is ranked apart: neither has received gifts, so neither is on it.
        RankingListInfo charm = (RankingListInfo) await(new RankingViewModel().fetchWealthRank("1", "1"));
        // The response gives a place of 0 when the signed-in account is not on the list.
        assertEquals(0, charm.getMe().getRanking());
    }
}
