// Stand-in for the data-binding runtime: the component handed to bindings (the app declares no adapters on it).
package android.databinding;

public interface DataBindingComponent {
}
