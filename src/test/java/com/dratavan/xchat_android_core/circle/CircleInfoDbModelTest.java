/*
 * Saves a circle-post draft twice under the same id through CircleInfoDbModel, reads it back, and
 * deletes it.
 */
package com.dratavan.xchat_android_core.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dratavan.xchat_android_core.circle.bean.CircleInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class CircleInfoDbModelTest {

    @Test
    public void draftIsKeptUpdatedAndDeleted() {
        CircleInfoBean draft = new CircleInfoBean();
        draft.setId(4242L);
        draft.setContent("今天天气真好");
        RealmList<String> images = new RealmList<>();
        images.add("/sdcard/a.jpg");
        // The empty path is part of the saved list; only index 0 is checked.
        images.add("");
        draft.setImages(images);
        CircleInfoDbModel.get().saveCircleInfo(draft);
        // Saving the same draft again updates it in place.
        draft.setContent("今天天气真好，出去走走");
        // Saving with the same id 4242 replaces the stored draft, so the query returns the second
        // content.
        CircleInfoDbModel.get().saveCircleInfo(draft);

        CircleInfoBean stored = CircleInfoDbModel.get().queryById(4242L);
        assertEquals("今天天气真好，出去走走", stored.getContent());
        assertEquals("/sdcard/a.jpg", stored.getImages().get(0));

        CircleInfoDbModel.get().delById(4242L);
        // Querying an id that has been deleted returns null rather than throwing.
        assertNull(CircleInfoDbModel.get().queryById(4242L));
    }
}
