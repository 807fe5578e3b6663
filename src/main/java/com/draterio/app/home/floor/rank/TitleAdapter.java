/*
 * Shows a row of rank navigation titles, each item's width set to the screen width divided by four
 * or five, and each showing its entry's limit name. The item whose position equals select is drawn
 * larger and bold with an indicator view shown; the others use smaller normal text and hide the
 * indicator. mode chooses whether that indicator is a short underline or a 1dp black line. Callers
 * move the selection through change, which wraps out-of-range indices and rebinds every item, and
 * get taps through a BaseQuickAdapter listener.
 */
package com.draterio.app.home.floor.rank;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TitleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    //选择器样式：0：下划线，非0：分割线
    int select = 0, mode = 0;
    private TitleAdapter adapter = this;
    BaseQuickAdapter.OnItemClickListener clickListener;
    List<HmRankNavInfo> datas;

    public TitleAdapter(List<HmRankNavInfo> datas) {
        this.datas = datas;
    }

    /**
     * select is not reset here, so after a shorter list arrives it can point past the end and no
     * item is highlighted until change is called.
     */
    public void setNewDatas(List<HmRankNavInfo> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the display width in pixels, or 0 if reading the resources throws.
     */
    public static int getScreenWidth(Context ctx) {
        int screenWidth = 0;
        try {
            screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm_item_rank_title, parent, false);
        // Example: a 1080 px screen with 3 items gives getSize 4, so each item is 270 px wide.
        view.getLayoutParams().width = getScreenWidth(parent.getContext()) / getSize();
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Width is set again on bind because a recycled holder may have been created when the item
        // count, and so getSize, was different.
        holder.itemView.getLayoutParams().width = getScreenWidth(holder.itemView.getContext()) / getSize();
        // The listener keeps the position given to this bind and passes a null adapter to
        // onItemClick; change and setNewDatas both rebind every item, which refreshes that
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (clickListener != null) {
                    clickListener.onItemClick(null,v,position);
                }
            }
        });
        TextView tv_title = holder.getView(R.id.tv_title);
        RoundLinearLayout group = holder.getView(R.id.div);
        tv_title.setText(datas.get(position).getLimitName());

        if(select == holder.getAbsoluteAdapterPosition()){
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,group.getContext().getResources().getDimension(R.dimen.dp_17));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if(mode!=0){
                group.getDelegate().setBackgroundColor(Color.parseColor("#000000"));
                group.getDelegate().setCornerRadius(0);
                ViewGroup.LayoutParams layoutParams =group.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.height = UIUtil.dip2px(group.getContext(),1);
                }
            }else {
                // Mode 0: underline 20dp wide and 2dp tall.
                ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.width = UIUtil.dip2px(group.getContext(),20);
                    layoutParams.height = UIUtil.dip2px(group.getContext(),2);
                    group.setLayoutParams(layoutParams);
                }
            }
            group.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(group, View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so items keep
            // the same height whether selected or not.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,group.getContext().getResources().getDimension(R.dimen.dp_15));
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            group.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(group, View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public int getSize() {
        // Fewer than 5 items divide the screen by 4, otherwise by 5; with 7 items on 1080 px each
        // is 216 px, 1512 px in all, wider than the screen.
        int size = getItemCount() < 5 ? 4 : 5;
        return size;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Wraps the index: with 6 items, change(6) selects 0 and change(-1) selects 5. With an empty
     * list a non-negative index becomes 0 and a negative one becomes -1.
     */
    public void change(int index) {
        select = index;
        if (select >= getItemCount()) {
            select = 0;
        } else if (select < 0) {
            select = getItemCount() - 1;
        }
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    /**
     * Only stores the index; nothing is redrawn until the next bind.
     */
    public void setSelect(int select) {
        this.select = select;
    }

}
