/*
 * Robolectric tests of the layout-to-binding mapper, inflating through a themed inflater. They
 * check three things. Inflating a binding layout wires its views both ways with a view model.
 * Every layout the mapper maps inflates into a binding. A root tagged for one layout is refused
 * when another layout is asked for.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.dratavan.cutesound.avroom.viewmodel.AddNickViewModel;
import com.dratavan.cutesound.databinding.AddNickDialogBinding;
import com.dratavan.cutesound.databinding.AttentionRoomItemBinding;
import com.fangpao.youni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /**
     * Wraps the application in AppTheme, so every layout in these tests is inflated with that
     * theme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflateHandsBackTheLayoutsBindingWithItsViewsBoundBothWays() {
        AddNickDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_robot_welcome, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.tv_add_nick), binding.tvAddNick);
        assertSame(root.findViewById(R.id.checkbox), binding.checkbox);
        assertEquals(CheckBox.class, binding.checkbox.getClass());

        AddNickViewModel viewModel = new AddNickViewModel();
        viewModel.nickname.set("小明");
        // The view model is bound before executePendingBindings, which pushes nickname into
        // etNick; setting etNick's text afterwards flows back into nickname without another
        // execute call.
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals("小明", binding.etNick.getText().toString());

        binding.etNick.setText("小红");
        assertEquals("小红", viewModel.nickname.get());
    }

    @Test
    public void everyLayoutTheMapperNamesInflatesIntoItsBinding() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            int layoutId = field.getInt(null);
            // A layout counts only if the mapper maps its tag, "layout/" plus its name plus "_0",
            // to that same id; all other layouts are skipped.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != layoutId) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            assertNotNull(field.getName(), binding);
            assertSame(field.getName(), binding, DataBindingUtil.getBinding(binding.getRoot()));
            count++;
        }
        // 268 is the number of binding layouts the test expects, so adding or removing a data
        // binding layout changes it.
        assertEquals(268, count);
    }

    @Test
    public void aLayoutInflatedUnderAnotherIdIsRefused() {
        // Inflated through the plain inflater, the root still carries its layout tag, which
        // getDataBinder reads.
        View itemRoot = inflater.inflate(R.layout.item_attention_home, null);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        try {
            // Asking for dialog_robot_welcome on a root tagged item_attention_home throws, with
            // both names in the message. Asking for view_avatar returns null instead, and the
            // matching id returns AttentionRoomItemBinding.
            mapper.getDataBinder(null, itemRoot, R.layout.dialog_robot_welcome);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("The tag for dialog_robot_welcome is invalid. Received: layout/item_attention_home_0",
                    expected.getMessage());
        }
        assertNull(mapper.getDataBinder(null, itemRoot, R.layout.view_avatar));
        assertEquals(AttentionRoomItemBinding.class,
                mapper.getDataBinder(null, itemRoot, R.layout.item_attention_home).getClass());
    }
}
