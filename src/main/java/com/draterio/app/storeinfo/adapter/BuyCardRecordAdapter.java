/*
 * Shows purchased-card records as rows in a vlayout linear section, each with a redemption code, a
 * purchase time and a set of tags and buttons chosen by the record's state. onBindViewHolder sorts
 * each row into one of three states: voided when return_status is "1" or "9", activated when
 * is_activation is "1", and otherwise not yet activated. For that last state a member-info value,
 * "buy_grade_status", decides between one single-share button and a group of share and activate
 * buttons. setbackGround then rounds the container corners by the row's place in the list, so the
 * rows read as one card. The share buttons open SendPlusCardPopup and the activate button starts
 * PlusCardExchangeActivity, both with the row's activation code.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.BuyCardRecordItem;
import com.draterio.app.storeinfo.ui.activity.PlusCardExchangeActivity;
import com.draterio.app.storeinfo.ui.popup.SendPlusCardPopup;
import com.draterio.app.util.UnitUtil;
import com.lxj.xpopup.XPopup;

import java.util.List;

/*
 * 购卡记录
 * */
public class BuyCardRecordAdapter extends DelegateAdapter.Adapter<BuyCardRecordAdapter.RecordHolder> {

    /**
     * Used to build the share popups and to start the exchange activity from a row's button.
     */
    private Context mContext;
    /**
     * The constructor keeps the list passed in, so later changes to it appear on the next bind;
     * getItemCount treats a null list as empty.
     */
    private List<BuyCardRecordItem> mDataList;

    public BuyCardRecordAdapter(Context context, List<BuyCardRecordItem> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A 15dp margin, converted by UnitUtil.dip2px, sits above and below the whole block of
        // rows, not between rows.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginBottom(UnitUtil.dip2px(15));
        layoutHelper.setMarginTop(UnitUtil.dip2px(15));
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stoinf_buy_card_record,parent,false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        //状态
        String buy_grade_status = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
        // The "buy_grade_status" value is read on every bind, so a change in member info shows as
        // soon as rows are rebound.
        BuyCardRecordItem item = mDataList.get(position);
        SimplifySpanBuild activationBuild = new SimplifySpanBuild();
        // The heading is at size 16 and the code below it at size 13; with an empty code only the
        // heading and its line break are shown.
        activationBuild.append(new SpecialTextUnit("兑换码:\n").setTextSize(16));
        if (!TextUtils.isEmpty(item.activation_code)){
            activationBuild.append(new SpecialTextUnit(item.activation_code).setTextSize(13));
        }
        holder.tvActivationCode.setText(activationBuild.build());
        // Without a creation time the view is cleared so a recycled holder shows no old text.
        if (!TextUtils.isEmpty(item.create_dtme)){
            // replace removes every ".0" in the string, not only a trailing one, so "12:30:45.0"
            // becomes "12:30:45".
            holder.tvBuyTime.setText("购买时间: " + item.create_dtme.replace(".0",""));
        }else {
            holder.tvBuyTime.setText("");
        }
        // The voided check comes first, so a returned record shows the invalid tag even if
        // is_activation is "1".
        if (TextUtils.equals(item.return_status,"1") || TextUtils.equals(item.return_status,"9")){
            //作废
            holder.ivExchangedTag.setVisibility(View.VISIBLE);
            holder.ivExchangedTag.setImageResource(R.mipmap.stoinf_image_invalid);
            holder.llActionGroup.setVisibility(View.GONE);
            holder.tvSingleSend.setVisibility(View.GONE);
            // The exchange time text is cleared so a recycled row does not show a time left over
            // from another record.
            holder.tvExchangeTime.setText("");

        }else if (TextUtils.equals("1",item.is_activation)){
            //已激活
            holder.ivExchangedTag.setVisibility(View.VISIBLE);
            holder.ivExchangedTag.setImageResource(R.mipmap.stoinf_image_exchaged);
            // With no activation time the text is cleared while the view is still made visible.
            if (!TextUtils.isEmpty(item.activation_time)){
                holder.tvExchangeTime.setText("兑换时间: " + item.activation_time.replace(".0","") );
            }else {
                holder.tvExchangeTime.setText("");
            }
            holder.tvExchangeTime.setVisibility(View.VISIBLE);
            holder.tvSingleSend.setVisibility(View.GONE);
            holder.llActionGroup.setVisibility(View.GONE);
        }
        else {
            //未激活
            holder.ivExchangedTag.setVisibility(View.GONE);
            // Any is_activation value other than "1", including null, lands in this branch.
            holder.tvExchangeTime.setVisibility(View.GONE);
            // Only the exact string "1" shows the single share button; any other value, or a
            // missing one, shows the share and activate group.
            if (TextUtils.equals("1",buy_grade_status)){
                holder.tvSingleSend.setVisibility(View.VISIBLE);
                holder.llActionGroup.setVisibility(View.GONE);
            }else {
                holder.tvSingleSend.setVisibility(View.GONE);
                holder.llActionGroup.setVisibility(View.VISIBLE);
            }
        }
        // Corner and bottom-view styling depends only on position and list size, not on the
        // record's state.
        setbackGround(holder,position);

        // Listeners are set again on every bind, and each lambda captures the current item, so a
        // recycled holder's buttons act on the record now shown.
        holder.tvGroupSend.setOnClickListener(view -> {
            //群转赠
            new XPopup.Builder(mContext)
                    .enableDrag(true)
                    .asCustom(new SendPlusCardPopup(mContext,item.activation_code))
                    .show();
        });
        // Opens the same popup as the group share button, with the same activation code.
        holder.tvSingleSend.setOnClickListener(view -> {
            //单享转赠
            new XPopup.Builder(mContext)
                    .enableDrag(true)
                    .asCustom(new SendPlusCardPopup(mContext,item.activation_code))
                    .show();
        });
        holder.tvGroupActivation.setOnClickListener(view -> {
            //进行激活
            Intent intent = new Intent(mContext, PlusCardExchangeActivity.class);
            // The activation code goes to the exchange screen under the extra key "code".
            intent.putExtra("code",item.activation_code);
            mContext.startActivity(intent);
        });
    }

