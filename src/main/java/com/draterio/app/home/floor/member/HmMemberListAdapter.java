/*
 * Binds up to eight member benefit entries into a RecyclerView grid, each row showing a title and
 * an icon loaded through Glide. The shared currentPosition, together with login state and each
 * entry's member_card_type, decides whether an icon is greyed out and locked and which title
 * colour is used. Tapping a row opens a MemberIntroPopup with the entry's details when the user is
 * logged in. Otherwise it starts an asynchronous login through the CC component bus and, on
 * success, asks the RefreshLoginListener to reload.
 */
package com.draterio.app.home.floor.member;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.HmMemberEquityDto;
import com.draterio.app.home.R;
import com.draterio.app.home.floor.pubu.ContentUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.pop.MemberIntroPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class HmMemberListAdapter extends RecyclerView.Adapter<HmMemberListAdapter.ViewHolder> {

    /**
     * A value of 0 selects black titles and locks card type 2 entries; any other value gives white
     * titles. It is read only during binding.
     */
    private int currentPosition;
    private ArrayList<HmMemberEquityDto> mList;
    private Context context;
    private RefreshLoginListener mListener;

    /**
     * Does not notify the adapter, so rows already on screen keep their old colours and lock state
     * until they are rebound.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public HmMemberListAdapter(Context context, ArrayList<HmMemberEquityDto> aDto, int currentPosition, RefreshLoginListener
            mListener) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up here after a
        // notify call.
        this.mList = aDto;
        this.currentPosition = currentPosition;
        this.mListener = mListener;
    }

    @Override
    public com.draterio.app.home.floor.member.HmMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_member_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(com.draterio.app.home.floor.member.HmMemberListAdapter.ViewHolder holder, int position) {
        HmMemberEquityDto listDto = mList.get(position);
        holder.tv_title.setText(listDto.benefit_name);
        // Greyscale and lock apply when position 0 meets card type 2, or whenever nobody is logged
        // in. For example, position 1 with type 2 while logged in takes the else branch and shows
        // the icon in colour.
        if ((currentPosition == 0 && listDto.member_card_type == 2) || !MemberInfoUtil.isLogin()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter mFilter = new ColorMatrixColorFilter(matrix);
            holder.pic.setColorFilter(mFilter);  //设置图片滤镜
            Glide.with(context).load(ContentUtil.getCompressionUrl(listDto.benefit_icon, holder.pic)).error(R.color
                    .c_F7F7F7).into(holder.pic);
            holder.iv_lock.setVisibility(View.VISIBLE);

        } else {
            // Holders are recycled, so the filter left by a locked row must be cleared or an
            // unlocked entry would appear grey.
            holder.pic.clearColorFilter();
            Glide.with(context).load(ContentUtil.getCompressionUrl(listDto.benefit_icon, holder.pic)).error(R.color
                    .c_F7F7F7).into(holder.pic);

            holder.iv_lock.setVisibility(View.GONE);

        }


        if (currentPosition == 0) {
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.white_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Login is checked again at click time rather than taken from the state seen
                // during binding.
                if (MemberInfoUtil.isLogin()) {
                    new XPopup.Builder(context).enableDrag(false).asCustom
                            (new MemberIntroPopup(
                                    context, listDto
                                    .benefit_intro, listDto
                                    .benefit_name, listDto
                                    .app_target_type, listDto
                                    .app_target_page, listDto
                                    .member_card_type, 1))
                            .show();
                } else {
                    // The result arrives on the main thread; only a successful login triggers the
                    // refresh, and any other result leaves the list as it is.
                    CC.obtainBuilder("loginComponent")
                            .setContext(context)
                            .setActionName("actionLoginForResult")
                            .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        mListener.onRefresh();
                                    }
                                }
                            });

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the list at eight rows: 12 entries show the first 8, and 5 entries show all 5.
        return mList.size() <= 8 ? mList.size() : 8;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic, iv_lock;
        public TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            iv_lock = view.findViewById(R.id.iv_lock);
            tv_title = view.findViewById(R.id.tv_title);
            pic = view.findViewById(R.id.pic);

        }
    }

    public interface RefreshLoginListener {
        public void onRefresh();
    }
}
