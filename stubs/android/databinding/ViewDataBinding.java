package android.databinding;

/**
 * Stand-in for the data binding runtime's base class, which is not served: the generated binding
 * classes extend it.
 */
public abstract class ViewDataBinding {
}
