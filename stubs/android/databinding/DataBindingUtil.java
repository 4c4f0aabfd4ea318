/*
 * Picks the binding by the root's tag alone; layoutId only sets the content and names failures.
 */
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime's DataBindingUtil, which is not served. The real one finds
 * the binding class of a layout through a mapper that the build generates; here the layout's root
 * view names that class in its android:tag, and the class's static bind(View) makes the binding.
 */
public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        try {
            return (T) Class.forName((String) root.getTag(), true, activity.getClass().getClassLoader())
                    .getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding class for layout " + layoutId, e);
        }
    }
}
