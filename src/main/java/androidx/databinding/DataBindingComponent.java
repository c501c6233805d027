package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates: the app has no binding
 * adapters that need an instance, so it holds none.
 */
public interface DataBindingComponent {
}