    /**
     * With one row, all four corners are 15dp and the bottom view shows. With three rows, row 0
     * gets only top corners, row 1 gets none, and row 2 gets only bottom corners plus the bottom
     * view. Every row sets all four corners and the bottom view's visibility, so a recycled holder
     * keeps no old shape.
     */
    private void setbackGround(RecordHolder holder, int position){
        if (mDataList.size() == 1){
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
            holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
        }else {
            if (position == 0){
                holder.bottomView.setVisibility(View.GONE);
                holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(15));
                holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(15));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
            }else if (position == mDataList.size()-1){
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(15));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(15));
            }else {
                holder.bottomView.setVisibility(View.GONE);
                holder.itemContainer.getDelegate().setCornerRadius_TL(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_TR(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
                holder.itemContainer.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check keeps a null list from failing here; binding is then never asked for.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {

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

        public RecordHolder(@NonNull View itemView) {
            super(itemView);
            tvBuyTime = itemView.findViewById(R.id.tv_buy_time);
            llActionGroup = itemView.findViewById(R.id.ll_action_group);
            tvGroupSend = itemView.findViewById(R.id.tv_group_send);
            tvGroupActivation = itemView.findViewById(R.id.tv_group_activation);
            tvSingleSend = itemView.findViewById(R.id.tv_single_send);
            itemContainer = itemView.findViewById(R.id.item_container);
            bottomView = itemView.findViewById(R.id.bottom_view);
            tvActivationCode = itemView.findViewById(R.id.tv_activation_code);
            tvExchangeTime = itemView.findViewById(R.id.tv_exchange_time);
            ivExchangedTag = itemView.findViewById(R.id.iv_exchanged_tag);
        }
    }
}
