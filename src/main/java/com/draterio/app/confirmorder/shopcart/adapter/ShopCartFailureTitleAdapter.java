/*
 * Supplies one header row for a section of the cart, built on a single-item vlayout helper and
 * holding a visibility flag and an item count. The owner calls setShowState to change both values,
 * and that call rebinds the row. A tap on the clear text goes to the ItemClearClickListener passed
 * to the constructor.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;

public class ShopCartFailureTitleAdapter extends DelegateAdapter.Adapter<ShopCartFailureTitleAdapter.RecommendTitleHolder> {
    /**
     * Starts false, so the row is bound hidden until setShowState passes true.
     */
    private boolean mShow = false;
    /**
     * While this is zero no count text is written, so the label keeps whatever text the layout or
     * an earlier bind left in it.
     */
    private int mCount = 0;
    private ItemClearClickListener mListener;
    private SingleLayoutHelper mLayoutHelper = new SingleLayoutHelper();
    public  ShopCartFailureTitleAdapter(ItemClearClickListener listener){
        mListener = listener;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecommendTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart_failed_title,parent,false);
        return new RecommendTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendTitleHolder holder, int position) {
        // A hidden header still takes one adapter position, because only its container is set to
        // GONE; getItemCount therefore never has to change.
        if (mShow) {
            holder.itemContainer.setVisibility(View.VISIBLE);
        } else {
            holder.itemContainer.setVisibility(View.GONE);
        }
        if (mCount != 0) {
            holder.tv_good_count.setText("失效宝贝" + mCount + "件");
        }
        // The listener is attached again on every bind, and each tap calls the listener given to
        // the constructor.
        holder.tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClearClick();
            }
        });
    }

    /**
     * Both fields are stored before notifyDataSetChanged, so the rebind it triggers reads the new
     * values; setShowState(true, 3) shows the row with a count of 3.
     */
    public void setShowState(boolean show, int count) {
        mShow = show;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row; showing or hiding it is handled in onBindViewHolder instead.
        return 1;
    }

    public interface ItemClearClickListener {
        void onClearClick();
    }

    class RecommendTitleHolder  extends RecyclerView.ViewHolder{
        public RoundRelativeLayout itemContainer;
        public TextView tv_empty;
        public TextView tv_good_count;

        public RecommendTitleHolder(View view){
            super(view);
            itemContainer = view.findViewById(R.id.item_container);
            tv_empty = view.findViewById(R.id.tv_empty);
            tv_good_count = view.findViewById(R.id.tv_good_count);
        }
    }

}
