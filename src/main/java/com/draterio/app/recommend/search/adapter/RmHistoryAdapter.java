/*
 * Shows search history entries as RecyclerView rows, each displaying an entry's name and passing
 * that name to a registered OnBoxItemListen when tapped. setBoxData replaces the whole list, and
 * setSingleBoxData adds one entry at the front, removing any older entry with the same name so a
 * repeated search moves to the top instead of appearing twice. Both refresh every row. setBoxData
 * keeps the caller's list object as is, and getUserEntity hands back whatever list is currently
 * held, so a caller and this adapter can share one list.
 */
package com.draterio.app.recommend.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.RmHistoryInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RmHistoryAdapter extends RecyclerView.Adapter<RmHistoryAdapter.TitleViewHolder> {

    /**
     * Backing list of history rows. Null shows no rows. setSingleBoxData swaps in a new ArrayList
     * when this is null or empty.
     */
    private List<RmHistoryInfo> mUserEntity;

    private WeakReference<Context> mContext;

    public RmHistoryAdapter(Context context) {
        mContext = new WeakReference<Context>(context);
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rm_history_item, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        holder.bind(mUserEntity != null ? mUserEntity.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return mUserEntity != null ? mUserEntity.size() : 0;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvBox;
        private final RelativeLayout mRlBox;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBox = itemView.findViewById(R.id.tv_box);
            mRlBox = itemView.findViewById(R.id.rl_box);

        }

        public void bind(RmHistoryInfo boxInfo) {
            // A null or empty name sets blank text, so a recycled row does not keep the name it
            // showed before.
            if (!TextUtils.isEmpty(boxInfo.mName)) {
                mTvBox.setText(boxInfo.mName);
            } else {
                mTvBox.setText("");
            }
            // A new listener is attached on every bind, so a tap reports the entry now bound to
            // this row. mOnBoxItemListen is read at tap time, so a listener registered after
            // binding still receives clicks.
            mRlBox.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnBoxItemListen != null) {
                        mOnBoxItemListen.onBoxItemClick(boxInfo.mName);
                    }
                }
            });
        }



    }

    /**
     * Stores the given list object directly and redraws all rows. Passing null leaves the view
     * empty.
     */
    public void setBoxData(List<RmHistoryInfo> mUserEntity) {
        this.mUserEntity = mUserEntity;
        notifyDataSetChanged();
    }

    public List<RmHistoryInfo> getUserEntity(){
        return mUserEntity;
    }

    /**
     * Example: with [A, B, C] held, adding a new B gives [B, A, C]. Adding D gives [D, A, B, C].
     */
    public void setSingleBoxData(RmHistoryInfo newBoxInfo){
        // A null list, or an empty one, is replaced by a fresh ArrayList before the new entry is
        // added.
        if (mUserEntity==null||mUserEntity.size()==0){
            mUserEntity = new ArrayList<>();
        }
        // Walks from the end so each removal does not shift indices still to be visited. Every
        // entry whose name matches by TextUtils.equals is dropped, and two null names count as a
        // match.
        for(int i = mUserEntity.size()-1;i >=0;i--){
            RmHistoryInfo beforeBoxInfo = mUserEntity.get(i);
            if (TextUtils.equals(beforeBoxInfo.mName,newBoxInfo.mName)){
                mUserEntity.remove(beforeBoxInfo);
            }
        }
        // The newest entry always goes to index 0, the top row.
        mUserEntity.add(0,newBoxInfo);
        notifyDataSetChanged();
    }


    /**
     * Callback for row taps. While it is null, taps do nothing.
     */
    private OnBoxItemListen mOnBoxItemListen;

    public void setOnTitleItemListen(OnBoxItemListen onTitleItemListen) {
        this.mOnBoxItemListen = onTitleItemListen;
    }

    public interface OnBoxItemListen {
        void onBoxItemClick(String name);
    }
}
