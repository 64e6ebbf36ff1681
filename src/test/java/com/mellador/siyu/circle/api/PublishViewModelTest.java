/*
 * Checks publishing through the PublishViewModel singleton. The file helper writes each name as
 * UTF-8 bytes into a cache file and returns its path, so publish has local files to upload. One
 * test sets text, a topic prefix and order fields, then publishes two images. It checks that the
 * prefix joins the text, that each image gets a URL under the server's /file/ path, that the order
 * survives, and that the post heads the author's list. The other test expects a text-only post to
 * fail.
 */
package com.mellador.siyu.circle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.CircleTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishViewModelTest {

    @BeforeClass
    public static void backend() {
        CircleTests.server();
    }

    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content only needs to be non-empty, and writing the name gives each file its own
            // bytes.
            out.write(name.getBytes("UTF-8"));
        }
        return file.getAbsolutePath();
    }

    @Test
    public void twoLocalImagesAreUploadedAndPostedWithTopicAndOrder() throws Exception {
        long uid = CircleTests.signUp("13920000701", "接单达人");
        PublishViewModel vm = PublishViewModel.getInstance();
        vm.textPrefix = "#陪玩#";
        vm.text.set("今晚有空");
        vm.orderTag.set("定价");
        vm.province.set("20玩币");
        vm.city.set("30min");
        vm.duration.set("15");
        vm.receOrder.set("唱歌");
        // The empty second argument leaves out a sound, which another test passes as an .aac URL.
        MeCircleBean post = (MeCircleBean) CircleTests.await(vm.publish(Arrays.asList(file("a.jpg"), file("b.jpg")), ""));
        // Cleared before the asserts, so a failing assert cannot leave order fields on the
        // singleton.
        vm.clearInstance();

        assertEquals("#陪玩#今晚有空", post.getText());
        assertEquals(2, post.getAttachmentsUrl().size());
        assertTrue(post.getAttachmentsUrl().get(0).startsWith(CircleTests.server().url() + "/file/"));
        assertEquals("唱歌", post.getReceOrder());
        // Read back right after publishing, the order must still have an end time in the future.
        assertTrue(post.getOrderEndTime() > System.currentTimeMillis());

        MeCircleListViewModel mine = new MeCircleListViewModel();
        mine.setTickConsumer(s -> { });
        mine.tagType = 5;
        mine.targetUid = uid;
        @SuppressWarnings("unchecked")
        List<MeCircleBean> posts = (List<MeCircleBean>) CircleTests.await(mine.loadData(false));
        assertEquals(post.getId(), posts.get(0).getId());
    }

    @Test
    public void aPostNeedsAPictureOrAVideo() throws Exception {
        CircleTests.signUp("13920000702", "只写字");
        PublishViewModel vm = PublishViewModel.getInstance();
        vm.text.set("只有文字");
        // With an empty media list and no sound, publishing must come back as an error value.
        Object result = CircleTests.await(vm.publish(Arrays.asList(), ""));
        vm.clearInstance();
        assertTrue(result instanceof Throwable);
    }
}
