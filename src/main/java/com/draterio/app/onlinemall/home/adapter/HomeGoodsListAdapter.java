/*
 * Binds a list of mall goods into a three-column staggered grid inside a vlayout DelegateAdapter,
 * and handles taps on each card. Each bind fills the card's picture, name, prices, tags and a
 * seckill countdown, and wires two click listeners. A tap on the card records tracking data and
 * opens the goods detail page. A tap on the shop button either goes to order confirmation or a
 * limited-purchase check for restricted goods, or goes through login, stock and shelf checks
 * before posting an add-to-cart request. Countdown timers live on each ViewHolder and are also
 * kept in a shared SparseArray, so cancelAllTimers can stop them all at once.
 */
package com.draterio.app.onlinemall.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.baseresource.utils.BaseViewUtil;
import com.draterio.app.baseresource.utils.ShopCartUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallGoodsAddResult;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.constant.SalesCallBack;
import com.draterio.app.onlinemall.utils.ActivityStateUtils;
import com.draterio.app.onlinemall.utils.OmViewUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.promotion.data.TagMode;
import com.draterio.promotion.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGoodsListAdapter extends DelegateAdapter.Adapter<HomeGoodsListAdapter.ViewHolder> {

    /**
     * Used for Glide loads, drawables, toasts and page jumps. Every listener and network callback
     * in this adapter reads this field.
     */
    private Context mContext;
    /**
     * Stored as passed in, so later changes the caller makes to the same list show up on the next
     * bind or count.
     */
    private ArrayList <MallGoodsInfoBean> mList;
    /**
     * Keyed by the hashCode of the countdown TextView. A later timer for the same TextView
     * replaces the earlier entry.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    public HomeGoodsListAdapter(Context context , ArrayList<MallGoodsInfoBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mCountDownMap = new SparseArray<>();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGoodsListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any payload only rewrites the countdown text
        // from getSecString(), so the rest of the card stays as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            // 仅刷新局部控件
            MallGoodsInfoBean mGoodsInfoBean  = mList.get(position);
            holder.tv_sec.setText(mGoodsInfoBean.getSecString());
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 3 sets the lane count of the staggered grid that vlayout uses for this adapter's
        // section.
        StaggeredGridLayoutHelper layoutHelper = new StaggeredGridLayoutHelper(3);
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeGoodsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.onlinemall_goods_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGoodsListAdapter.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound and no listeners are set, so the view keeps
        // whatever state it had.
        if (null != mList && mList.size() != 0){
            MallGoodsInfoBean mGoodsInfoBean = mList.get(position);
            // setUiData runs before the listeners are set, and it cancels any timer left on the
            // recycled holder.
            setUiData(holder ,  mGoodsInfoBean , position);

            // A new listener is set on every bind, so it always refers to the bean and position of
            // the current bind. NoDoubleClickListener filters rapid repeated taps.
            holder.mGoods.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    /**
                     * 商城商品列表进入商品详情
                     */
                    //商品来源页面数据
                    GoodsFromPageData.setTypeMall();
                    // The source-page data is set before the jump so the detail page can read
                    // where the user came from.
                    GoodsFromPageData.setFromAreaAndName(mGoodsInfoBean.title,"分类商品列表");
                    // The position is sent as 1-based: the third card (position 2) is traced as
                    // "3".
                    TraceUtil.scClick("商品列表",String.valueOf(position+1),String.valueOf(mGoodsInfoBean.default_item_num_id),"",mGoodsInfoBean.title);
                    LwJumpUtil.startGoodsDetailInfo(mContext , String.valueOf(mGoodsInfoBean.style_num_id));
                }
            });
            holder.mImShop.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Restricted goods (restricted == 1) follow the limited-purchase path. All
                    // other goods go through isFulfill.
                    if(mGoodsInfoBean.restricted == 1){
                        if(mGoodsInfoBean.have_buy_qualification == 1){
                            // With qualification, the order payload holds the item id and a
                            // quantity of "1" as a string. A JSONException is only printed, and
                            // whatever was put so far is still sent.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("item_num_id",String.valueOf(mGoodsInfoBean.default_item_num_id));
                                jsonObject.put("quantity","1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LwJumpUtil.startConfirmOrderLogin(mContext, jsonObject.toString());
                        }else if(!MemberInfoUtil.isLogin()){

                            // Login runs as an async component call with its result on the main
                            // thread. The limit check runs only if login succeeds, so a cancelled
                            // login does nothing.
                            CC.obtainBuilder("loginComponent").setContext(mContext)
                                    .setActionName("actionLoginForResult").build()
                                    .callAsyncCallbackOnMainThread(new IComponentCallback() {

                                        @Override
                                        public void onResult(CC cc, CCResult result) {
                                            if (result.isSuccess()) {
                                                checkLimitGoodsActivity(mContext,String.valueOf(mGoodsInfoBean.default_item_num_id));
                                            }
                                        }
                                    });
                        }else {
                            // The user is logged in but has no qualification, so the server is
                            // asked whether a limit activity exists.
                            checkLimitGoodsActivity(mContext,String.valueOf(mGoodsInfoBean.default_item_num_id));
                        }
                    }else {
                        isFulfill(mContext ,mGoodsInfoBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count reads mList directly, without the null check onBindViewHolder makes.
        return mList.size();
    }

    /**
     * Holds the card's views, found once at creation. It also holds the countdown timer for
     * whatever item is bound now, which setUiData cancels before each rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mGoods;
        private ImageView mGoodsPic;
        private TextView mName;
        private TextView mPrice;
        private TextView mMktPrice;
        private View sec_ll;
        private TextView tv_sec;
        private TextView mImShop;
        private FlowLayout fl_keyword;
        private TextView tv_seckill;
        private RelativeLayout mImSold;
        private ImageView iv_limit;

        private RoundTextView good_sales_tag;
        private RoundRelativeLayout rl_sales_tag;
        /**
         * Set only by setTimeLastText. It is cleared at the start of setUiData so an old item's
         * ticks never write into a recycled card.
         */
        private CountDownTimer countDownTimer;
        private RelativeLayout viewWjk;
        private TextView tv_wjk_price;
        private ImageView ivProm;

        public ViewHolder(View itemView) {
            super(itemView);
            mGoods = itemView.findViewById(R.id.ll_goods);
            mGoodsPic = (ImageView) itemView.findViewById(R.id.im_pic);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mMktPrice = (TextView) itemView.findViewById(R.id.tv_mkt_price);
            sec_ll = itemView.findViewById(R.id.sec_ll);
            tv_sec = itemView.findViewById(R.id.tv_sec);
            mImShop = itemView.findViewById(R.id.im_shop);
            fl_keyword = itemView.findViewById(R.id.fl_keyword);
            tv_seckill = itemView.findViewById(R.id.tv_seckill);
            mImSold = itemView.findViewById(R.id.im_sold);
            iv_limit = itemView.findViewById(R.id.iv_limit);
            ivProm = itemView.findViewById(R.id.tv_prom_tag);

            good_sales_tag = itemView.findViewById(R.id.good_sales_tag);
            rl_sales_tag = itemView.findViewById(R.id.rl_sales_tag);

            viewWjk = itemView.findViewById(R.id.wjk);
            tv_wjk_price = itemView.findViewById(R.id.tv_wjk_price);

        }
    }

    /**
     * 查看该商品是否有限购活动
     * @param mContext
     * @param item
     */
    private void checkLimitGoodsActivity(Context mContext, String item) {
        // On success, the string result from checkGoods is passed straight to gotoDrawCard. On
        // failure, the errorMessage is ignored and a fixed toast is shown.
        ActivityStateUtils.checkGoods(item, new SalesCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LwJumpUtil.gotoDrawCard(mContext, result);
            }

            @Override
            public void onFailed(String errorMessage) {
                BLToast.showToast(mContext, "活动未开始，请联系客服！");
            }

        });
    }


    /**
     * 添加购物车
     */
    private void isFulfill(Context mContext , MallGoodsInfoBean mGoodsInfoBean) {
        // The analytics event fires before any check, so it is counted even when login or stock
        // checks stop the add.
        LwUMPushUtil.onUmengEvent(mContext, "goodslist_add_cart",null);

        // A user who is not logged in is sent to the login page and the add stops. The add is not
        // retried after login.
        if (!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(mContext);
            return;
        }
        //判断库存
        if (mGoodsInfoBean.style_store <= 0){
            //跳转订单确认页
            try {
                // The quantity is an int here but the string "1" in the restricted path.
                // shop_stock is added only in this branch.
                JSONObject obj = new JSONObject();
                obj.put("item_num_id" , String.valueOf(mGoodsInfoBean.default_item_num_id));
                obj.put("quantity" , 1);
                obj.put("shop_stock" , "1");
                LwJumpUtil.startConfirmOrderLogin(mContext ,obj.toString() );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        //判断是否 下架
        if (!TextUtils.isEmpty(mGoodsInfoBean.approve_status) && TextUtils.equals("instock" ,mGoodsInfoBean.approve_status)){
            BLToast.showToast(mContext , "此商品已下架!");
            return;
        }
        addShop(mGoodsInfoBean);
    }

    private void addShop(MallGoodsInfoBean mGoodsInfoBean) {
        // Posts to the cart-add API with the JSON from getShopParam. The callbacks run the toasts
        // and the count event.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", getShopParam(String.valueOf(mGoodsInfoBean.default_item_num_id)),
                "post", new NetworkCallback<String>() {
                @Override
                public void onSuccess(CCResult result, String response) {
                    // The response is parsed with a new Gson each time. Code 0 means success, and
                    // any other code shows the server's message.
                    MallGoodsAddResult mallGoodsAddResult = new Gson().fromJson(response , MallGoodsAddResult.class);
                    if (mallGoodsAddResult.code == 0){
                        BLToast.showToast(mContext , "添加成功");
                        // Posts an OmFreshCountEvent so EventBus subscribers can refresh the cart
                        // count.
                        EventBus.getDefault().post(new OmFreshCountEvent());
                    }else{
                        BLToast.showToast(mContext , mallGoodsAddResult.message);
                    }
                }

                @Override
                public void onFailed(CCResult result) {
                    // onFailed shows a fixed toast, and onFinally is left empty, so nothing else
                    // happens on a failed request.
                    BLToast.showToast(mContext , "添加失败");
                }

                @Override
                public void onFinally(CCResult result) {

                }
            });
    }

    /**
     * Builds the cart-add request body. The shop id comes from the HomeLocationShopEntity
     * singleton and the member fields come from MemberInfoUtil.
     */
    public String getShopParam(String itemNumId){
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            object.put("item_num_id" , itemNumId);
            object.put("quantity" , "1");
            object.put("use_platform" , "2");
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // user_code gets the same value as usr_num_id.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            // Both coordinates are added only when latitude is non-empty. Longitude itself is not
            // checked.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                object.put("longitude", HomeLocationEntity.longitude);
                object.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            // On a JSONException the fields put before the failure are still returned.
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 绑定商品图片、名称、价格、标签和秒杀信息
     */
    private void setUiData(ViewHolder holder, MallGoodsInfoBean mGoodsInfoBean,int position) {
        // A recycled holder may still have a running timer from its last item. Cancelling it first
        // stops it from overwriting tv_sec for the new item.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        setGoodPic(holder.mGoodsPic, mGoodsInfoBean.image_default_id);
        setTvMsg(holder.mName, mGoodsInfoBean.title);
        // For restricted goods, ShopCartUtil styles the button from the qualification flag. For
        // other goods, the button gets the fixed icon and empty text.
        if (mGoodsInfoBean.restricted == 1){
            holder.iv_limit.setVisibility(View.VISIBLE);
            ShopCartUtil.showCardUtil(holder.mImShop , mGoodsInfoBean.have_buy_qualification == 1);
        }else{
            holder.iv_limit.setVisibility(View.GONE);
            holder.mImShop.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_limit_shop));
            holder.mImShop.setText("");
        }
        // The price is HTML: a "¥" in red, shrunk twice by nested small tags, then the value from
        // OmViewUtils.converyPrices. Html.fromHtml turns it into styled text.
        String string = "<font color='#F5341F'><small><small>" + "¥" + "</small></small></font>"
                + OmViewUtils.converyPrices(mGoodsInfoBean.price);
        holder.mPrice.setText(Html.fromHtml(string));
        // Shows the struck-through market price only when it differs from the sale price. The
        // seckill and promotion branches below may then override this price pair.
        if(mGoodsInfoBean.price!=mGoodsInfoBean.mkt_price){
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "¥" + OmViewUtils.converyPrices(mGoodsInfoBean.mkt_price));
            holder.mMktPrice.setVisibility(View.VISIBLE);
        }else{
            holder.mMktPrice.setVisibility(View.GONE);
        }

        // For seckill goods, the price shown becomes the seckill price from tagBean's tag model.
        // The market price is always shown struck through, and the countdown is started.
        if (mGoodsInfoBean.isSec()) {
            holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setTvMsg(holder.mMktPrice, "¥" + OmViewUtils.converyPrices(mGoodsInfoBean.mkt_price));
            String stringSec = "<font color='#F5341F'><small><small>" + "¥" + "</small></small></font>"
                    + OmViewUtils.converyPrices(mGoodsInfoBean.tagBean.item_promotion.tag_model.seckill_price);
            holder.mPrice.setText(Html.fromHtml(stringSec));
            holder.mMktPrice.setVisibility(View.VISIBLE);
            holder.ivProm.setVisibility(View.GONE);
            setTimeLastText(mGoodsInfoBean.getTagModel(),holder, holder.tv_sec, position);
            holder.mName.setLines(1);
        }else{
            // For non-seckill goods the countdown row is hidden. A positive promPrice() replaces
            // the shown price, and the former sale price is struck through in the market-price
            // view.
            holder.sec_ll.setVisibility(View.GONE);
            holder.ivProm.setVisibility(View.GONE);
            if (null != mGoodsInfoBean.getTagModel()){
                if (mGoodsInfoBean.promPrice()>0){
                    holder.ivProm.setVisibility(View.VISIBLE);
                    holder.mMktPrice.setVisibility(View.VISIBLE);
                    holder.mMktPrice.getPaint().setFlags(holder.mMktPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // In this branch the struck value is the sale price, not mkt_price.
                    setTvMsg(holder.mMktPrice, "¥" + OmViewUtils.converyPrices(mGoodsInfoBean.price));
                    String stringProm = "<font color='#F5341F'><small><small>" + "¥" + "</small></small></font>"
                            + OmViewUtils.converyPrices(mGoodsInfoBean.promPrice());
                    holder.mPrice.setText(Html.fromHtml(stringProm));
                }else {
                    holder.mMktPrice.setVisibility(View.GONE);
                    holder.ivProm.setVisibility(View.GONE);
                }
            }
        }

        // Tag-driven views are set only when tagBean exists. Otherwise the sales tag, the viewWjk
        // block and the keyword flow are all hidden.
        if (null != mGoodsInfoBean.tagBean){
            if (!TextUtils.isEmpty(mGoodsInfoBean.tagBean.getTag())){
                holder.rl_sales_tag.setVisibility(View.VISIBLE);
                holder.good_sales_tag.setText(mGoodsInfoBean.tagBean.getTag());
            }else{
                holder.rl_sales_tag.setVisibility(View.GONE);
            }

            //维京卡
            if (mGoodsInfoBean.tagBean.whether_player_card_rights_and_interests){
                holder.viewWjk.setVisibility(View.VISIBLE);
                // The first character, "¥", is sized to 6dp because the second argument of
                // AbsoluteSizeSpan is true, so the rest of the price keeps the layout's size.
                SpannableString span = new SpannableString("¥" + OmViewUtils.converyPrices(mGoodsInfoBean.tagBean.player_card_exclusive_price));
                span.setSpan(new AbsoluteSizeSpan(6, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tv_wjk_price.setText(span);
            }else{
                holder.viewWjk.setVisibility(View.GONE);
            }

            // A seckill card shows the seckill label in place of the keyword tags. The name's line
            // count is left as set in the seckill branch above.
            if (mGoodsInfoBean.isSec()) {
                holder.fl_keyword.setVisibility(View.GONE);
                holder.tv_seckill.setVisibility(View.VISIBLE);
            } else {
                //不是秒杀商品所有屏蔽秒杀的tv和其他处理
                holder.tv_seckill.setVisibility(View.GONE);
                // When keyword tags exist the name is cut to one line to make room for them. With
                // no tags it gets two lines.
                if (mGoodsInfoBean.tagBean.getShowList() != null && mGoodsInfoBean.tagBean.getShowList().size() > 0) {
                    holder.mName.setLines(1);
                    holder.fl_keyword.setVisibility(View.VISIBLE);
                    // The list from getShowList() is passed to FlowLayout.setViews together with
                    // the value 11.
                    holder.fl_keyword.setViews(mGoodsInfoBean.tagBean.getShowList(),11);
                } else {
                    holder.fl_keyword.setVisibility(View.GONE);
                    holder.mName.setLines(2);
                }
            }
        }else{
            holder.rl_sales_tag.setVisibility(View.GONE);
            holder.viewWjk.setVisibility(View.GONE);
            holder.fl_keyword.setVisibility(View.GONE);
        }

        // A stock of zero or less is raised to 1 on the shared bean, so the change stays in mList
        // after this bind.
        if (mGoodsInfoBean.style_store <= 0){
            mGoodsInfoBean.style_store = 1;
        }

        if (mGoodsInfoBean.style_store <= 0){
            //售罄
            holder.mImSold.setVisibility(View.VISIBLE);
        }else{
            holder.mImSold.setVisibility(View.GONE);
        }
    }

    /**
     * Writes an empty string for null or empty input, so a recycled TextView never keeps an old
     * item's text.
     */
    public void setTvMsg(TextView textView, String s) {
        if (!TextUtils.isEmpty(s)) {
            textView.setText(s);
        } else {
            textView.setText("");
        }
    }

    /**
     * The URL passes through OmViewUtils.isUrlInvolve together with the view. A gray color is used
     * both while loading and on error, and the image is center-cropped.
     */
    private void setGoodPic(ImageView img, String url) {
        ///加载图片  占位图都是默认图片
        Glide.with(mContext)
                .load(OmViewUtils.isUrlInvolve(url, img))
                .placeholder(R.color.color_F2F2F2)
                .error(R.color.color_F2F2F2)
                .centerCrop()
                .into(img);
    }

    /**
     * Picks the countdown target from the tag model's start and end times. Before start, it counts
     * down to the start and shows "距开始". Between start and end, it counts down to the end and
     * shows "距结束". After the end, the row is hidden.
     */
    private void setTimeLastText(TagMode tagMode, @NonNull ViewHolder holder, TextView tv_time, int position) {
        if(tagMode==null){
            return;
        }
        try {
            long cutDownDate = 0;
            // BaseViewUtil.stringMillis turns the start and end times into millisecond values. Any
            // exception from parsing or timing lands in the catch block, which hides the row.
            long dateString3 = BaseViewUtil.stringMillis(tagMode.start_time);
            long dateString4 = BaseViewUtil.stringMillis(tagMode.end_time);
            long currentTime = DateUtil.getCurrentTimeInLong();
            final boolean finalIsStart;
            if (currentTime < dateString3) {
                holder.sec_ll.setVisibility(View.VISIBLE);
                cutDownDate = dateString3 - currentTime;
                finalIsStart = false;
            } else if (currentTime > dateString3 && currentTime < dateString4) {
                holder.sec_ll.setVisibility(View.VISIBLE);
                cutDownDate = dateString4 - currentTime;
                finalIsStart = true;
            } else {
                finalIsStart = false;
                if (currentTime > dateString4) {
                    holder.sec_ll.setVisibility(View.GONE);
                    return;
                }
            }
            // When the current time sits exactly on a window boundary, cutDownDate stays 0, so the timer
            // finishes at once and onFinish asks for a rebind of the same position.
            holder.countDownTimer = new CountDownTimer(cutDownDate, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks come once a second with the time left, and each tick rewrites the text
                    // through setCutOffTime.
                    setCutOffTime(millisUntilFinished, tv_time, finalIsStart);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the captured position is rebound in full. That
                    // rebind picks the next phase, or hides the row once the end time has passed.
                    notifyItemChanged(position);
                }
            }.start();
            // The timer is recorded here as well as on the holder, so cancelAllTimers can reach it
            // even after the holder is rebound.
            mCountDownMap.put(tv_time.hashCode(), holder.countDownTimer);
        } catch (Exception e) {
            holder.sec_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 天、时、分、秒都用冒号(:)分隔
     *
     * @param lastTime 剩余时间
     */
    private void setCutOffTime(long lastTime, TextView textView, boolean isStart) {
        // Formats the time left as "day:hh:mm:ss" after a start or end prefix. For example,
        // 90061000 ms is 90061 s, which gives 1 day with 3661 s left, then 1 hour with 61 s, then
        // 1 minute with 1 s, so "距结束 01:01:01:01" is shown when isStart is true.
        int day = (int) (lastTime / (1000 * 60 * 24 * 60));
        int hours = 0;
        int minute = 0;
        int seconds = (int) (lastTime / 1000);
        // Whole days are taken off first, so the hours below never reach 24. With 3725 s (under a
        // day), day stays 0, hours becomes 1, minute becomes 2 and seconds becomes 5, giving
        // "00:01:02:05".
        if (86400 <= seconds) {
            day = seconds / 3600 / 24;
            seconds = seconds - day * 86400;
        }
        if (3600 <= seconds) {
            hours = seconds / 3600;
            seconds = seconds - hours * 3600;
        }
        if (60 <= seconds) {
            minute = seconds / 60;
            seconds = seconds - minute * 60;
        }
        if (seconds < 0) {
            seconds = 0;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (isStart) {
            stringBuffer.append("距结束 ");
        } else {
            stringBuffer.append("距开始 ");
        }
        // Each field is padded to two digits. A day count of 10 or more is written as is, for
        // example "12:".
        if (day < 10) {
            stringBuffer.append("0" + day + ":");
        } else {
            stringBuffer.append(day + ":");
        }

        if (hours < 10) {
            stringBuffer.append("0");
            stringBuffer.append(hours);
            stringBuffer.append(":");
        } else {
            stringBuffer.append(hours);
            stringBuffer.append(":");
        }
        if (minute < 10) {
            stringBuffer.append("0");
            stringBuffer.append(minute);
            stringBuffer.append(":");
        } else {
            stringBuffer.append(minute);
            stringBuffer.append(":");
        }

        if (seconds < 10) {
            stringBuffer.append("0");
            stringBuffer.append(seconds);
        } else {
            stringBuffer.append(seconds);
        }
        textView.setText(stringBuffer.toString());
    }
    /**
     * Cancels every timer still in the map, including ones whose holders were already rebound. The
     * entries stay in the map after they are cancelled.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }
        // The size is read once before the loop, and the loop only cancels timers without changing
        // the map, so the indexes stay valid throughout.
        for (int i = 0, length = mCountDownMap.size(); i < length; i++) {
            CountDownTimer cdt = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

}
