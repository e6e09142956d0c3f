// Stand-in for the view binding interface that the data binding library's ViewDataBinding
// implements (its artifact is not served): a binding hands out its root view.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
