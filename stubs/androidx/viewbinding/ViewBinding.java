// Stands in for the unserved androidx.viewbinding library: the one interface the binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of one layout's views, reached through its root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
