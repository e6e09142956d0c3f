package android.databinding;

/**
 * The component the binding classes take; no binding adapter here needs an instance.
 */
public interface DataBindingComponent {
}
