/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime interface), written from
 * how this app's generated *Binding classes use it. It is not the library itself.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding of one layout: its views as fields and its root view. */
public interface ViewBinding {

    /** The layout's root view. */
    @NonNull
    View getRoot();
}
