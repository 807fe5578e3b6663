/*
 * Binds one fresh-goods bean into a list row and routes taps on the row and on its cart button.
 * bind looks up the row's views, fills them through setUiData, then attaches two listeners: a row
 * tap opens goods detail, and a cart tap starts a purchase flow. Restricted goods either go
 * straight to order confirmation when the buyer qualifies, or go through login if needed and then
 * an activity check. Other goods pass through isFulfill. isFulfill either starts order
 * confirmation or posts a cart-add request built by getShopParam. The view fields are reassigned
 * on every bind and read by setUiData, so the lookups must come before it.
 */
package com.draterio.app.onlinemall.fresh.goods.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.draterio.app.baseresource.utils.ShopCartUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.constant.SalesCallBack;
import com.draterio.app.onlinemall.utils.ActivityStateUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagMode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OmFshGoodItem extends LwCommonItem {

    private RelativeLayout mGoods;
    private ImageView mGoodsPic;
    private TextView mName;
    private TextView mPrice;
    private TextView mMktPrice;
    private TextView mImShop;
    private TextView mTvProm;
    private RelativeLayout mImSold;
    private MallGoodsInfoBean mGoodsInfoBean;
    private ImageView iv_limit;
    /**
     * Fixed at construction, so a bind never changes which path isFulfill takes.
     */
    private final boolean mNoStore;

    /**
     * Each item wraps one goods bean; bind leaves the bean's stock (style_store) as the server sent
     * it, so an item built again from the same bean sees the same stock.
     */
    public OmFshGoodItem(MallGoodsInfoBean home_goods_info) {
        super(R.layout.om_fsh_good);
        this.mGoodsInfoBean = home_goods_info;
        // Zero or negative stock counts as no store; for example, a style_store of 0 makes
        // mNoStore true.
        this.mNoStore = home_goods_info.style_store <= 0;
    }
    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);
        mGoods = (RelativeLayout) holder.findViewById(R.id.ll_goods);
        mGoodsPic = (ImageView) holder.findViewById(R.id.im_pic);
        mName = (TextView) holder.findViewById(R.id.tv_name);
        mPrice = (TextView) holder.findViewById(R.id.tv_price);
        mMktPrice = (TextView) holder.findViewById(R.id.tv_mkt_price);
        mImShop = (TextView) holder.findViewById(R.id.im_shop);
        mTvProm =  (TextView)holder.findViewById(R.id.tv_prom);
        mImSold = (RelativeLayout) holder.findViewById(R.id.im_sold);
        iv_limit = (ImageView) holder.findViewById(R.id.iv_limit);

        //通用样式设置
        setUiData(holder.itemView.getContext(), mGoodsInfoBean);

        // Detail is opened by style_num_id, while every cart and order path below uses
        // default_item_num_id.
        mGoods.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LwJumpUtil.startGoodsDetailInfo(holder.itemView.getContext(),
                        String.valueOf(mGoodsInfoBean.style_num_id));
            }
        });

        mImShop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only restricted == 1 takes the limited-purchase path; any other value falls
                // through to isFulfill.
                if (mGoodsInfoBean.restricted == 1) {
                    if (mGoodsInfoBean.have_buy_qualification == 1) {
                        JSONObject object = new JSONObject();
                        try {
                            // Here quantity goes as the string "1", while isFulfill's no-store
                            // payload puts the integer 1.
                            object.put("item_num_id",String.valueOf(mGoodsInfoBean.default_item_num_id));
                            object.put("quantity","1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String cartData = object.toString();
                        LwJumpUtil.startConfirmOrderLogin(holder.itemView.getContext(), cartData);
                    } else {
                        // A buyer without qualification must be logged in before the activity
                        // check, so a logged-out user is sent through the login component first.
                        if (!MemberInfoUtil.isLogin()) {
                            CC.obtainBuilder("loginComponent")
                                    .setContext(holder.itemView.getContext())
                                    .setActionName("actionLoginForResult")
                                    .build()
                                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                        @Override
                                        public void onResult(CC cc, CCResult result) {
                                            // The activity check runs only on a successful login
                                            // result; a cancelled or failed login does nothing
                                            // further.
                                            boolean isSuccess = result.isSuccess();
                                            if (isSuccess) {
                                                checkLimitGoodsActivity(holder.itemView.getContext(),
                                                        String.valueOf(mGoodsInfoBean.default_item_num_id));
                                            }
                                        }
                                    });
                        } else {
                            checkLimitGoodsActivity(holder.itemView.getContext(),
                                    String.valueOf(mGoodsInfoBean.default_item_num_id));
                        }
                    }
                } else {
                    isFulfill(holder.itemView.getContext());
                }
            }
        });
    }

    /**
     * 通用样式设置
     */
    private void setUiData(Context context,MallGoodsInfoBean goodsInfoBean) {
        setGoodPic(mGoodsPic, goodsInfoBean.image_default_id);
        setTvMsg(mName, goodsInfoBean.title);

        // When the current shop has no stock, the sold overlay is shown over the row.
        if (goodsInfoBean.current_shop_in_stock) {
            mImSold.setVisibility(View.GONE);
        } else {
            mImSold.setVisibility(View.VISIBLE);
        }

        if (goodsInfoBean.restricted == 1) {
            iv_limit.setVisibility(View.VISIBLE);
            // For restricted goods, ShopCartUtil styles the cart button according to whether the
            // buyer qualifies.
            ShopCartUtil.showCardUtil(mImShop, goodsInfoBean.have_buy_qualification == 1);
        } else {
            iv_limit.setVisibility(View.GONE);
            // Unrestricted goods get a fixed background, and any text on the button is cleared.
            mImShop.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_limit_shop));
            mImShop.setText("");
        }

        String hasPrice =  "<font color='#F5341F'><small><small>\u00a5</small></small></font> " +
                OmViewUtils.converyPrices(goodsInfoBean.price);
        mPrice.setText(Html.fromHtml(hasPrice));

        // The market price is shown only when it differs from the selling price; otherwise the
        // struck-through line is hidden.
        if (goodsInfoBean.price != goodsInfoBean.mkt_price) {
            // Strike-through is added to the existing paint flags.
            mMktPrice.getPaint().setFlags(mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String mkt  = "\u00a5 " + OmViewUtils.converyPrices(goodsInfoBean.mkt_price);
            setTvMsg(mMktPrice, mkt);
            mMktPrice.setVisibility(View.VISIBLE);
        } else {
            mMktPrice.setVisibility(View.GONE);
        }
        // Seckill goods take this branch, and the tag model below is then never consulted for the
        // label.
        if(!TextUtils.isEmpty(goodsInfoBean.is_seckill) && TextUtils.equals("1",goodsInfoBean.is_seckill)){
            if(!TextUtils.isEmpty(goodsInfoBean.seckill_begin) && !TextUtils.isEmpty(goodsInfoBean.seckill_end)){
                long millisecond = DateUtil.getCurrentTimeInLong();
                long seckill_start = OmViewUtils.stringMillis(goodsInfoBean.seckill_begin, DateUtil.DEFAULT_FORMAT);
                long seckill_end = OmViewUtils.stringMillis(goodsInfoBean.seckill_end, DateUtil.DEFAULT_FORMAT);
                // Both bounds are strict. With a begin of 10:00 and an end of 12:00, a time of
                // exactly 10:00 leaves the label invisible.
                if(millisecond > seckill_start && millisecond < seckill_end){
                    setTvMsg(mTvProm, "秒杀价");
                    mTvProm.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the label's space in the layout, so rows
                    // line up whether or not a label shows.
                    mTvProm.setVisibility(View.INVISIBLE);
                }
            }else{
                mTvProm.setVisibility(View.INVISIBLE);
            }
        }else {

            if(goodsInfoBean.getTagModel() != null ){
                TagMode tagModel = goodsInfoBean.getTagModel();
                // Both page positions must be non-empty, and the tag must be active and named,
                // before a label shows. The text shown comes from
                // tagBean.item_promotion.parameter_corner, not from the tag model itself.
                if(!TextUtils.isEmpty(tagModel.detail_page_position) && !TextUtils.isEmpty(tagModel.list_page_position)){
                    if(tagModel.tag_status &&  !TextUtils.isEmpty(tagModel.tag_name)){
                        setTvMsg(mTvProm, goodsInfoBean.tagBean.item_promotion.parameter_corner);
                        mTvProm.setVisibility(View.VISIBLE);
                    }else {
                        mTvProm.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mTvProm.setVisibility(View.INVISIBLE);
                }
            }else{
                mTvProm.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void isFulfill(Context context) {
        // The analytics event fires on every tap, before the login check, so logged-out taps are
        // counted too.
        LwUMPushUtil.onUmengEvent(context, "goodslist_add_cart", null);
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(context);
            return;
        }
        // Goods without store stock skip the cart and go to order confirmation with shop_stock
        // set.
        if (mNoStore) {
            try {
                JSONObject object = new JSONObject();
                object.put("item_num_id",String.valueOf(mGoodsInfoBean.default_item_num_id));
                object.put("quantity", 1);
                object.put("shop_stock", "1");
                String cartData = object.toString();
                LwJumpUtil.startConfirmOrderLogin(context, cartData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // An approve_status equal to "instock" stops the flow with a toast, and no cart request is
        // sent.
        if (!TextUtils.isEmpty(mGoodsInfoBean.approve_status)
                && TextUtils.equals("instock", mGoodsInfoBean.approve_status)) {

            BLToast.showToast(context, "此商品已下架!");
            return;
        }
        addShop(context);
    }

    /**
     * 添加购物车
     * @param context
     */
    private void addShop(Context context) {
        String paramData = getShopParam(context, String.valueOf(mGoodsInfoBean.default_item_num_id));
        // Posts the cart-add call. Each tap sends quantity 1, so repeated taps are separate
        // additions.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", paramData, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                MallGoodsAddResult data = new Gson().fromJson(result, MallGoodsAddResult.class);
                // A response code of 0 means success. Any other code shows the server's message as
                // the toast.
                if (data.code == 0) {
                    BLToast.showToast(context, "添加成功");
                    // Posts an OmFreshCountEvent so that EventBus subscribers can react to the
                    // added item.
                    EventBus.getDefault().post(new OmFreshCountEvent());
                } else {
                    BLToast.showToast(context, data.message);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Transport failure gets a fixed toast, and onFinally does nothing.
                BLToast.showToast(context, "添加失败");
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }

    /**
     * 购物车加入传参
     * @param context
     */
    public String getShopParam(Context context, String itemNumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            //商店num_id
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // 商品的num_id
            jsonObject.put("item_num_id", itemNumId);
            // 加入数量
            jsonObject.put("quantity", "1");
            //入口
            jsonObject.put("use_platform", "2");
            //token
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            //会员编码
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // The same member number is sent under both usr_num_id and user_code.
            jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are added only when latitude is non-empty; longitude is not checked
            // separately.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                jsonObject.put("longitude", HomeLocationEntity.longitude);
                //纬度
                jsonObject.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, so the caller still gets whatever keys were put before
        // it was thrown.
        return jsonObject.toString();
    }

    public void setTvMsg(TextView textView, String msg) {
        // Null and empty both clear the view, so a reused view never keeps text from an earlier
        // bind.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }

    /**
     * 获取商品图片
     * @param imageView
     * @param url
     */
    private void setGoodPic(ImageView imageView, String url) {
        // The placeholder and the error image are the same color, so a failed load looks like one
        // still in progress. A loaded image fades in over 1000 ms.
        Glide.with(imageView.getContext())
                .load(OmViewUtils.isUrlInvolve(url, imageView))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    private void checkLimitGoodsActivity(Context context, String itemId) {
        // A success passes the returned JSON to the draw-card screen. Any failure shows the same
        // toast whatever the error.
        ActivityStateUtils.checkGoods(itemId, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String mJson) {
                LwJumpUtil.gotoDrawCard(context, mJson);
            }

            @Override
            public void onFailed(String error) {
                BLToast.showToast(context, "活动未开始，请联系客服！");
            }
        });
    }
}
