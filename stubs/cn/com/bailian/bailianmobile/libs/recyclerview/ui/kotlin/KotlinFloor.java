// Stand-in for the Bailian mobile recycler-view floor library (cn.com.bailian.bailianmobile.libs.
// recyclerview), an outside library that is not available here. Written from the app's callers.
package cn.com.bailian.bailianmobile.libs.recyclerview.ui.kotlin;

/**
 * One floor (list row) that knows its own layout and binds its own view: the view type is the
 * floor's layout resource id, which the adapter inflates into a {@link KotlinHolder}.
 */
public abstract class KotlinFloor {
    /** The layout resource id of the floor, used as the adapter's view type. */
    public abstract int viewType();

    public abstract void onBindHolder(KotlinHolder holder);
}
