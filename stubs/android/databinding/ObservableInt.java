// Stand-in for the data-binding runtime: an observable int.
package android.databinding;

import java.io.Serializable;

/**
 * Unlike the library class, this one is not Parcelable.
 */
public class ObservableInt extends BaseObservable implements Serializable {
    private int value;

    public ObservableInt() { }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
