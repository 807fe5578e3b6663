/*
 * Provides a one-row section for a vlayout DelegateAdapter that shows the activity_award text of a
 * KocActivityDetailResult. The row count is always 1 with a SingleLayoutHelper, so the section
 * takes up its row even before data arrives. While the result is null, binding leaves the text as
 * inflated. setKocMaterialResult does not notify the adapter, so the caller must trigger a refresh
 * for new text to appear.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;

public class KocRecordAdapter extends DelegateAdapter.Adapter<KocRecordAdapter.MyViewHolder> {

   private KocActivityDetailResult kocMaterialResult;
   private String mType;
   private Context mContext;

   public KocRecordAdapter(Context mContext, KocActivityDetailResult kocMaterialResult) {
       this.mContext = mContext;
       this.kocMaterialResult = kocMaterialResult;
    }

    /**
     * Only replaces the reference; the text changes on the next bind.
     */
    public void setKocMaterialResult(KocActivityDetailResult kocMaterialResult) {
        this.kocMaterialResult = kocMaterialResult;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the section out as one item, matching getItemCount.
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_reward, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null result leaves the inflated text unchanged.
        if (this.kocMaterialResult==null) return;

        holder.content.setText(this.kocMaterialResult.activity_award);

    }

    @Override
    public int getItemCount() {
        // Fixed at 1 whether or not a result is set.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView content;

        public MyViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
