/*
 * Binds collected-goods entries to rows in a vlayout linear section, showing image, title, prices,
 * activity tags and stock state. In edit mode it also shows a selection icon. Every bind sets both
 * the shown and hidden state of each optional view, because rows are recycled and would otherwise
 * keep the last item's state. A row tap opens goods detail, and the cart icon adds to cart unless
 * stock is zero. The select icon swaps its image and reports the bind-time position and the
 * entry's flag to SelectCountChangeListener.
 */
package com.draterio.app.mine.collect;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineCollectResult;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagInfo;
import com.draterio.promotion.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 所有的收藏列表
 */
public class AllMyCollectListAdapter extends DelegateAdapter.Adapter<AllMyCollectListAdapter.ViewHolder> {
    /**
     * Used for drawables, toasts, cart adds and navigation from inside click handlers.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount treats null as empty, but onBindViewHolder
     * assumes a non-null list.
     */
    private ArrayList<MineCollectResult.ListsDTO> mList;
    private SelectCountChangeListener mListener;

    /**
     * When true, every row shows the selection icon. setIsEdit only stores the value, so rows
     * change only when they are bound again.
     */
    private boolean isEdit = false;

    public AllMyCollectListAdapter(Context mContext, ArrayList<MineCollectResult.ListsDTO> mList, SelectCountChangeListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * LinearLayoutHelper stacks the rows one per line within vlayout's DelegateAdapter.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MineCollectResult.ListsDTO entity = mList.get(position);
        if (isEdit) {
            holder.iv_select.setVisibility(View.VISIBLE);
            // The icon shows is_select as it was at bind time.
            if (entity.is_select){
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_select));
            }else {
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_unselect));
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        MineUtils.setPic(entity.image_default_id, holder.goods_pic);
        // A null or empty title clears the text, so a recycled row does not keep the previous
        // title.
        if (TextUtils.isEmpty(entity.title)) {
            holder.tv_title.setText("");
        } else {
            // Items whose hour tag has raidly set get a small icon span before the title,
            // separated by the U+2000 space character.
            if (entity.hourTagItemBean != null && entity.hourTagItemBean.raidly) {
                LwSpanUtils.with(holder.tv_title)
                        .appendImage(ContextCompat.getDrawable(mContext, R.mipmap.icon_hour_small), 2)
                        .append("\u2000" + entity.title)
                        .create();
            } else {
                holder.tv_title.setText(entity.title);
            }
        }
        holder.tv_price.setText("¥" + LwToolUtil.colverPrices(entity.price));
        if (entity.show_mkt_price == 1) {
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + LwToolUtil.colverPrices(entity.mkt_price));
            // OR-ing adds strike-through while keeping the view's other paint flags.
            holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.tv_original_price.setVisibility(View.GONE);
        }

        // A seckill item hides the tag row. Otherwise the row shows only if tagBean has a
        // non-empty show list; a null tagBean or an empty list hides it.
        if (entity.is_seckill == 1) {
            holder.tv_seckill.setVisibility(View.VISIBLE);
            holder.fl_keyword.setVisibility(View.GONE);
        } else {
            holder.tv_seckill.setVisibility(View.GONE);
            holder.fl_keyword.setVisibility(View.VISIBLE);
            if (entity.tagBean != null) {
                List<TagInfo> tagArr = entity.tagBean.getShowList();
                if (tagArr != null && tagArr.size() > 0) {
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    holder.fl_keyword.setViews(tagArr, 10);
                } else {
                    holder.fl_keyword.setVisibility(View.GONE);
                }
            } else {
                holder.fl_keyword.setVisibility(View.GONE);
            }
        }
        // A style_store of 0 shows the pic_out overlay, and the same value makes the cart icon
        // show a toast instead of adding.
        if (entity.style_store == 0) {
            holder.pic_out.setVisibility(View.VISIBLE);
        } else {
            holder.pic_out.setVisibility(View.GONE);
        }
        holder.iv_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // style_store is read when the icon is tapped, not when the row was bound.
                if (entity.style_store == 0) {
                    BLToast.showToast(mContext, "库存不足！");
                } else {
                    // The source-page fields are set before the cart call, so that call runs with
                    // them already in place.
                    GoodsFromPageData.setMineTypeCollect();
                    GoodsFromPageData.setFromArea("商品列表");
                    MineUtils.addShop(mContext, entity.default_item_num_id, String.valueOf(entity.style_num_id));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFromPageData.setTypeCollect();
                GoodsFromPageData.setFromArea("商品列表");
                LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(entity.style_num_id));
            }
        });

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon is swapped here; the entity's is_select stays unchanged. The
                // listener therefore gets the value from before the tap, for example false when
                // the icon has just turned to selected.
                if (entity.is_select) {
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_unselect));
                } else {
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_select));
                }
                // position is the one captured when this row was bound.
                mListener.onChange(position, entity.is_select);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds only set data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_select;
        public LwImageView goods_pic;
        public TextView tv_title;
        public FlowLayout fl_keyword;
        public TextView tv_price;
        public TextView tv_original_price;
        public ImageView iv_shop_cart;
        public TextView tv_seckill;

        public ImageView pic_out;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_pic = itemView.findViewById(R.id.goods_pic);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_title = itemView.findViewById(R.id.tv_title);
            fl_keyword = itemView.findViewById(R.id.fl_keyword);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_original_price = itemView.findViewById(R.id.tv_original_price);
            iv_shop_cart = itemView.findViewById(R.id.iv_shop_cart);
            tv_seckill = itemView.findViewById(R.id.tv_seckill);
            pic_out = itemView.findViewById(R.id.pic_out);
        }
    }

    /**
     * Receives the tapped row's position and the entry's is_select value.
     */
    public interface SelectCountChangeListener {
        void onChange(int pos, boolean isSelect);
    }

}
