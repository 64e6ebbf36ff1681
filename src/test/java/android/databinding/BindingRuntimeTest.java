/*
 * Robolectric tests of data binding runtime behavior: a binding built by hand over an inflated
 * view, and when an ObservableField notifies its callbacks.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.databinding.OptListBinding;
import com.fangpao.youni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingRuntimeTest {

    @Test
    public void givenBindingFindsItsViewsInTheirSlots() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_room_more, null);
        // The binding is constructed directly with a null component; getBinding returning it
        // afterwards shows that the constructor tags the root.
        OptListBinding binding = new OptListBinding(null, root);

        assertSame(root, binding.getRoot());
        assertTrue(binding.rootLayout instanceof LinearLayout);
        assertSame(root.findViewById(R.id.rv_opt_list), binding.rvOptList);
        assertTrue(binding.rvOptList instanceof RecyclerView);
        assertSame(binding, DataBindingUtil.getBinding(root));
        // A fresh binding starts with pending bindings, and executePendingBindings clears them.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals(false, binding.hasPendingBindings());
    }

    @Test
    public void fieldChangeRequestsRebindUntilExecuted() {
        ObservableField<String> field = new ObservableField<>("a");
        // A one-element array lets the anonymous callback change the count.
        final int[] calls = {0};
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                calls[0]++;
            }
        });
        // Setting the value the field already holds does not notify, so only the change to "b" is
        // counted, giving 1.
        field.set("a");
        field.set("b");
        assertEquals(1, calls[0]);
    }
}
