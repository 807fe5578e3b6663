/*
 * Binds a list of LiveRaffleReceiveDto records to RecyclerView rows, one row per record, each
 * showing the avatar, the raffle name and the nickname. The adapter keeps the caller's list
 * reference, so changes the caller makes to that list appear only after the caller notifies the
 * adapter.
 */
package com.tencent.qcloud.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.tencentim.R;
import com.tencent.qcloud.live.bean.LiveRaffleReceiveDto;

import java.util.List;

public class PrizePeopleListAdapter extends RecyclerView.Adapter<PrizePeopleListAdapter.MyViewHolder> {

    private List<LiveRaffleReceiveDto> mList;
    private Context mContext;

    public PrizePeopleListAdapter(Context context, List<LiveRaffleReceiveDto> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adaper_people_prize_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        LiveRaffleReceiveDto barrage = mList.get(position);
        // The default header image shows while the avatar loads and again if the load fails, so
        // every row shows some picture.
        Glide.with(mContext).load(barrage.avatar)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .into(myViewHolder.iv_img);
        myViewHolder.tv_goods.setText(barrage.raffle_name);
        myViewHolder.tv_name.setText(barrage.nick_name);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView iv_img;
        private TextView tv_name;
        private TextView tv_goods;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_img = (LwImageView) itemView.findViewById(R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
        }
    }


}
