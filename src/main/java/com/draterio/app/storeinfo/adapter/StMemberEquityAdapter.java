/*
 * Shows a list of member benefits as cards, each with the benefit name and icon and its lock image
 * hidden. Tapping a card opens a MemberIntroPopup built from that row's intro, name, target type,
 * target page and card type. The adapter reads the list it was given directly, so changes to that
 * list appear only after the caller notifies the adapter.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.HmMemberEquityDto;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.pop.MemberIntroPopup;
import com.draterio.app.storeinfo.R;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * 会员权益卡
 */
public class StMemberEquityAdapter extends RecyclerView.Adapter<StMemberEquityAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder both read it directly, so
     * it must not be null.
     */
    private ArrayList<HmMemberEquityDto> mList;

    public StMemberEquityAdapter(Context context, ArrayList<HmMemberEquityDto> list) {
        this.context = context;
        this.mList = list;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_lock;
        public TextView tv_title;
        public ImageView pic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_lock = itemView.findViewById(R.id.iv_lock);
            tv_title = itemView.findViewById(R.id.tv_title);
            pic = itemView.findViewById(R.id.pic);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.st_adapter_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final HmMemberEquityDto listDto = mList.get(position);
        holder.tv_title.setText(listDto.benefit_name);
        holder.pic.clearColorFilter();//去除黑图
        // The icon URL goes through ImUrlUtil.onChangeUrl with the target view before Glide loads
        // it; if the load fails, the view shows the c_F7F7F7 colour instead.
        Glide.with(context).load(ImUrlUtil.onChangeUrl(listDto.benefit_icon,holder.pic)).error(R.color.c_F7F7F7).into(holder.pic);
        // The lock is hidden on every bind, so no card in this list shows it.
        holder.iv_lock.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // listDto is final, so the listener keeps the item bound at this position; the
                // popup has drag turned off and gets 0 as its last argument.
                new XPopup.Builder(context)
                        .enableDrag(false)
                        .asCustom(new MemberIntroPopup(context, listDto.benefit_intro, listDto.benefit_name,listDto.app_target_type,listDto.app_target_page,listDto.member_card_type,0))
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
