/*
 * Fills a vlayout DelegateAdapter section with the user's gift cards, one row per list entry,
 * stacked in a single column. Each row holds two panels: an unused-card panel with top-up and
 * share buttons, and a used-card panel that shows how the card was consumed. The adapter-wide
 * mType picks the same panel for every row, and type_of_use then picks the layout inside the used
 * panel. Every button and the row-0 header open an XPopup dialog built on the stored context. The
 * list is read by position and never copied, so the caller's changes to it show on the next bind.
 */
package com.draterio.app.giftcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.MyCardItemData;
import com.draterio.app.giftcard.pop.GiftCardInfoPopup;
import com.draterio.app.giftcard.pop.GiftCardSharePopup;
import com.draterio.app.giftcard.pop.GiftCardTopUpPopup;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * A null list gives zero rows, and onBindViewHolder then does nothing.
 */
public class MineGiftCardListAdapter extends DelegateAdapter.Adapter<MineGiftCardListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MyCardItemData> mList;
    /**
     * Only 0 selects the unused-card panel; every other value, not just 1, takes the used-card
     * branch in onBindViewHolder.
     */
    private int mType = 0;//0，未使用 1，已使用

    /**
     * Keeps the caller's list reference itself, so later edits to that list appear when rows are
     * rebound.
     */
    public MineGiftCardListAdapter(@NonNull Context context, List<MyCardItemData> mList, int mType) {
        this.mContext = context;
        this.mList = mList;
        this.mType = mType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MineGiftCardListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MineGiftCardListAdapter.MyViewHolder myViewHolder;
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_card_item_layout, parent, false);
        myViewHolder = new MineGiftCardListAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineGiftCardListAdapter.MyViewHolder holder, int position) {
        // With a null or empty list, binding is skipped, which matches getItemCount returning no
        // rows.
        if (mList != null && mList.size() != 0) {
            final MyCardItemData entity = mList.get(position);
            // Only the first row shows the top header. Rows are recycled, so the else branch must
            // hide it again, or a view reused from row 0 would keep it.
            if (position == 0) {
                holder.ll_top_layout.setVisibility(View.VISIBLE);
                // Each setVisibility is followed by a VdsAgent call with the same view and value,
                // keeping the two in step.
                VdsAgent.onSetViewVisibility(holder.ll_top_layout, View.VISIBLE);
            } else {
                holder.ll_top_layout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_top_layout, View.GONE);
            }

            if (mType == 0) {
                holder.ll_use_card.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_use_card, View.VISIBLE);
                holder.ll_used_card.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_used_card, View.GONE);
                // Unused cards show purchase_time exactly as stored, while the used branches
                // reformat it through DateUtil.
                holder.tv_card_number.setText(entity.card_no);
                holder.buy_time.setText("购买时间：" + entity.purchase_time);

                // Listeners are replaced on every bind and capture this row's entity, so a
                // recycled view never opens a popup for the card it showed before.
                holder.tv_top_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Drag is disabled, and the top-up dialog receives only this row's card
                        // number.
                        new XPopup.Builder(mContext)
                                .enableDrag(false)
                                .asCustom(new GiftCardTopUpPopup(mContext, entity.card_no))
                                .show();
                    }
                });

                holder.tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The share dialog receives both the activity code and the card number of
                        // this row.
                        new XPopup.Builder(mContext)
                                .enableDrag(false)
                                .asCustom(new GiftCardSharePopup(mContext, entity.activity_code, entity.card_no))
                                .show();
                    }
                });
            } else {
                holder.ll_use_card.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_use_card, View.GONE);
                holder.ll_used_card.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_used_card, View.VISIBLE);
                // 0 shows the self-purchase label, while 1 and 2 show the friend block. A value
                // outside these three matches no branch, so the inner visibility and texts keep
                // whatever the last bind of this view left.
                if (TextUtils.equals(entity.type_of_use, "0")) {
                    //自己购买
                    holder.mine_buy.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.mine_buy, View.VISIBLE);
                    holder.ll_used_info.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.ll_used_info, View.GONE);
                    holder.used_card_no.setText(entity.card_no);
                    // Used cards convert purchase_time from DateUtil.DEFAULT_FORMAT to
                    // COMPLETE_FORMAT_ONE before the label is added.
                    holder.used_buy_time.setText("购买时间:" + DateUtil.changeDateTimeFormat(entity.purchase_time, DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_ONE));
                } else if (TextUtils.equals(entity.type_of_use, "1")) {
                    //转增已转赠
                    holder.mine_buy.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mine_buy, View.GONE);
                    holder.ll_used_info.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_used_info, View.VISIBLE);
                    holder.tv_send.setText("已赠送");

                    // The avatar URL goes through ImUrlUtil together with the target view. The
                    // same color resource serves as both the placeholder and the error image.
                    Glide.with(mContext)
                            .load(ImUrlUtil.onChangeUrl(entity.friend_user_head, holder.user_header))
                            .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .centerCrop()
                            .into(holder.user_header);
                    // With a null nickname the old text is cleared, so a recycled row never shows
                    // the previous friend's name.
                    if (entity.friend_user_nick_name != null) {
                        holder.user_name.setText(entity.friend_user_nick_name);//赠与人
                    } else {
                        holder.user_name.setText("");
                    }
                    holder.user_id.setText("ID:" + entity.friend_user_id);
                    holder.used_card_no.setText(entity.card_no);
                    holder.used_buy_time.setText("购买时间:" + DateUtil.changeDateTimeFormat(entity.purchase_time, DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_ONE));
                } else if (TextUtils.equals(entity.type_of_use, "2")) {
                    //接受好友赠送
                    holder.mine_buy.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.mine_buy, View.GONE);
                    holder.ll_used_info.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.ll_used_info, View.VISIBLE);
                    // Same block as type 1 except for this label, which marks the card as received
                    // rather than given.
                    holder.tv_send.setText("来自好友赠送");

                    Glide.with(mContext)
                            .load(ImUrlUtil.onChangeUrl(entity.friend_user_head, holder.user_header))
                            .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .centerCrop()
                            .into(holder.user_header);
                    if (entity.friend_user_nick_name != null) {
                        holder.user_name.setText(entity.friend_user_nick_name);//赠与人
                    } else {
                        holder.user_name.setText("");
                    }
                    holder.user_id.setText("ID:" + entity.friend_user_id);
                    holder.used_card_no.setText(entity.card_no);
                    holder.used_buy_time.setText("购买时间:" + DateUtil.changeDateTimeFormat(entity.purchase_time, DateUtil.DEFAULT_FORMAT, DateUtil.COMPLETE_FORMAT_ONE));
                }
            }

            // Set on every row, though the header is visible only on row 0. It opens the info
            // popup, which takes no row data.
            holder.ll_top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    new XPopup.Builder(mContext)
                            .enableDrag(false)
                            .asCustom(new GiftCardInfoPopup(mContext))
                            .show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflated row. Both panels live in the same layout and are
     * only toggled by onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_top_layout;
        private RoundLinearLayout ll_use_card, ll_used_card;

        //未使用
        private TextView tv_card_number, buy_time, tv_top_up, tv_share;

        //已使用
        private TextView mine_buy, tv_send, user_name, user_id, used_buy_time, used_card_no;
        private LinearLayout ll_used_info;
        private LwImageView user_header;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_top_layout = itemView.findViewById(R.id.ll_top_layout);
            ll_use_card = itemView.findViewById(R.id.ll_use_card);
            ll_used_card = itemView.findViewById(R.id.ll_used_card);

            tv_card_number = itemView.findViewById(R.id.tv_card_number);
            buy_time = itemView.findViewById(R.id.buy_time);
            tv_top_up = itemView.findViewById(R.id.tv_top_up);
            tv_share = itemView.findViewById(R.id.tv_share);

            mine_buy = itemView.findViewById(R.id.mine_buy);
            tv_send = itemView.findViewById(R.id.tv_send);
            user_header = itemView.findViewById(R.id.user_header);
            user_name = itemView.findViewById(R.id.user_name);
            user_id = itemView.findViewById(R.id.user_id);
            used_buy_time = itemView.findViewById(R.id.used_buy_time);
            used_card_no = itemView.findViewById(R.id.used_card_no);
            ll_used_info = itemView.findViewById(R.id.ll_used_info);
            ll_used_card = itemView.findViewById(R.id.ll_used_card);
            ll_use_card = itemView.findViewById(R.id.ll_use_card);
        }
    }
}
