/*
 * Tests topics against the backend. It creates a topic and finds it by part of its name. It then
 * checks that a second topic with the same name is refused. The vote topic is added on the server
 * through CircleApi with two options. A user's first vote succeeds and a second vote fails. Read
 * back, the topic shows one vote on the first option and none on the second.
 */
package com.mellador.siyu.circle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.CircleApi;

@RunWith(RobolectricTestRunner.class)
public class TopicViewModelTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    @Test
    public void createSearchAndRefuseADuplicateTopic() throws Exception {
        CircleTests.signUp("13920000601", "话题发起人");
        TopicViewModel vm = new TopicViewModel();
        // The name already ends with #, and the created topic echoes it unchanged.
        assertEquals("周末徒步#", ((TopicSearchBean) CircleTests.await(vm.createTopic("周末徒步#", "一起走走"))).getText());
        CircleTests.publish("#周末徒步#出发", "http://127.0.0.1/h.jpg");

        // Only part of the name, so the search must match inside it; this topic must come first.
        vm.keyword = "徒步";
        @SuppressWarnings("unchecked")
        List<TopicSearchBean> found = (List<TopicSearchBean>) CircleTests.await(vm.loadData(false));
        assertEquals("周末徒步#", found.get(0).getText());

        Object again = CircleTests.await(vm.createTopic("周末徒步#", ""));
        assertTrue(again instanceof Throwable);
        // The refusal arrives as a Throwable value whose message is the duplicate-topic text.
        assertEquals("话题已存在", ((Throwable) again).getMessage());
    }

    @Test
    public void voteCountsOncePerUser() throws Exception {
        CircleApi.addVoteTopic(CircleTests.server(), "猫还是狗", "你更喜欢哪个", "猫", "狗");
        CircleTests.signUp("13920000602", "投票的人");
        assertEquals("投票成功", CircleTests.await(CircleRepository.getInstance().voteTopic("猫还是狗", 0)));
        // A vote for the other option still counts as a second vote and is refused.
        assertTrue(CircleTests.await(CircleRepository.getInstance().voteTopic("猫还是狗", 1)) instanceof Throwable);

        DynamicTopicSquareBean.NoRankBean topic =
                (DynamicTopicSquareBean.NoRankBean) CircleTests.await(CircleRepository.getInstance().getTopic("猫还是狗"));
        // After the single vote, categories reads "1" and only the first note's support count has
        // moved.
        assertEquals("1", topic.getCategories());
        assertEquals(1, topic.getNotes().get(0).getSupportCount());
        assertEquals(0, topic.getNotes().get(1).getSupportCount());
    }
}
