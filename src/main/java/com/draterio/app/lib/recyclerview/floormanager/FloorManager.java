/*
 * Shows the floors of one screen's combines in a single RecyclerView. When a combine asks to be
 * shown, its current floors are copied into its last shown floors and the list is rebuilt by
 * putting the last floors of every combine shown so far one after the other, in combine order; the
 * adapter reads that flat list and gets each holder from the factory of the floor's view type.
 * Every change to the list and every adapter notice runs on the main thread.
 */
package com.draterio.app.lib.recyclerview.floormanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.BaseFloorHolderFactory;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.FloorFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 楼层管理: keeps the combines of one screen in order and the RecyclerView adapter that shows
 * their floors. Each floor's holder comes from the factory of its view type.
 */
public class FloorManager {

    private static final String TAG = "FloorManager";

    /**
     * In display order: a combine's floors always appear after those of the combines before it
     * here.
     */
    private final List<IFloorCombine> combines = new ArrayList<>();
    /**
     * The flat list the adapter shows; it is only changed on the main thread, inside
     * notifyDataChanged.
     */
    private final List<Object> items = new ArrayList<>();
    private final FloorAdapter adapter = new FloorAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecyclerView.Adapter<BaseFloorHolder> getAdapter() {
        return adapter;
    }

    public List<IFloorCombine> getCombines() {
        // A read-only view, so it follows later setCombines calls instead of holding a copy.
        return Collections.unmodifiableList(combines);
    }

    /**
     * Null gives no combines. Only AbstractFloorCombine instances are attached to this manager and
     * the activity, which is null if it is not bound yet.
     */
    void setCombines(List<IFloorCombine> newCombines, FragmentActivity activity) {
        combines.clear();
        if (newCombines != null) {
            combines.addAll(newCombines);
        }
        for (IFloorCombine combine : combines) {
            if (combine instanceof AbstractFloorCombine) {
                ((AbstractFloorCombine) combine).attach(this, activity);
            }
        }
    }

    /**
     * Takes the combine's current floors as shown and rebuilds the list from all combines, on the
     * main thread.
     */
    public void notifyDataChanged(final IFloorCombine combine) {
        runOnMain(() -> {
            if (combine != null) {
                List<Object> last = combine.lastFloors();
                // Copied before the last floors are cleared, so the step still works for a combine
                // whose two lists are the same object.
                List<Object> current = new ArrayList<>(combine.getFloors());
                last.clear();
                last.addAll(current);
                // From now on the combine's floors take part in every rebuild, and its next
                // onUIReady gets preExecuted true.
                combine.setAlreadyInsert(true);
            }
            items.clear();
            // Combines not shown yet add nothing: with combines A, B, C, if B asks first the list
            // is B's floors, and when A asks later it becomes A's then B's.
            for (IFloorCombine c : combines) {
                if (c.getAlreadyInsert()) {
                    items.addAll(c.lastFloors());
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The list binds its floors again (their data changed in place).
     */
    public void notifyItemsChanged() {
        // The items stay as they are; the whole list is bound again.
        runOnMain(adapter::notifyDataSetChanged);
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so the caller sees the new items on return;
        // from another thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private class FloorAdapter extends RecyclerView.Adapter<BaseFloorHolder> {

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            // Anything that is not a Floor gets view type 0, which then needs a factory claiming 0
            // or ends as an empty holder.
            return item instanceof Floor ? ((Floor<?>) item).getViewType() : 0;
        }

        @NonNull
        @Override
        public BaseFloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The first holder asked for runs the factory scan here, on the main thread.
            BaseFloorHolderFactory factory = FloorFactories.get(viewType);
            if (factory == null) {
                Log.e(TAG, "no floor factory for view type " + viewType);
                // An adapter must return a holder, so a missing factory gives an empty one instead
                // of a crash.
                return new EmptyHolder(new View(parent.getContext()));
            }
            return factory.createFloorHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull BaseFloorHolder holder, int position) {
            // The holder gets the whole item, the Floor itself and not only its data.
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Stands for a floor whose factory is not in the app: shows nothing.
     */
    private static class EmptyHolder extends BaseFloorHolder<Object> {
        EmptyHolder(View itemView) {
            super(itemView);
            // Zero size so the missing floor takes no room in the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }

        @Override
        public void bind(Object data) {
        }
    }
}
