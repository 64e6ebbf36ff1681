// Stand-in for the data-binding runtime (not served by any registry): the base of every generated binding.
// It maps views into slots, watches the observables the binding registers and re-runs executeBindings.
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    /**
     * Bindings live in this weak map, whereas the library keeps each binding in a tag on its root
     * view.
     */
    private static final Map<View, ViewDataBinding> BOUND = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Object[] mLocalFieldObservers;
    private boolean mPendingRebind;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // Runs even when the root is detached; the library, from API 19, waits until it is
            // attached again.
            executePendingBindings();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new Object[localFieldCount];
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLocalFieldObservers.length; i++) {
            Object registered = mLocalFieldObservers[i];
            if (registered instanceof LiveDataListener) ((LiveDataListener) registered).observe();
        }
    }

    protected void setRootTag(View view) {
        BOUND.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) BOUND.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BOUND.get(view);
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) binding.mContainingBinding = this;
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        // Posts straight to the root and ignores the lifecycle owner; the library uses a
        // Choreographer frame callback from API 16 and skips the rebind until a set owner is
        // started.
        mRoot.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        // The library also guards against re-entry here and lets rebind callbacks halt the pass;
        // this stub does neither.
        if (hasPendingBindings()) executeBindings();
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public void unbind() {
        for (int i = 0; i < mLocalFieldObservers.length; i++) unregisterFrom(i);
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) requestRebind();
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (sameTarget(localFieldId, observable)) return false;
        unregisterFrom(localFieldId);
        // A null observable gives true even for an empty slot; the library returns false when
        // nothing was unregistered.
        if (observable == null) return true;
        PropertyListener listener = new PropertyListener(localFieldId, observable);
        observable.addOnPropertyChangedCallback(listener);
        mLocalFieldObservers[localFieldId] = listener;
        return true;
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        if (sameTarget(localFieldId, observable)) return false;
        unregisterFrom(localFieldId);
        if (observable == null) return true;
        ListListener listener = new ListListener(localFieldId, observable);
        observable.addOnListChangedCallback(listener);
        mLocalFieldObservers[localFieldId] = listener;
        return true;
    }

    protected boolean updateRegistration(int localFieldId, LiveData<?> liveData) {
        if (sameTarget(localFieldId, liveData)) return false;
        unregisterFrom(localFieldId);
        if (liveData == null) return true;
        LiveDataListener listener = new LiveDataListener(localFieldId, liveData);
        mLocalFieldObservers[localFieldId] = listener;
        listener.observe();
        return true;
    }

    private boolean sameTarget(int localFieldId, Object target) {
        Object registered = mLocalFieldObservers[localFieldId];
        return registered instanceof Listener && ((Listener) registered).target() == target && target != null;
    }

    private void unregisterFrom(int localFieldId) {
        Object registered = mLocalFieldObservers[localFieldId];
        if (registered instanceof Listener) ((Listener) registered).remove();
        mLocalFieldObservers[localFieldId] = null;
    }

    /**
     * These listeners hold the binding strongly, whereas the library's weak listeners let it be
     * collected while its observables live.
     */
    private interface Listener {
        Object target();

        void remove();
    }

    private class PropertyListener extends Observable.OnPropertyChangedCallback implements Listener {
        private final int localFieldId;
        private final Observable observable;

        PropertyListener(int localFieldId, Observable observable) {
            this.localFieldId = localFieldId;
            this.observable = observable;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            handleFieldChange(localFieldId, sender, propertyId);
        }

        @Override
        public Object target() {
            return observable;
        }

        @Override
        public void remove() {
            observable.removeOnPropertyChangedCallback(this);
        }
    }

    private class ListListener extends ObservableList.OnListChangedCallback<ObservableList> implements Listener {
        private final int localFieldId;
        private final ObservableList list;

        ListListener(int localFieldId, ObservableList list) {
            this.localFieldId = localFieldId;
            this.list = list;
        }

        @Override
        public void onChanged(ObservableList sender) {
            handleFieldChange(localFieldId, sender, 0);
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public Object target() {
            return list;
        }

        @Override
        public void remove() {
            list.removeOnListChangedCallback(this);
        }
    }

    private class LiveDataListener implements Observer<Object>, Listener {
        private final int localFieldId;
        private final LiveData liveData;

        LiveDataListener(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        @SuppressWarnings("unchecked")
        void observe() {
            liveData.removeObserver(this);
            if (mLifecycleOwner != null) liveData.observe(mLifecycleOwner, this);
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, liveData, 0);
        }

        @Override
        public Object target() {
            return liveData;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void remove() {
            liveData.removeObserver(this);
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static long safeUnbox(Long value) {
        return value == null ? 0L : value;
    }

    protected static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }

    protected static double safeUnbox(Double value) {
        return value == null ? 0d : value;
    }

    /**
     * Always the Resources calls; the library uses Context.getColor from API 23 and
     * Context.getDrawable from API 21.
     */
    @SuppressWarnings("deprecation")
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getResources().getColor(resourceId);
    }

    @SuppressWarnings("deprecation")
    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getResources().getDrawable(resourceId);
    }

    /**
     * Walks the view tree under root and puts each view into its slot: the root by its "layout/..._N" tag,
     * other views by their "binding_N" tag or, failing that, by their id in viewsWithIds. A child whose tag
     * names a layout included on its container's slot gets its own binding in the include's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent component, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            slot = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            slot = parseIndex(tag, "binding_".length());
        }
        if (slot >= 0) {
            if (bindings[slot] == null) bindings[slot] = view;
        } else if (viewsWithIds != null && view.getId() > 0) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = slot >= 0 && includes != null ? includes.find(slot, child.getTag()) : -1;
            if (include >= 0) {
                // Binds only this one child; the library binds consecutive children of one merged
                // include together as a View array.
                bindings[includes.indexes[slot][include]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[slot][include]);
            } else {
                mapBindings(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) return -1;
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') return -1;
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** The layouts included in each slot's container: their names, the slots their bindings take, their ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        int find(int slot, Object childTag) {
            if (layouts[slot] == null || !(childTag instanceof String)) return -1;
            for (int i = 0; i < layouts[slot].length; i++) {
                // Only the plain layout folder matches; the library compares just the name after
                // the slash, so qualified folders match there too.
                if (("layout/" + layouts[slot][i] + "_0").equals(childTag)) return i;
            }
            return -1;
        }
    }
}
