/*
 * Lists the user's cards, showing title, card number, face value and cover image on each row, and
 * wires the row's buttons. Self-activation opens a popup whose success callback is forwarded to
 * the listener given at construction. Sending starts an activity with the card number and cover,
 * two links open web pages under the H5 base URL, and a tap on the row opens the detail screen by
 * order id. The adapter-wide is_use flag, set through setIs_use and read on every bind, switches
 * each row's bottom between the action buttons and a panel showing how and by whom the card was
 * activated.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.refillcard.activity.RefillCardDetailActivity;
import com.draterio.app.refillcard.activity.SendCardDetailActivity;
import com.draterio.app.refillcard.data.MineCardListItemBean;
import com.draterio.app.refillcard.pop.CardActivatePopup;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class MineCardListAdapter extends RecyclerView.Adapter<MineCardListAdapter.MyViewHolder> {

    private Context mContext;
    private List<MineCardListItemBean> mList;
    /**
     * Receives only successful activations, passed on from the popup's own callback.
     */
    private onActiveClickListener mListener;
    /**
     * One flag for all rows; false by default, which shows the action buttons.
     */
    private boolean is_use = false;

    public MineCardListAdapter(Context mContext, List<MineCardListItemBean> mList,onActiveClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;

    }

    /**
     * The adapter calls onClick only after CardActivatePopup reports a successful activation, so
     * the host learns of it without seeing the popup.
     */
    public interface onActiveClickListener{
        void onClick();
    }

    /**
     * Only stores the flag, so rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_card_adapter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if (mList != null && mList.size() != 0) {

            MineCardListItemBean itemBean = mList.get(position);

            // Titles are always set, even to an empty string, because a recycled holder would
            // otherwise keep the previous card's title.
            if (!TextUtils.isEmpty(itemBean.cover_title)) {
                holder.card_name.setText(itemBean.cover_title);
            } else {
                holder.card_name.setText("");
            }
            holder.order_no.setText("卡号：" + itemBean.card_no);
            // The face value is passed through LwToolUtil.colverPrices and shown after a yuan
            // sign.
            holder.tv_price.setText("¥" + LwToolUtil.colverPrices(itemBean.face_value));

            // Both branches set the visibility, so a recycled row never keeps the record links
            // from an item that had is_last set.
            if(itemBean.is_last){
                holder.ll_record.setVisibility(View.VISIBLE);
            }else {
                holder.ll_record.setVisibility(View.GONE);
            }

            Glide.with(mContext)
                    .load(ImUrlUtil.onChangeUrl(itemBean.cover_url,holder.pic))
                    .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                    .centerCrop()
                    .into(holder.pic);

            // Listeners are replaced on every bind, and each anonymous class captures the itemBean
            // bound at that moment. A click therefore always acts on the card currently shown, not
            // on the card a recycled holder showed earlier.
            holder.tv_oneSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup receives the card's cover URL and number.
                    new XPopup.Builder(mContext)
                            .enableDrag(false)//禁止下拉关闭
                            .asCustom(new CardActivatePopup(mContext,itemBean.cover_url,itemBean.card_no,new CardActivatePopup.activeSuccessClick() {
                                @Override
                                public void onclick() {
                                    mListener.onClick();
                                }
                            }))
                            .show();
                }
            });

            holder.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The extras use plain string keys, so renaming them here needs the same
                    // change where SendCardDetailActivity reads them.
                    Intent intent = new Intent(mContext, SendCardDetailActivity.class);
                    intent.putExtra("card_no",itemBean.card_no);
                    intent.putExtra("cover_url",itemBean.cover_url);
                    mContext.startActivity(intent);
                }
            });

            // Both links append a page path to NetworkConfig.getH5Url() and open the result
            // through LwJumpUtil.startWebView.
            holder.tv_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //充值记录
                    LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "gift-card-buy-log");
                }
            });

            holder.tv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //流转记录
                    LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "gift-card-log");
                }
            });

            // Taps on the buttons are handled by the buttons' own listeners. Any other tap on the
            // row opens the detail screen keyed by order_id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, RefillCardDetailActivity.class);
                    intent.putExtra("order_id",itemBean.order_id);
                    mContext.startActivity(intent);
                }
            });


            // Use mode hides the action bar and shows the state label, then picks the activator
            // from use_type_int. With 3, the panel shows the giver's nickname, number ID and
            // avatar from the item. With 2, ll_active_bottom is hidden and the name, ID and avatar
            // views are filled from MemberInfoUtil instead.
            if(is_use){
                holder.ll_bottom.setVisibility(View.GONE);
                holder.card_state.setVisibility(View.VISIBLE);

                if(itemBean.use_type_int==3){//好友激活
                    holder.ll_active_bottom.setVisibility(View.VISIBLE);
                    holder.card_state.setText("好友激活");

                    // The giver's nickname, ID and avatar come from the item's give_usr fields,
                    // not from the current member.
                    holder.tv_send_name.setText(itemBean.give_usr_nick_name);
                    holder.tv_user_id.setText("ID："+itemBean.give_usr_num_id);

                    Glide.with(mContext)
                            .load(ImUrlUtil.onChangeUrl(itemBean.give_usr_avatar,holder.iv_header))
                            .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .centerCrop()
                            .into(holder.iv_header);
                }else if(itemBean.use_type_int==2){//自己激活
                    holder.ll_active_bottom.setVisibility(View.GONE);
                    holder.card_state.setText("自用激活");

                    // Self-activation reads the member's name, ID and logo from MemberInfoUtil
                    // rather than from the item.
                    holder.tv_send_name.setText(MemberInfoUtil.getMemberNickName());
                    holder.tv_user_id.setText("ID："+MemberInfoUtil.getMemberUsrNumId());

                    Glide.with(mContext)
                            .load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo(),holder.iv_header))
                            .placeholder(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .error(com.draterio.app.baseresource.R.color.c_F7F7F7)
                            .centerCrop()
                            .into(holder.iv_header);
                }
            }else {
                // Restores every view that use mode changes, so a holder recycled from use mode
                // returns to the plain action layout.
                holder.card_state.setVisibility(View.GONE);
                holder.ll_bottom.setVisibility(View.VISIBLE);
                holder.ll_active_bottom.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, which matches the guard in onBindViewHolder.
        return (mList != null ? mList.size() : 0);
    }

    /**
     * Caches the row's child views once per inflated row. The fields after pic make up the bottom
     * area that onBindViewHolder toggles.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LwImageView pic;
        private TextView tv_price;
        private TextView order_no;
        private TextView card_name;
        private RoundTextView tv_oneSelf;
        private RoundTextView tv_send;
        private RoundLinearLayout ll_active_bottom;
        private LinearLayout ll_bottom;

        //bottom
        private LwImageView iv_header;
        private RoundTextView card_state;
        private TextView tv_send_name;
        private TextView tv_user_id;
        private LinearLayout ll_record;
        private TextView tv_history;
        private TextView tv_record;

        public MyViewHolder(View view) {
            super(view);

            tv_price = view.findViewById(R.id.tv_price);
            order_no = view.findViewById(R.id.order_no);
            pic = view.findViewById(R.id.pic);
            card_name = view.findViewById(R.id.card_name);
            tv_oneSelf = view.findViewById(R.id.tv_oneSelf);
            tv_send = view.findViewById(R.id.tv_send);
            ll_bottom = view.findViewById(R.id.ll_bottom);
            ll_active_bottom = view.findViewById(R.id.ll_active_bottom);

            iv_header = view.findViewById(R.id.iv_header);
            card_state = view.findViewById(R.id.card_state);
            tv_send_name = view.findViewById(R.id.tv_send_name);
            tv_user_id = view.findViewById(R.id.tv_user_id);
            ll_record = view.findViewById(R.id.ll_record);
            tv_history = view.findViewById(R.id.tv_history);
            tv_record = view.findViewById(R.id.tv_record);
        }
    }
}
