/*
 * Shows user avatars as one vertical vlayout section, one row per entry in the list passed to the
 * constructor. Each row's picture is loaded with Glide, and only the first row shows a header
 * image. The list is read again on every count and bind, so it must be kept in step with the
 * adapter's notifications.
 */
package com.draterio.app.giftcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.SpellRecordUsersBean;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;

import java.util.List;

public class SpellRecordUsersAdapter extends DelegateAdapter.Adapter<SpellRecordUsersAdapter.MyViewHolder> {

    private Context mContext;
    private List<SpellRecordUsersBean> mList;
    private String mHeadCode;

    public SpellRecordUsersAdapter(Context mContext, List<SpellRecordUsersBean> mList, String mHeadCode) {
        this.mContext = mContext;
        this.mList = mList;
        this.mHeadCode = mHeadCode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // LinearLayoutHelper stacks the rows one per line within this adapter's part of the
        // DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies its layout params.
        View view = inflater.inflate(R.layout.record_adapter_users, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // A null or empty list binds nothing; getItemCount returns 0 in those cases, so binding is
        // normally not reached then.
        if (mList != null && mList.size() != 0) {
            SpellRecordUsersBean spellRecordUsersBean = mList.get(i);
            // String.valueOf turns a null avatar into the text "null" before the URL rewrite;
            // failed loads show the default user image, and loaded ones fade in over 1000 ms.
            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(String.valueOf(spellRecordUsersBean.avatar), myViewHolder.iv_pic))
                    .error(R.mipmap.icon_sp_user_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(myViewHolder.iv_pic);
            // Both branches are needed because holders are recycled: a holder bound at position 0
            // and reused at position 3 would otherwise keep the header visible.
            if (i == 0) {
                myViewHolder.iv_header.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.iv_header.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the header and picture views once per inflated row so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_header;
        private LwImageView iv_pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_pic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
