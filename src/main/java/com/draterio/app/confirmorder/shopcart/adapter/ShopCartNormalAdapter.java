/*
 * Binds one row per cart item, showing the image, title, spec, price and a quantity stepper, plus
 * an optional promotion header and a nested list of gift rows. Selection and quantity changes are
 * not saved here. Each one updates the row and is reported through ShopCartItemCallBack, which
 * leaves saving and refreshing to the caller. Items whose draw_status is 1 hide the price and
 * stepper block and show a limited tag instead; tapping that tag asks RequestStateUtils for
 * activity details, then either opens the activity page or shows a toast. Tapping the row records
 * the cart as the source page and then opens the goods detail page.
 */
package com.draterio.app.confirmorder.shopcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.baseresource.bean.PrizeLimitedEntity;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.confirmorder.shopcart.callback.SalesCallBack;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.confirmorder.utils.RequestStateUtils;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.List;

public class ShopCartNormalAdapter extends RecyclerView.Adapter<ShopCartNormalAdapter.MyViewHolder> {
    /**
     * Kept by reference from the constructor and read directly by getItemCount and
     * onBindViewHolder, so the owner must call a notify method after changing it.
     */
    private List<ShopCartItem> mList;
    private Context mContext;
    /**
     * Receives every selection toggle and every quantity change made in a row.
     */
    private ShopCartItemCallBack mListener;

    public interface ShopCartItemCallBack {
        //选择状态改变
        void checkBoxSelect(boolean isChecked, ShopCartItem bean);

        //商品数量改变
        void quantityChanged(ShopCartItem bean, int quantity);
    }

