/*
 * Supplies a single vlayout row that holds a horizontal strip of second-level categories, plus a
 * show-all button that opens a popup listing them all. The strip, the popup and this row share one
 * entity list and one selected index. Picking an entry in either place clears the old entry's
 * isSelect flag, sets the new one, repaints the strip and then reports the index to the outer
 * listener. Two flags steer the next rebind of the row: isRefreshAdapter lets a strip tap skip one
 * rebuild, and dataSetChanged makes a rebuild scroll the strip to a choice made in the popup.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.entity.MallHomeSecondTabEntity;
import com.draterio.app.onlinemall.home.pop.ShowAllTypePopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class GoodTypeCircleListAdapter extends DelegateAdapter.Adapter<GoodTypeCircleListAdapter.ViewHolder> {
    private ArrayList<MallHomeSecondTabEntity> mList;
    private OnCircleSelectListener mListener;
    private final Context mContext;
    /**
     * Replaced by a fresh adapter on every full bind; the click callbacks read this field, so they
     * notify the most recently bound strip.
     */
    private GoodSecondTypeAdapter mAdapter;
    /**
     * Index of the selected entry in mList, or -1 while nothing has been picked through this row.
     */
    private int selectPosition = -1;
    /**
     * Set true by a popup pick and false by a strip tap; while it is true, each full bind scrolls
     * the strip toward the selection.
     */
    public boolean dataSetChanged = false;
    /**
     * False means the next bind of this row returns at once.
     */
    public Boolean isRefreshAdapter = true;

    public GoodTypeCircleListAdapter(Context context, ArrayList<MallHomeSecondTabEntity> list, OnCircleSelectListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_good_second_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // a click inside the horizontal list only refreshes that list, not this row
        if (!isRefreshAdapter){
            // Turning the flag back on here means only one bind is skipped per strip tap.
            isRefreshAdapter = true;
            return;
        }
        // The show-all button appears only with more than five entries, that is, six or more.
        if (mList.size() > 5){
            holder.iv_show_all.setVisibility(View.VISIBLE);
        }else {
            holder.iv_show_all.setVisibility(View.GONE);
        }
        // A new manager and adapter are set on each full bind, so the strip starts from its first
        // entry unless the scroll below moves it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GoodSecondTypeAdapter(mContext, mList, new GoodSecondTypeAdapter.OnCircleSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the entry that is already selected does nothing and does not call the
                // outer listener.
                if (selectPosition == position) {
                    return;
                }
                // The old flag is cleared before the new one is set, so the previous entry loses
                // its highlight.
                if (selectPosition != -1) {
                    MallHomeSecondTabEntity lastBean = mList.get(selectPosition);
                    lastBean.isSelect = false;
                }
                selectPosition = position;
                MallHomeSecondTabEntity bean = mList.get(position);
                bean.isSelect = true;
                dataSetChanged = false;
                // Blocks the next rebuild of this row, keeping the strip's current adapter and
                // scroll position while only the strip repaints.
                isRefreshAdapter = false;
                mAdapter.notifyDataSetChanged();
                mListener.onItemClick(position);
            }
        });
        holder.recyclerView.setAdapter(mAdapter);
        if (dataSetChanged){
            if (selectPosition != -1){
                // Past the fourth entry, the strip scrolls to the item two before the choice:
                // selecting index 7 scrolls to 5, while index 3 or lower scrolls to 0.
                if (selectPosition > 3){
                    holder.recyclerView.scrollToPosition(selectPosition - 2);
                }else {
                    holder.recyclerView.scrollToPosition(0);
                }
            }
        }
        holder.iv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new XPopup.Builder(mContext)
                        .atView(holder.at_view)
                        .enableDrag(false)
                        .asCustom(new ShowAllTypePopup(mContext, mList, selectPosition, new ShowAllTypePopup.OnCollectClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Unlike a strip tap, a popup pick does not skip an index that is
                                // already selected, so the outer listener hears it again.
                                if (selectPosition != -1) {
                                    MallHomeSecondTabEntity lastBean = mList.get(selectPosition);
                                    lastBean.isSelect = false;
                                }
                                selectPosition = position;
                                MallHomeSecondTabEntity bean = mList.get(position);
                                bean.isSelect = true;
                                // These two flags make the next bind rebuild the row and scroll
                                // the strip toward the popup's choice.
                                dataSetChanged = true;
                                isRefreshAdapter = true;
                                mAdapter.notifyDataSetChanged();
                                mListener.onItemClick(position);
                            }
                        })).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The whole strip lives in one vlayout item, matching the SingleLayoutHelper returned
        // above.
        return 1;
    }

    public interface OnCircleSelectListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_show_all;
        private RecyclerView recyclerView;
        private View at_view;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_show_all = itemView.findViewById(R.id.iv_show_all);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            at_view = itemView.findViewById(R.id.at_view);
        }
    }
}
