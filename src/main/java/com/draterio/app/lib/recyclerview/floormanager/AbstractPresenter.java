package com.draterio.app.lib.recyclerview.floormanager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 楼层页面的 presenter: owns the screen's {@link FloorManager}, makes its combines from
 * {@link #provideCombinesProvider()} (keyed by the preloader group {@link #mKey}) and passes the
 * screen's requests to them.
 * <p>
 * Use: getAdapter() for the RecyclerView, bindActivity(), onUIReady(ui); the screen's
 * {@link IUI#onCombineRequestInflateUI} calls {@link #notifyDataChanged}.
 */
public abstract class AbstractPresenter implements INetManager {

    protected final int mKey;
    protected final FloorManager floorManager = new FloorManager();
    private FragmentActivity mActivity;
    private boolean mCombinesMade;

    public AbstractPresenter(int key) {
        this.mKey = key;
    }

    protected abstract ICombinesProvider provideCombinesProvider();

    public RecyclerView.Adapter getAdapter() {
        return floorManager.getAdapter();
    }

    public void bindActivity(FragmentActivity activity) {
        this.mActivity = activity;
        for (IFloorCombine combine : floorManager.getCombines()) {
            if (combine instanceof AbstractFloorCombine) {
                ((AbstractFloorCombine) combine).attach(floorManager, activity);
            }
        }
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * The screen can show floors: the combines are made once and each builds its floors.
     */
    public void onUIReady(IUI ui) {
        if (!mCombinesMade) {
            mCombinesMade = true;
            ICombinesProvider provider = provideCombinesProvider();
            floorManager.setCombines(provider == null ? null : provider.createCombines(mKey), mActivity);
        }
        for (IFloorCombine combine : floorManager.getCombines()) {
            combine.onRequestInflateRecyclerView(ui);
        }
    }

    /**
     * Shows the combine's current floors (called by the screen when a combine asks for it).
     */
    public void notifyDataChanged(IFloorCombine combine) {
        floorManager.notifyDataChanged(combine);
    }

    /**
     * 加载更多: screens whose presenter pages override it.
     */
    @Override
    public void loadMore() {
    }
}
