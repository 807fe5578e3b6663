// Stand-in for the Bailian mobile recycler-view floor library (cn.com.bailian.bailianmobile.libs.
// recyclerview), an outside library that is not available here. Written from the app's callers.
package cn.com.bailian.bailianmobile.libs.recyclerview.ui.kotlin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a Kotlin floor: just the inflated floor view, which the floor binds itself.
 */
public class KotlinHolder extends RecyclerView.ViewHolder {
    public KotlinHolder(View itemView) {
        super(itemView);
    }
}
