/*
 * Posts two top-level comments and one reply through CommentViewModel, then reads them back. The
 * comments helper builds a fresh view model for each read, set to the post, root comments only, a
 * sort type and direction, and page 1. The test checks that the reply nests under the comment it
 * answers and carries the replier's nickname. It also checks that the other comment has no
 * children and that the post's comment count includes the reply.
 */
package com.mellador.siyu.circle.api;

import static org.junit.Assert.assertEquals;

import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentViewModelTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @SuppressWarnings("unchecked")
    private static List<CommentsBean> comments(String postId, int sortType, int sort) throws Exception {
        CommentViewModel vm = new CommentViewModel();
        vm.setMomentId(postId);
        vm.setIsRoot(1);
        vm.setSortType(sortType);
        vm.setSort(sort);
        vm.setPageNum(1);
        // await returns an untyped value, and the cast to the list type is why the method
        // suppresses unchecked warnings.
        return (List<CommentsBean>) CircleTests.await(vm.getCommentList());
    }

    private static CommentsBean byText(List<CommentsBean> list, String text) {
        for (CommentsBean comment : list) {
            if (text.equals(comment.getText())) return comment;
        }
        // Fails the test at once when no comment has that text, instead of returning null for a
        // later failure.
        throw new AssertionError("no comment " + text);
    }

    @Test
    public void commentsAndAReplyUnderTheRightComment() throws Exception {
        CircleTests.signUp("13920000501", "楼主");
        MeCircleBean post = CircleTests.publish("今天的晚霞", "http://127.0.0.1/sky.jpg");
        CircleTests.signUp("13920000502", "评论的人");
        CommentViewModel vm = new CommentViewModel();
        // A top-level comment passes the post id as both target and post, with 1 last; the reply
        // below passes the comment's id as target, with 0.
        CircleTests.await(vm.postComment("第一条", post.getId(), "", "", post.getId(), 1));
        CircleTests.await(vm.postComment("第二条", post.getId(), "", "", post.getId(), 1));
        // Sort type 2 and direction -1 are passed as they stand; looking comments up by text keeps
        // the checks independent of order.
        CommentsBean first = byText(comments(post.getId(), 2, -1), "第一条");

        CircleTests.await(vm.postComment("回复一下", first.getId(), "", "", post.getId(), 0));
        List<CommentsBean> roots = comments(post.getId(), 2, -1);
        assertEquals(2, roots.size());
        first = byText(roots, "第一条");
        assertEquals(1, first.getChildrenCount());
        assertEquals("回复一下", first.getChildrenVo().get(0).getText());
        assertEquals("评论的人", first.getChildrenVo().get(0).getMe().getNick());
        assertEquals(0, byText(roots, "第二条").getChildrenCount());
        // Three: the two root comments plus the reply, returned as a string.
        assertEquals("3", CircleTests.await(vm.getCommentCount(post.getId())));
    }
}
