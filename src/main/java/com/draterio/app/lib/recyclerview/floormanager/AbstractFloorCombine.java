package com.draterio.app.lib.recyclerview.floormanager;

import androidx.fragment.app.FragmentActivity;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;

import com.draterio.app.lib.recyclerview.Floor;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层组合: one part of a floor list screen. It builds its floors (usually from the data the
 * preloader group {@link #getKey()} loads) and asks for them to be shown with {@link #info2Insert};
 * the {@link FloorManager} puts the floors of all combines one after the other into the list.
 */
public abstract class AbstractFloorCombine implements IFloorCombine {

    private final int key;
    private final List<Object> floors = new ArrayList<>();
    private final List<Object> lastFloors = new ArrayList<>();
    private boolean alreadyInsert;
    private IUI ui;
    private FloorManager floorManager;
    private FragmentActivity activity;

    /**
     * @param key the combine's key: the preloader group id of its screen
     */
    public AbstractFloorCombine(int key) {
        this.key = key;
    }

    /**
     * The screen is ready to show floors; build them and call {@link #info2Insert}.
     *
     * @param ui           the screen
     * @param preExecuted  true when this combine's floors were already shown once before
     */
    protected abstract void onUIReady(IUI ui, boolean preExecuted);

    public int getKey() {
        return key;
    }

    @Override
    public int getIndex() {
        return key;
    }

    /**
     * Listens for the data of one loader of the screen's preloader group {@link #getKey()} (on the
     * main thread, again after each refresh).
     */
    public void mainFloorListenData(GroupedDataListener<?> listener) {
        PreLoader.listenData(key, listener);
    }

    /**
     * The activity the presenter was bound to (null before).
     */
    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * 增加楼层 to the floors being built; they show after the next {@link #info2Insert}.
     */
    public void add(Object floor) {
        floors.add(floor);
    }

    @Override
    public List<Object> getFloors() {
        return floors;
    }

    /**
     * The floors as they were last shown.
     */
    @Override
    public List<Object> lastFloors() {
        return lastFloors;
    }

    /**
     * Asks the screen to show this combine's current floors.
     */
    public void info2Insert(IUI ui) {
        if (ui != null) {
            this.ui = ui;
            ui.onCombineRequestInflateUI(this);
        }
    }

    /**
     * 重新简化楼层集合: shows the current floors again on the screen this combine was last shown
     * on (its floors or their data changed).
     */
    @Override
    public void infoCombineDataChanged() {
        info2Insert(ui);
    }

    /**
     * The data inside the shown floors changed: the list binds them again.
     */
    public void infoDataSetChanged() {
        if (floorManager != null) {
            floorManager.notifyItemsChanged();
        }
    }

    @Override
    public void onRequestInflateRecyclerView(IUI ui) {
        this.ui = ui;
        onUIReady(ui, alreadyInsert);
    }

    @Override
    public boolean getAlreadyInsert() {
        return alreadyInsert;
    }

    @Override
    public void setAlreadyInsert(boolean alreadyInsert) {
        this.alreadyInsert = alreadyInsert;
    }

    void attach(FloorManager floorManager, FragmentActivity activity) {
        this.floorManager = floorManager;
        this.activity = activity;
    }
}
