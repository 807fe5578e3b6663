/*
 * Shows toy roles as a two-column grid inside a vlayout DelegateAdapter, one card per
 * ToyDataListBean in the list given to the constructor. Binding hides cards without a role_key,
 * highlights the selected card and shows a tag for each of the zh and en languages the role lists.
 * Tapping a card opens ToyLagSelectPopup with that role's languages. Picking one writes
 * preferred_language into the bean, reports it to the OnSelectClickListener, moves is_select to
 * that role across the list and rebinds every card.
 */
package com.draterio.app.toy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.toy.entity.ToyDataListBean;
import com.draterio.app.toy.pop.ToyLagSelectPopup;
import com.lxj.xpopup.XPopup;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ToyRoleListAdapter extends DelegateAdapter.Adapter<ToyRoleListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps this reference without copying it, so the caller's list sees every
     * is_select and preferred_language write made here.
     */
    private List<ToyDataListBean> mList;
    private OnSelectClickListener mListener;

    public ToyRoleListAdapter(Context context, List<ToyDataListBean> mList, OnSelectClickListener listener) {
        this.mContext = context;
        this.mList = mList;
        this.mListener = listener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, with 10dp and 12dp gaps converted to pixels for the current screen density.
        return new GridLayoutHelper(2, 2, UIUtil.dip2px(mContext, 10), UIUtil.dip2px(mContext,12));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_select;
        private TextView tv_pic,tv_title,tv_one_lag,tv_two_lag;
        private RoundRelativeLayout item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_pic = itemView.findViewById(R.id.tv_pic);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_title = itemView.findViewById(R.id.tv_title);
            item_layout = itemView.findViewById(R.id.item_layout);
            tv_one_lag = itemView.findViewById(R.id.tv_one_lag);
            tv_two_lag = itemView.findViewById(R.id.tv_two_lag);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_toy_role_list, parent, false);
        return new MyViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0) return;

        ToyDataListBean entity = mList.get(position);
        // A bean with no role_key stays in the list, but its card layout is hidden with GONE.
        if (TextUtils.isEmpty(entity.role_key)){
            holder.item_layout.setVisibility(View.GONE);
            // Each visibility change is also passed to VdsAgent with the same view and value.
            VdsAgent.onSetViewVisibility((View) holder.item_layout, View.GONE);
        }else {
            holder.item_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) holder.item_layout, View.VISIBLE);
            holder.tv_title.setText(entity.name);
            // Shows the first character of the name as an avatar; an empty or null name shows none.
            holder.tv_pic.setText(TextUtils.isEmpty(entity.name) ? "" : entity.name.substring(0,1));
            // Selected cards get the ai_fff3bb background and the check icon. The else branch
            // resets both, because holders are recycled between positions.
            if (entity.is_select){
                holder.item_layout.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.ai_fff3bb));
                holder.iv_select.setVisibility(View.VISIBLE);
            }else{
                holder.item_layout.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                holder.iv_select.setVisibility(View.GONE);
            }
            // Both tags start hidden so a recycled holder drops the previous role's tags. For
            // languages ["en"], only tv_two_lag ends up visible, and codes other than zh and en
            // show nothing.
            holder.tv_one_lag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.tv_one_lag, View.GONE);
            holder.tv_two_lag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) holder.tv_two_lag, View.GONE);

            for (int i=0; i<entity.languages.size(); i++){

                if (entity.languages.get(i).equals("zh")){
                    holder.tv_one_lag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) holder.tv_one_lag, View.VISIBLE);
                }else if (entity.languages.get(i).equals("en")){
                    holder.tv_two_lag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) holder.tv_two_lag, View.VISIBLE);
                }
            }

            // A new listener is set on every bind, so a click always acts on the bean currently
            // bound here.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    new XPopup.Builder(mContext)
                            .enableDrag(false)
                            .asCustom(new ToyLagSelectPopup(mContext, entity.languages, new ToyLagSelectPopup.OnSelectClickListener() {
                                @Override
                                public void onSelect(String preferred_language) {

                                    // The bean is updated before the listener runs, so the
                                    // callback also sees the chosen language on dataBean.
                                    entity.preferred_language = preferred_language;
                                    mListener.onSelectClick(preferred_language, entity);

                                    // Selection is matched by role_key, so every bean sharing the
                                    // key is marked. For roles A, B and C with a pick on B, B
                                    // becomes true and A and C become false.
                                    for (int i=0; i< mList.size(); i++){

                                        if (entity.role_key.equals(mList.get(i).role_key)){
                                            mList.get(i).is_select = true;
                                        }else {
                                            mList.get(i).is_select = false;
                                        }
                                    }
                                    // Rebinds all cards so the old highlight clears and the new
                                    // one appears.
                                    notifyDataSetChanged();

                                }
                            }))
                            .show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList !=null? mList.size():0;
    }

    /**
     * Called once per pick in the language popup, with the chosen language code and the bean it
     * belongs to.
     */
    public interface OnSelectClickListener {
        void onSelectClick(String lag, ToyDataListBean dataBean);
    }
}
