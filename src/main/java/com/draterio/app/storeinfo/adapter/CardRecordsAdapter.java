/*
 * Binds a list of purchased card records into rows that each show a redemption code, a purchase
 * time and one of three states: returned or invalid, already redeemed, or not yet redeemed.
 * onBindViewHolder picks the state from return_status first and is_activation second, so a
 * returned record shows the invalid tag even if it was also redeemed. For unredeemed rows, the
 * member tag "buy_grade_status" decides between a single send button and a group holding send and
 * redeem buttons. setbackGround then rounds corners by position so the rows read as one card. The
 * list is held by reference, so the caller changes it and then notifies the adapter.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.BuyCardRecordItem;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;
import com.draterio.app.storeinfo.ui.popup.SendPlusCardPopup;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class CardRecordsAdapter extends RecyclerView.Adapter <CardRecordsAdapter.RightsViewHolder> {

    /**
     * Held by reference, not copied, and may be null; when null, getItemCount reports 0, so
     * onBindViewHolder and setbackGround never run against it.
     */
    private List<BuyCardRecordItem> mDataList;
    /**
     * Used by the click listeners to build popups and to start the exchange activity.
     */
    private Context mContext;
    /**
     * 创建自定义viewHolder
     */
    public class RightsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBuyTime;
        public LinearLayout llActionGroup;
        public TextView tvGroupSend;
        public TextView tvGroupActivation;
        public TextView tvSingleSend;
        public RoundRelativeLayout itemContainer;
        public View bottomView;
        public TextView tvActivationCode;
        public TextView tvExchangeTime;
        public ImageView ivExchangedTag;

        /**
         * Looks up each child view once so that binding only sets content; every id must exist in
         * item_stoinf_buy_card_record.
         */
        public RightsViewHolder(View itemView) {
            super(itemView);
            tvBuyTime = (TextView) itemView.findViewById(R.id.tv_buy_time);
            llActionGroup = (LinearLayout) itemView.findViewById(R.id.ll_action_group);
            tvGroupSend = (TextView) itemView.findViewById(R.id.tv_group_send);
            tvGroupActivation = (TextView) itemView.findViewById(R.id.tv_group_activation);
            tvSingleSend = (TextView) itemView.findViewById(R.id.tv_single_send);
            itemContainer = (RoundRelativeLayout) itemView.findViewById(R.id.item_container);
            bottomView = itemView.findViewById(R.id.bottom_view);
            tvActivationCode = (TextView) itemView.findViewById(R.id.tv_activation_code);
            tvExchangeTime = (TextView) itemView.findViewById(R.id.tv_exchange_time);
            ivExchangedTag = (ImageView) itemView.findViewById(R.id.iv_exchanged_tag);
        }
    }

    public CardRecordsAdapter(Context context, List<BuyCardRecordItem> list) {
        mDataList = list;
        mContext = context;
    }

    /**
     * 创建viewHolder
     */
    @Override
    public RightsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stoinf_buy_card_record, parent, false);
        RightsViewHolder holder = new RightsViewHolder(view);
        return holder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(RightsViewHolder holder, int position) {
        // Read on every bind, so a change to this tag shows on the next rebind without recreating
        // the adapter.
        String plusMember = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
        BuyCardRecordItem item = mDataList.get(position);
        // Builds the redemption-code label at 16sp on its own line, followed by the code at 13sp;
        // when the code is empty, only the label is shown.
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        SpecialTextUnit spGentleSend = new SpecialTextUnit("兑换码:\n");
        SpecialTextUnit gentleSend = spGentleSend.setTextSize(16);
        spanBuild.append(gentleSend);
        if (!TextUtils.isEmpty(item.activation_code)) {
            SpecialTextUnit tvCode = new SpecialTextUnit(item.activation_code);
            tvCode.setTextSize(13);
            spanBuild.append(tvCode);
        }
        holder.tvActivationCode.setText(spanBuild.build());
        if (!TextUtils.isEmpty(item.create_dtme)) {
            // Strips ".0" fragments, such as fractional seconds left in a timestamp string; the
            // else branch clears text a recycled row may still carry.
            holder.tvBuyTime.setText("购买时间: " + item.create_dtme.replace(".0", ""));
        } else {
            holder.tvBuyTime.setText("");
        }
        // Checked before is_activation, so a return_status of "1" or "9" wins even for a redeemed
        // record. Each branch sets the toggled views explicitly because holders are reused across
        // rows, and each VdsAgent.onSetViewVisibility call mirrors the visibility change next to
        // it.
        if(TextUtils.equals(item.return_status,"1")
                ||TextUtils.equals(item.return_status,"9")){
            //退货 失效
            holder.ivExchangedTag.setVisibility(View.VISIBLE);
            holder.ivExchangedTag.setImageResource(R.mipmap.stoinf_image_invalid);
            holder.llActionGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llActionGroup, View.GONE);
            holder.tvSingleSend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvSingleSend, View.GONE);
            holder.tvExchangeTime.setText("");
        }else if(TextUtils.equals("1",item.is_activation)){
            //已兑换
            holder.ivExchangedTag.setVisibility(View.VISIBLE);
            holder.ivExchangedTag.setImageResource(R.mipmap.stoinf_image_exchaged);
            if (!TextUtils.isEmpty(item.activation_time)) {
                // Same ".0" stripping as the purchase time; the text is cleared when there is no
                // activation time, so a recycled row shows nothing stale.
                holder.tvExchangeTime.setText("兑换时间: " + item.activation_time.replace(".0", ""));
            } else {
                holder.tvExchangeTime.setText("");
            }
            holder.tvExchangeTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvExchangeTime, View.VISIBLE);
            holder.tvSingleSend.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvSingleSend, View.GONE);
            holder.llActionGroup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llActionGroup, View.GONE);
        }else{
            //未兑换
            holder.ivExchangedTag.setVisibility(View.GONE);
            holder.tvExchangeTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvExchangeTime, View.GONE);
            // When the tag equals "1", only the single send button appears; any other value,
            // including null, shows the group with send and redeem.
            if (TextUtils.equals("1", plusMember)) {
                holder.tvSingleSend.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvSingleSend, View.VISIBLE);
                holder.llActionGroup.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llActionGroup, View.GONE);
            } else {
                holder.tvSingleSend.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvSingleSend, View.GONE);
                holder.llActionGroup.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llActionGroup, View.VISIBLE);
            }
        }
        // Runs after the state branches; the corner shape depends only on position and list size,
        // not on the record's state.
        setbackGround(holder, position);
        // Listeners are reset on every bind so that a recycled holder captures the current item
        // rather than the one it last showed; both send buttons open the same draggable popup with
        // the row's code.
        holder.tvGroupSend.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            new XPopup.Builder(mContext)
                    .enableDrag(true).asCustom(new SendPlusCardPopup(mContext,item.activation_code)).show();
        });
        holder.tvSingleSend.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            new XPopup.Builder(mContext)
                    .enableDrag(true).asCustom(new SendPlusCardPopup(mContext,item.activation_code)).show();
        });
        // Opens the exchange screen from the mContext given at construction, passing the row's
        // code under the "code" extra.
        holder.tvGroupActivation.setOnClickListener(v->{
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(mContext, PlusCardExchangeActivity.class);
            intent.putExtra("code",item.activation_code);
            mContext.startActivity(intent);
        });
    }

    /**
     * 获取条目总数量
     */
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Shapes the rows into one card with 15dp radii. For a list of three, position 0 gets top
     * corners, position 1 none, and position 2 bottom corners plus the bottom spacer view. The
     * single-item check comes first; otherwise a lone row would match position 0 and lose its
     * bottom corners. Because the shape depends on size, after rows are inserted or removed the
     * old first or last row must be rebound to update its corners.
     */
    private void setbackGround(RightsViewHolder holder, int position) {
        if (mDataList.size() == 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.VISIBLE);
            holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
        } else if (position == 0) {
            holder.bottomView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.GONE);
            holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
        } else if (position == mDataList.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.VISIBLE);
            holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
        } else {
            holder.bottomView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.bottomView, View.GONE);
            holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
        }
    }

}
