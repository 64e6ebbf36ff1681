/*
 * Checks the nameplate dialog in multiple mode. Three nameplates passed as a list extra fill the
 * list, and the tip states the count. The single-nameplate layout is hidden, and the make button
 * opens the decorations screen and finishes the dialog.
 */
package com.dratavan.cutesound.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.xchat_android_core.room.bean.NameplateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RoomNameplateDialogTest {

    @Test
    public void severalNameplatesAreListedAndMakingOneOpensTheDecorations() {
        ArrayList<NameplateBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Gson's lenient parsing accepts the unquoted key and single quotes, so each bean has
            // only pic set, with a different image per index.
            list.add(new Gson().fromJson("{pic:'http://a/np" + i + ".png'}", NameplateBean.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomNameplateDialog.class);
        intent.putExtra("type", RoomNameplateDialog.TYPE_MULTIPLE);
        // The ArrayList goes in as a Serializable extra.
        intent.putExtra("list", list);
        RoomNameplateDialog dialog = Robolectric.buildActivity(RoomNameplateDialog.class, intent).setup().get();

        // The tip puts the count, 3, into its text.
        assertEquals("恭喜你获得3张铭牌\n快去制作你的专属铭牌吧！", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.rv_nameplate_list)).getAdapter().getItemCount());
        // In multiple mode the single-nameplate block is gone from the layout.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_single_nameplate).getVisibility());

        // Making a nameplate starts the decorations screen and finishes this dialog.
        dialog.findViewById(R.id.tv_make_nameplate).performClick();
        assertEquals(MyDecorationActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }
}
