/*
 * Binds received prizes to grid cells. setStoreIfs replaces the list and redraws every cell. Each
 * ViewHolder loads the prize image and shows the redemption code. For prize type "5" it also shows
 * a status button: red with the exchange label when is_effective is "1", grey with the expired
 * label otherwise. Taps pass the prize to the registered OnItemClickListener only in the effective
 * case, and other prize types hide the button.
 */
package com.draterio.app.raffle.store;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.store.bean.RaffleStoreInfo;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class RaffleStoreAdapter extends RecyclerView.Adapter<RaffleStoreAdapter.ViewHolder> {

    /**
     * Starts empty so the count is 0 before the first load. setStoreIfs keeps the caller's list
     * reference and may set null, which getItemCount treats as 0.
     */
    private List<RaffleStoreInfo> mStoreIfs = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public void setStoreIfs(List<RaffleStoreInfo> storeIfs) {
        mStoreIfs = storeIfs;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = layout(parent, R.layout.raffle_store_view);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mStoreIfs != null && position <= mStoreIfs.size()) {
            RaffleStoreInfo storeIf = mStoreIfs.get(position);
            holder.itemView.setTag(position);
            holder.bindView(storeIf);
        }
    }

    /**
     * 生成页面资源
     *
     * @param layout 资源ID
     * @return 页面资源
     */
    private View layout(ViewGroup root, int layout) {
        // Inflating with attachToRoot false lets RecyclerView attach the cell itself while the
        // parent still supplies the layout params.
        return LayoutInflater.from(root.getContext()).inflate(layout, root, false);
    }

    @Override
    public int getItemCount() {
        return mStoreIfs != null ? mStoreIfs.size() : 0;
    }

    public void setClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(RaffleStoreInfo storeIf);
    }

    /**
     * Inner, not static, so the click handler set in bindView reads the adapter's mClickListener
     * at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImPic;
        private final TextView mTvCode;
        private final TextView mTvStatus;
        private final LwRelativeLayout mRlStore;

        public ViewHolder(View itemView) {
            super(itemView);
            mImPic = itemView.findViewById(R.id.im_pic);
            mTvCode = itemView.findViewById(R.id.tv_code);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mRlStore = itemView.findViewById(R.id.rl_store);
        }

        public void bindView(final RaffleStoreInfo storeIf) {
            // The corner radius is 5dp converted to pixels on every bind.
            mRlStore.setRadius(UnitUtil.dip2px(5));
            // The same neutral colour is used while loading and on failure, so a missing url shows
            // a plain cell.
            Glide.with(itemView.getContext()).load(storeIf.url)
                    .placeholder(R.color.rf_F7F7F7)
                    .error(R.color.rf_F7F7F7)
                    .into(mImPic);

            mTvCode.setText("兑换码:" + storeIf.promotion_code);
            // Visibility, text and both colours are set in every branch because holders are
            // reused. A cell that showed an expired prize must not keep its grey styling when
            // bound to an effective one.
            if (TextUtils.equals("5", storeIf.prize_type)) {
                mTvStatus.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", storeIf.is_effective)) {
                    mTvStatus.setText("兑换");
                    mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_FFFFFF));
                    mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_CF031C));
                } else {
                    mTvStatus.setText("已失效");
                    mTvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_333333));
                    mTvStatus.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.rf_AEAEAE));
                }
            } else {
                mTvStatus.setVisibility(View.GONE);
            }

            // A new listener capturing this prize is set on each bind, so a recycled holder
            // reports the prize it currently shows. The effective check is repeated at tap time.
            mTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null && TextUtils.equals("1", storeIf.is_effective)) {
                        mClickListener.onItemClickListener(storeIf);
                    }
                }
            });
        }

    }
}