    public ShopCartNormalAdapter(Context context, List<ShopCartItem> dataList, ShopCartItemCallBack listener) {
        mContext = context;
        mListener = listener;
        mList = dataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ordinary_shop_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopCartItem shopCartBean = mList.get(position);
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(shopCartBean.image_url, holder.ivGoods)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.ivGoods);
        holder.tvGoodsName.setText(shopCartBean.title);
        if (shopCartBean.draw_status == 1) {                                                    //抽签活动不展示底部布局，只展示商品受限
            holder.rl_bottom.setVisibility(View.GONE);
            holder.tv_limited.setVisibility(View.VISIBLE);
        } else {
            // Any draw_status other than 1 comes here. This branch sets both visibilities back,
            // which matters because a recycled holder may still carry the draw-item state.
            holder.rl_bottom.setVisibility(View.VISIBLE);
            holder.tv_limited.setVisibility(View.GONE);
            // A null price object clears the text, so a recycled row never shows the previous
            // item's price.
            if (shopCartBean.price != null) {
                holder.tvGoodsPrice.setText("¥" + CoUtils.doubleTrans(shopCartBean.price.price));
            } else {
                holder.tvGoodsPrice.setText("");
            }
            // The stepper handlers below read this text back, so it is the starting value for each
            // step.
            holder.etNumber.setText(String.valueOf(shopCartBean.quantity));
        }
        // Only mirrors the item's checked flag; the tap that flips the flag is handled on
        // cbSelectContainer further down.
        if (shopCartBean.checked) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }
        if (TextUtils.isEmpty(shopCartBean.spec_name)) {
            holder.tvSpec.setVisibility(View.GONE);
        } else {
            holder.tvSpec.setVisibility(View.VISIBLE);
            holder.tvSpec.setText(shopCartBean.spec_name);

        }

        // Only rows with show_separator get the divider and the promotion header. The divider is
        // also hidden at position 0, so the list does not start with a line.
        if (shopCartBean.show_separator) {
            if (position == 0) {
                holder.driverView.setVisibility(View.GONE);
            } else {
                holder.driverView.setVisibility(View.VISIBLE);
            }
            // The header is shown when either field is non-empty; a tag with no summary still
            // shows the header, with an empty title.
            if (TextUtils.isEmpty(shopCartBean.promotion_tag) && TextUtils.isEmpty(shopCartBean.promotion_summary)) {
                holder.ll_sales.setVisibility(View.GONE);
            } else {
                holder.ll_sales.setVisibility(View.VISIBLE);
                holder.tv_sales_tag.setText(shopCartBean.promotion_tag);
                holder.tv_sales_title.setText(shopCartBean.promotion_summary);
            }
        } else {
            holder.driverView.setVisibility(View.GONE);
            holder.ll_sales.setVisibility(View.GONE);
        }
        // Gift rows are rebuilt on every bind, and clearing first stops a recycled holder from
        // keeping the previous item's gifts.
        holder.ll_gift_view.removeAllViews();
        if (shopCartBean.gifts != null && shopCartBean.gifts.size() > 0) {
            for (int i = 0; i < shopCartBean.gifts.size(); i++) {
                // Inflated with a null parent, so the gift layout root's layout params are not
                // applied before addView.
                final View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_ordinary_shop_cart_gift, null);
                ImageView gift_iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
                TextView gift_tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                TextView gift_tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
                TextView gift_tv_count = (TextView) view.findViewById(R.id.tv_count);
                RoundLinearLayout gift_item_container = (RoundLinearLayout) view.findViewById(R.id.item_container);
                TextView gift_tv_spec = (TextView) view.findViewById(R.id.tv_spec);
                Glide.with(mContext).load(ImUrlUtil.onChangeUrl(shopCartBean.gifts.get(i).image_url, holder.ivGoods)).transition(DrawableTransitionOptions.withCrossFade(1000)).into(gift_iv_goods);
                if (TextUtils.isEmpty(shopCartBean.gifts.get(i).title)) {
                    gift_tv_goods_name.setText("");
                } else {
                    gift_tv_goods_name.setText(shopCartBean.gifts.get(i).title);
                }
                // The gift price uses price.original_price formatted by CoUtils.doubleTrans, and
                // the count is written as a multiplication sign plus the quantity, so a quantity
                // of 2 shows as ×2.
                gift_tv_goods_price.setText("¥" + CoUtils.doubleTrans(shopCartBean.gifts.get(i).price.original_price));
                gift_tv_count.setText("×" + shopCartBean.gifts.get(i).quantity);
                gift_tv_spec.setText(shopCartBean.gifts.get(i).spec_name);
                holder.ll_gift_view.addView(view);
            }
        }
        // The tap flips checked on the shared data object itself and then reports the new value.
        // cbSelect is not touched here, so the box only changes when the caller rebinds the row.
        holder.cbSelectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCartBean.checked = !shopCartBean.checked;
                mListener.checkBoxSelect(shopCartBean.checked, shopCartBean);
            }
        });
        holder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base value is read from the EditText, not from shopCartBean.quantity, so a
                // number that was typed but not yet confirmed is the one that gets stepped.
                String count = holder.etNumber.getText().toString();
                // parseInt throws on empty or too long text, so the add and less handlers ignore
                // the tap then.
                int quantity;
                try {
                    quantity = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    return;
                }
                // A field showing 3 becomes 4, which is written back and reported; no upper limit
                // is checked here.
                quantity += 1;
                holder.etNumber.setText(String.valueOf(quantity));
                mListener.quantityChanged(shopCartBean, quantity);
            }
        });
        holder.llLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = holder.etNumber.getText().toString();
                int quantity;
                try {
                    quantity = Integer.parseInt(count);
                } catch (NumberFormatException e) {
                    return;
                }
                // The lowest quantity the stepper allows is 1. A field showing 1, 0 or a negative
                // number gets the toast and no callback, while a field showing 2 becomes 1.
                if (quantity < 2) {
                    Toast.makeText(mContext, "不能再少啦", Toast.LENGTH_SHORT).show();
                    return;
                }
                quantity -= 1;
                holder.etNumber.setText(String.valueOf(quantity));
                mListener.quantityChanged(shopCartBean, quantity);
            }
        });
        // A typed quantity is reported only on the IME Done action, and it is passed on as typed
        // with no minimum check. The handler returns false in every case, so it never consumes the
        // action and the system's default handling still runs.
        holder.etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // Empty text is skipped before parsing; any other text that cannot be parsed
                    // is caught below.
                    if (TextUtils.isEmpty(holder.etNumber.getText())) {
                        return false;
                    }
                    String count = holder.etNumber.getText().toString();
                    int quantity;
                    try {
                        quantity = Integer.parseInt(count);
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    mListener.quantityChanged(shopCartBean, quantity);
                }

                return false;
            }
        });
        // The source page type and area are set before the jump, and the detail page is opened
        // using style_num_id converted to a string.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFromPageData.setTypeShopCart();
                GoodsFromPageData.setFromAreaAndName(shopCartBean.title, "商品列表");
                LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(shopCartBean.style_num_id));
            }
        });
        holder.tv_limited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back through SalesCallBack, and the checks run in order:
                // activity not started, then app not allowed, then a jump only when activity_id is
                // non-empty. onFailed does nothing, so a failed request gives no feedback.
                RequestStateUtils.goodLimitedInfo(shopCartBean.item_num_id, new SalesCallBack<PrizeLimitedEntity>() {
                    @Override
                    public void onSuccess(PrizeLimitedEntity entity) {
                        if(!entity.activity_started) {
                            BLToast.showToast(mContext,"活动未开始，请联系客服");
                            return;
                        }
                        if(!entity.app_allowed) {
                            BLToast.showToast(mContext,"本活动仅限APP参与，快去下载APP吧～");
                            return;
                        }
                        if(!TextUtils.isEmpty(entity.activity_id)){
                            LwJumpUtil.jumpLimitedDetailActivity(mContext,entity.activity_id);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Each view is looked up once when the holder is created, and every later bind reuses it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RoundLinearLayout itemContainer;

        public ImageView ivGoods;

        public TextView tvGoodsName;

        public TextView tvGoodsPrice;

        public CheckBox cbSelect;

        public EditText etNumber;

        public LinearLayout llLess;

        public LinearLayout llAdd;

        public View driverView;

        public RelativeLayout cbSelectContainer;

        public TextView tvSeckillDesc;

        public TextView tvSpec;

        public LinearLayout ll_sales;

        public RoundTextView tv_sales_tag;

        public TextView tv_sales_title;

        public LinearLayout ll_gift_view;

        public RoundTextView tv_limited;
        public RelativeLayout rl_bottom;

        public MyViewHolder(View view) {
            super(view);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            cbSelect = view.findViewById(R.id.cb_select);
            etNumber = view.findViewById(R.id.et_number);
            llLess = view.findViewById(R.id.ll_less);
            llAdd = view.findViewById(R.id.ll_add);
            itemContainer = view.findViewById(R.id.item_container);
            driverView = view.findViewById(R.id.driver_view);
            cbSelectContainer = view.findViewById(R.id.cb_select_container);
            tvSeckillDesc = view.findViewById(R.id.tv_seckill_desc);
            tvSpec = view.findViewById(R.id.tv_spec);
            ll_gift_view = view.findViewById(R.id.ll_gift_view);
            tv_sales_title = view.findViewById(R.id.tv_sales_title);
            ll_sales = view.findViewById(R.id.ll_sales);
            tv_sales_tag = view.findViewById(R.id.tv_sales_tag);
            tv_limited = view.findViewById(R.id.tv_limited);
            rl_bottom = view.findViewById(R.id.rl_bottom);
        }
    }
}
