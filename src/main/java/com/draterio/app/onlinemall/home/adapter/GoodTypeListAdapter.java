/*
 * Binds mall goods beans to product rows in a RecyclerView and routes taps on them.
 * onBindViewHolder fills each row through setUiData, which picks one of three price layouts
 * (seckill price, tag promotion price, or plain price against market price) and toggles the limit,
 * sold-out and tag badges. Tapping a row either returns the item's ids to a waiting CC caller and
 * closes the hosting activity, or calls GoodsFromPageData and opens goods detail. The cart button
 * calls the same GoodsFromPageData methods, then the GoodsComponent cart action. getShopParam
 * builds the JSON body that addShop posts to the cart-add API.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagInfo;
import com.draterio.promotion.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodTypeListAdapter  extends RecyclerView.Adapter<GoodTypeListAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<MallGoodsInfoBean> mList;
    /**
     * Set through setCateName and passed to GoodsFromPageData on both click paths, so it is null
     * until that setter runs.
     */
    private String catName;
    /**
     * When this holds a non-empty mCallId, a row tap hands the item back to that CC call instead
     * of opening the detail page.
     */
    private MallTypeParamBean mParamBean;
    private boolean isEdit = false;


    public void setCateName(String catName) {
        this.catName = catName;
    }

    public GoodTypeListAdapter(Context mContext, ArrayList<MallGoodsInfoBean> mList, MallTypeParamBean paramBean) {
        this.mContext = mContext;
        // Stored by reference, not copied, so getItemCount and binding always read the caller's
        // current list.
        this.mList = mList;
        this.mParamBean = paramBean;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        // Both listeners capture this entity and the bind-time position, so a row that moves
        // without being rebound reports its old position.
        final MallGoodsInfoBean entity = mList.get(position);
        setUiData(holder,entity);
        holder.rl_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFromPageData.setTypeTab();
                GoodsFromPageData.setFromAreaAndName(entity.title,catName,position);
                // Ids are sent as strings; call() runs the "cartAndBuy" action with no result
                // handling here.
                CC.obtainBuilder("GoodsComponent").setContext(mContext)
                        .setActionName("cartAndBuy")
                        .addParam("styleNumId", String.valueOf(entity.style_num_id))
                        .addParam("itemNumId", String.valueOf(entity.default_item_num_id))
                        .addParam("title", entity.title)
                        .build().call();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened for picking a goods item, hand the selection back to the caller
                if (mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)){

                    // JSONException is only printed, so a failed put still sends whatever keys
                    // were added before it.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("styleNumId",entity.style_num_id);
                        object.put("pic",entity.image_default_id);
                        object.put("itemNumId",entity.default_item_num_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The result must be sent before finish(); mContext has to be an Activity on
                    // this path or the cast fails.
                    CC.sendCCResult( mParamBean.mCallId,
                            CCResult.success("data",object.toString()));
                    ((Activity)mContext).finish();
                }else {

                    GoodsFromPageData.setTypeTab();
                    GoodsFromPageData.setFromAreaAndName(entity.title,catName,position);
                    // Detail is opened by style id only; the item id is not passed.
                    LwJumpUtil.startGoodsDetailInfo(mContext, String.valueOf(entity.style_num_id));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList==null?0:mList.size();
    }

    /**
     * Caches the views of good_right_list_item once per holder so recycling does not repeat the
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LwImageView goods_pic;
        public ImageView iv_select;
        public TextView tv_title;
        public FlowLayout fl_keyword;
        public TextView tv_price;
        public TextView tv_original_price;
        public FrameLayout rl_shop_cart;
        public TextView tv_seckill;
        public RoundRelativeLayout sold_out;
        public RoundTextView good_sales_tag;
        public RoundTextView tv_tag;
        public ImageView iv_limit_right;
        public RoundTextView tv_limit;

        public ViewHolder(View view) {
            super(view);
            goods_pic = view.findViewById(R.id.goods_pic);
            iv_select = view.findViewById(R.id.iv_select);
            tv_title = view.findViewById(R.id.tv_title);
            fl_keyword = view.findViewById(R.id.fl_keyword);
            tv_price = view.findViewById(R.id.tv_price);
            tv_original_price = view.findViewById(R.id.tv_original_price);
            rl_shop_cart = view.findViewById(R.id.rl_shop_cart);
            tv_seckill = view.findViewById(R.id.tv_seckill);
            sold_out = view.findViewById(R.id.sold_out);
            good_sales_tag = view.findViewById(R.id.good_sales_tag);
            tv_tag = view.findViewById(R.id.tv_tag);
            iv_limit_right = view.findViewById(R.id.iv_limit_right);
            tv_limit = view.findViewById(R.id.tv_limit);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_right_list_item,parent,false);
        return new ViewHolder(view);
    }
    /**
     * Each badge and price view is given an explicit visibility in every branch, because holders
     * are recycled and would otherwise keep the previous item's state.
     */
    private void setUiData(ViewHolder holder, MallGoodsInfoBean entity) {

        // The URL goes through OmViewUtils.isUrlInvolve with the target view; the same grey color
        // is shown while loading and on error.
        Glide.with(mContext).load(OmViewUtils.isUrlInvolve(entity.image_default_id,holder.goods_pic)).placeholder(R.color.color_F2F2F2).
        error(R.color.color_F2F2F2).
        into(holder.goods_pic);

        setTvMsg(holder.tv_title, entity.title);

        // Only the value 1 hides the cart button and shows both limit markers; any other value
        // restores the cart button.
        if (entity.restricted == 1){

            holder.iv_limit_right.setVisibility(View.VISIBLE);
            holder.rl_shop_cart.setVisibility(View.GONE);
            holder.tv_limit.setVisibility(View.VISIBLE);
        }else {
            holder.iv_limit_right.setVisibility(View.GONE);
            holder.rl_shop_cart.setVisibility(View.VISIBLE);
            holder.tv_limit.setVisibility(View.GONE);
        }

        if (entity.current_shop_in_stock){

            holder.sold_out.setVisibility(View.GONE);
        }else {
            holder.sold_out.setVisibility(View.VISIBLE);
        }

        // This branch reads tagBean.item_promotion.tag_model directly, so isSec() returning true
        // requires all three to be non-null.
        if (entity.isSec()){
            // Strike-through is added to the paint flags. The strike stays on the recycled view
            // even after the original price is hidden again.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.tv_original_price,"\u00A5"+ OmViewUtils.converyPrices(entity.mkt_price));

            // The yen sign is rendered twice-small in red ahead of the converted seckill price;
            // Html.fromHtml turns the markup into styled text.
            String text = "<font color=\'#F5341F\'><small><small>¥</small></small></font>"+
                    OmViewUtils.converyPrices(entity.tagBean.item_promotion.tag_model.seckill_price);
            holder.tv_price.setText(Html.fromHtml(text));
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_seckill.setVisibility(View.VISIBLE);
            holder.fl_keyword.setVisibility(View.GONE);
            holder.good_sales_tag.setVisibility(View.GONE);

        }else {

            holder.tv_seckill.setVisibility(View.GONE);
            holder.fl_keyword.setVisibility(View.VISIBLE);

            // With a tag bean, the sales tag, keyword row and promotion price are each chosen
            // independently from its contents.
            if(entity.tagBean != null){
                if(!TextUtils.isEmpty(entity.tagBean.getTag())){

                    holder.good_sales_tag.setVisibility(View.VISIBLE);
                    holder.good_sales_tag.setText(entity.tagBean.getTag());
                }else {
                    holder.good_sales_tag.setVisibility(View.GONE);
                }

                List<TagInfo> showList = entity.tagBean.getShowList();
                if(showList != null && showList.size() >0){
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    // Keyword tags are shown only when the list is non-empty; a null or empty list
                    // hides the row.
                    holder.fl_keyword.setViews(showList,10);
                }else {
                    holder.fl_keyword.setVisibility(View.GONE);
                }

                // Only a promotion price above zero counts; zero or negative falls through to the
                // regular price with no original price shown.
                if (entity.tagBean.item_promotion != null && entity.tagBean.item_promotion.tag_model != null &&
                        entity.tagBean.item_promotion.tag_model.promotion_price > 0){

                    String text = "<font color=\'#F5341F\'><small><small>¥</small></small></font>"+
                            OmViewUtils.converyPrices(entity.tagBean.item_promotion.tag_model.promotion_price);
                    holder.tv_price.setText(Html.fromHtml(text));

                    holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    setTvMsg(holder.tv_original_price,"\u00A5"+OmViewUtils.converyPrices(entity.mkt_price));
                    holder.tv_original_price.setVisibility(View.VISIBLE);
                }else {

                    String text = "<font color=\'#F5341F\'><small><small>¥</small></small></font>"+
                            OmViewUtils.converyPrices(entity.price);
                    holder.tv_price.setText(Html.fromHtml(text));
                    holder.tv_original_price.setVisibility(View.GONE);
                }
            }else {

                String text = "<font color=\'#F5341F\'><small><small>¥</small></small></font>"+
                        OmViewUtils.converyPrices(entity.price);
                holder.tv_price.setText(Html.fromHtml(text));

                // Without tag data, the market price is shown struck through only when it differs
                // from the selling price; equal values hide it.
                if(entity.price != entity.mkt_price){

                    holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    setTvMsg(holder.tv_original_price,"\u00A5"+OmViewUtils.converyPrices(entity.mkt_price));
                    holder.tv_original_price.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_original_price.setVisibility(View.GONE);
                }
                holder.fl_keyword.setVisibility(View.GONE);
                holder.good_sales_tag.setVisibility(View.GONE);
            }
        }

        // Only the first tag's name is shown, however many tags the item has.
        if(entity.tags != null && entity.tags.size()>0){

            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(entity.tags.get(0).tag_name);
        }else {
            holder.tv_tag.setVisibility(View.GONE);
        }

        // This writes into the bean itself, so binding changes the list data: a stock of 0 or -3
        // becomes 1.
        if (entity.style_store <= 0){
            entity.style_store = 1;
        }
    }

    /**
     * Null and empty both clear the text, so a recycled view never keeps an earlier item's title
     * or price.
     */
    public void setTvMsg(TextView textView, String msg) {

        if (!TextUtils.isEmpty(msg)){
            textView.setText(msg);
        }else {
            textView.setText("");
        }
    }

    public interface GoodItemClickListener{

        void onChange(int position);
    }

    private void addShop(MallGoodsInfoBean entity) {

        // On success the response string is parsed with Gson; code 0 shows a fixed success toast,
        // any other code shows the server's message, and a failed call shows a fixed failure
        // toast.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add",
                getShopParam(String.valueOf(entity.default_item_num_id)),"post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String data) {
                        MallGoodsAddResult entity = new Gson().fromJson(data, MallGoodsAddResult.class);
                        if(entity.code == 0){
                            BLToast.showToast(mContext, "添加成功");
                        }else {
                            BLToast.showToast(mContext, entity.message);
                        }

                    }
                    @Override
                    public void onFailed(CCResult result) {
                        BLToast.showToast(mContext, "添加失败");
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    /**
     * Builds the cart-add body for one unit: shop id comes from the HomeLocationShopEntity
     * singleton, quantity and platform are sent as strings, and the member id fills both
     * usr_num_id and user_code.
     */
    public String getShopParam(String mItemNumId) {

        JSONObject object = new JSONObject();

        try {
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("item_num_id", mItemNumId);
            object.put("quantity", "1");
            object.put("use_platform", "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are added only when latitude is non-empty; longitude is sent alongside
            // it without its own check.
            if(!TextUtils.isEmpty( HomeLocationEntity.latitude)){
                object.put("longitude", HomeLocationEntity.longitude);
                object.put("latitude", HomeLocationEntity.latitude);
            }

        } catch (JSONException e) {
            // A JSONException is only printed and the partially filled object is still serialized
            // and returned.
            e.printStackTrace();
        }


        return object.toString();
    }


}
