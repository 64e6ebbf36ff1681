/*
 * Exercises the moment feeds and the post actions of MeCircleListViewModel. The feed helper loads
 * the first page for a tagType and a target uid, with a no-op tick consumer. As used here, tag 5
 * is the author's own list, 6 is another user's view of an author, and 1 is the following feed.
 * The first test checks that a private post stays out of a follower's feed, and that users are
 * recommended while nobody is followed. The second covers likes, the share attachment, the refusal
 * to delete someone else's post, and how hiding and deleting empty the feeds.
 */
package com.mellador.siyu.circle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @SuppressWarnings("unchecked")
    private static List<MeCircleBean> feed(int tagType, long targetUid) throws Exception {
        MeCircleListViewModel vm = new MeCircleListViewModel();
        // Installs a no-op tick consumer before loading, as every feed load in these tests does.
        vm.setTickConsumer(s -> { });
        vm.tagType = tagType;
        vm.targetUid = targetUid;
        return (List<MeCircleBean>) CircleTests.await(vm.loadData(false));
    }

    @Test
    public void followingFeedShowsWhatFollowedUsersMayShowMe() throws Exception {
        long author = CircleTests.signUp("13920000401", "旅行家");
        MeCircleBean open = CircleTests.publish("公开的游记", "http://127.0.0.1/t1.jpg");
        // Set on the shared singleton before the second publish, which makes that post private;
        // the author's own list still counts both posts.
        PublishViewModel.getInstance().privacy = 0;
        CircleTests.publish("只给自己看的", "http://127.0.0.1/t2.jpg");
        assertEquals(2, feed(5, author).size());

        long reader = CircleTests.signUp("13920000402", "读者");
        assertTrue(feed(1, 0).isEmpty());
        @SuppressWarnings("unchecked")
        List<UserInfo> recommended = (List<UserInfo>) ((com.dratavan.xchat_android_core.bean.response.ServiceResult<?>)
                CircleTests.await(new MeCircleListViewModel().getRecommendUsers())).getData();
        assertFalse(recommended.isEmpty());

        // After following, the feed fills with only the open post, and the private one stays out.
        CircleTests.await(AttentionModel.get().addAttention(reader, author));
        List<MeCircleBean> following = feed(1, 0);
        assertEquals(1, following.size());
        assertEquals(open.getId(), following.get(0).getId());
        assertEquals("旅行家", following.get(0).getMe().getNick());
    }

    @Test
    public void likePrivacyDeleteAndShareOfAPost() throws Exception {
        long author = CircleTests.signUp("13920000403", "作者");
        MeCircleBean post = CircleTests.publish("可以分享的动态", "http://127.0.0.1/s.jpg");
        CircleTests.signUp("13920000404", "朋友");
        MeCircleListViewModel vm = new MeCircleListViewModel();
        vm.setTickConsumer(s -> { });
        CircleTests.await(vm.thumbsUpMoment(post, 1));
        MeCircleBean seen = feed(6, author).get(0);
        assertEquals(1, seen.getThumbsup());
        assertEquals(1, seen.getIsThumbsup());

        // Shared to a friend, the whole post travels in the IM message.
        ShareCircleAttachment attachment = new ShareCircleAttachment();
        attachment.circleInfo = seen;
        JSONObject message = JSON.parseObject(attachment.toJson(true));
        assertEquals(225, message.getIntValue("second"));
        assertEquals("可以分享的动态", message.getJSONObject("data").getString("text"));

        // Someone else may not hide or delete it.
        assertTrue(CircleTests.await(vm.deleteMoment(post.getId())) instanceof Throwable);
        CircleTests.signIn("13920000403");
        // The author sets privacy 0, after which the friend's view of the author is empty.
        CircleTests.await(vm.setMomentPrivacy(post.getId(), 0));
        CircleTests.signIn("13920000404");
        assertTrue(feed(6, author).isEmpty());
        CircleTests.signIn("13920000403");
        // Deleting as the author also empties the author's own list.
        CircleTests.await(vm.deleteMoment(post.getId()));
        assertTrue(feed(5, author).isEmpty());
    }
}
