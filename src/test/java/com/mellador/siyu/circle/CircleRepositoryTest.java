/*
 * Checks the unread counters of the circle inbox through CircleRepository. Posts, likes and
 * comments are made through view models by different accounts, signed in through the CircleTests
 * helpers. The first test shows that reading the like records clears only the like count; the
 * second shows that liking one's own post adds nothing.
 */
package com.mellador.siyu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.api.MeCircleListViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleRepositoryTest {

    @BeforeClass
    public static void backend() {
        // Started before the app, which reads the backend's address when it starts.
        CircleTests.server();
    }

    @Test
    public void likesAndCommentsCountAsUnreadUntilTheInboxIsRead() throws Exception {
        // The author signs up and publishes. A second account then likes and comments, and the
        // author signs back in to read the counters.
        CircleTests.signUp("13920000301", "作者");
        MeCircleBean post = CircleTests.publish("第一条动态", "http://127.0.0.1/a.jpg");
        CircleTests.signUp("13920000302", "路人");
        CircleTests.await(new MeCircleListViewModel().thumbsUpMoment(post, 1));
        CircleTests.await(new CommentViewModel().postComment("拍得真好", post.getId(), "", "", post.getId(), 1));
        CircleTests.signIn("13920000301");

        // The counters show one like and one comment from the other account.
        RedPointInfo badge = (RedPointInfo) CircleTests.await(CircleRepository.getInstance().getRedPointInfo());
        assertEquals(1, badge.getThumbsCount());
        assertEquals(1, badge.getCommentATCount());

        // getRecords(0) returns the like records; the only entry names the liker and the liked
        // post.
        @SuppressWarnings("unchecked")
        List<RecordBean> likes = (List<RecordBean>) CircleTests.await(CircleRepository.getInstance().getRecords(0));
        assertEquals("路人", likes.get(0).getSendUser().getNick());
        assertEquals(post.getId(), likes.get(0).getMomentEntity().getId());

        // Once the like records have been read, the like count drops to 0 while the unread comment
        // stays at 1.
        badge = (RedPointInfo) CircleTests.await(CircleRepository.getInstance().getRedPointInfo());
        assertEquals(0, badge.getThumbsCount());
        assertEquals(1, badge.getCommentATCount());
    }

    @Test
    public void ownLikesDoNotCount() throws Exception {
        CircleTests.signUp("13920000303", "自己");
        MeCircleBean post = CircleTests.publish("自己点赞", "http://127.0.0.1/b.jpg");
        // The author likes their own post.
        CircleTests.await(new MeCircleListViewModel().thumbsUpMoment(post, 1));
        // A like from the post's own author is not counted, and there are no comments.
        RedPointInfo badge = (RedPointInfo) CircleTests.await(CircleRepository.getInstance().getRedPointInfo());
        assertEquals(0, badge.getThumbsCount());
        assertTrue(badge.getCommentATCount() == 0);
    }
}
