package androidx.databinding;

/**
 * The component that data binding hands to bindings and to DataBindingUtil. The build generates it from the app's
 * binding adapters; this app declares none that need instances, so it has no members.
 */
public interface DataBindingComponent {
}
