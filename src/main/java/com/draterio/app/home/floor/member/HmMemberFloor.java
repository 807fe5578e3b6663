/*
 * Drives a home-feed card that shows a swipeable row of member cards above a four-column grid of
 * benefits, plus a bottom action button and a "more" link. The constructor requests the benefit
 * lists: type 1 first, then type 2 once type 1 succeeds. For logged-in users it also requests the
 * renewal flag. bind() then fills the card pager from the entity and wires the click handlers.
 * Page selection decides which benefit lists are copied into mEquityList, the list shared with
 * HmMemberListAdapter, and which colours and button label are shown. While the item view is
 * attached, height changes are posted through EventBus as HmMemberFloorHeightEvent, and the
 * selected page is posted as UpdateTitleBgEvent.
 */
package com.draterio.app.home.floor.member;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.bean.HmMemberEquityDto;
import com.draterio.app.baseresource.bean.HmMemberEquityResult;
import com.draterio.app.baseresource.bean.HmMemberListDto;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmPictures;
import com.draterio.app.home.bean.ShowRenewalEntity;
import com.draterio.app.home.floor.pubu.ContentUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child views are looked up once in the constructor. Both adapters are created lazily on the first
 * bind, so later binds only swap data and click listeners.
 */
public class HmMemberFloor extends BaseFloorHolder<Floor<HmMemberEntity>> {
    private ViewPager vp_member;
    private TextView tv_btn_text;
    private RelativeLayout rl_bottom_btn;
    private TextView tv_more, tv_text_eq;
    private RecyclerView rv;
    private HmMemberListAdapter hmMemberListAdapter;
    /**
     * Backing list for the benefit grid. onPageSelected rebuilds it from the two lists below,
     * getRewardData appends to it, and each change is followed by notifyDataSetChanged on the grid
     * adapter.
     */
    private ArrayList<HmMemberEquityDto> mEquityList = new ArrayList<>();
    /**
     * Benefits with status 1 from the type 1 request; shown only while page 0 is selected.
     */
    private ArrayList<HmMemberEquityDto> mFaEquityList = new ArrayList<>();
    /**
     * Benefits with status 1 from the type 2 request; shown on every page, and after the type 1
     * entries on page 0.
     */
    private ArrayList<HmMemberEquityDto> mWanEquityList = new ArrayList<>();
    private MemberPagerAdapter mPagerAdapter;
    /**
     * Index of the selected card, starting at 0. It drives the grid contents, the text colours,
     * the button label and the target of the "more" link.
     */
    private int currentPosition = 0;
    private LinearLayout ll_indicator;
    /**
     * Set by getShowRenewal. While it is false, a logged-in buyer sees the gift-card label; that
     * includes the time before the response arrives and the case where the response cannot be
     * parsed.
     */
    private boolean isRenewal;
    private boolean mBgLayoutListenerAdded;
    /**
     * Entity from the latest bind. The grid adapter's refresh callback and onPageSelected read it.
     */
    private HmMemberEntity mEntity;

    private List<HmMemberListDto> lastMemberList;

    private String mLastLoadedBgUrl;

    private List<HmPictures> mHmPictures;
    /**
     * Last reported item height. Starting at -1 makes the first positive measurement post an
     * event.
     */
    private int mLastItemHeight = -1;
    /**
     * Non-null only between startHeightListening and stopHeightListening. Both methods check it,
     * so a listener is never added twice or removed twice.
     */
    private HeightLayoutListener mHeightListener;

    private int mLastBgWidth = -1;
    private int mLastBgHeight = -1;

    private List<HmMemberEquityDto> lastEquityList;
    private String mBgImageUrl;

    /**
     * Ties height listening to the window attachment of itemView. The global layout listener is
     * registered only while the view is attached and is removed on detach.
     */
    private static class AttachStateListener implements View.OnAttachStateChangeListener {

        private final HmMemberFloor mHolder;

        AttachStateListener(HmMemberFloor holder) {
            mHolder = holder;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (mHolder != null) {
                mHolder.startHeightListening();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (mHolder != null) {
                mHolder.stopHeightListening();
            }
        }
    }

    /**
     * Height listening is driven by attach callbacks, not by bind, so it starts even before any
     * data arrives.
     */
    public HmMemberFloor(View itemView) {
        super(itemView);
        vp_member = (ViewPager) itemView.findViewById(R.id.vp_member);
        tv_btn_text = (TextView) itemView.findViewById(R.id.tv_btn_text);
        rl_bottom_btn = (RelativeLayout) itemView.findViewById(R.id.rl_bottom_btn);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        tv_text_eq = (TextView) itemView.findViewById(R.id.tv_text_eq);
        rv = (RecyclerView) itemView.findViewById(R.id.rv);
        // Benefits are requested when the holder is created, before any bind. The type 2 request
        // is made from the type 1 success callback.
        getRewardData(1);
        // The renewal status is requested only for logged-in users; otherwise isRenewal stays
        // false.
        if (MemberInfoUtil.isLogin()) {
            getShowRenewal();
        }
        itemView.addOnAttachStateChangeListener(new AttachStateListener(this));
        // If the view is already attached, the attach callback will not fire for that attachment,
        // so listening is started here directly.
        if (itemView.isAttachedToWindow()) {
            startHeightListening();
        }
    }

    /**
     * Idempotent: a call while a listener is registered returns without adding another.
     */
    private void startHeightListening() {
        if (mHeightListener != null) {
            return;
        }
        mHeightListener = new HeightLayoutListener(itemView, this);
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(mHeightListener);
    }

    private void stopHeightListening() {
        if (mHeightListener == null) {
            return;
        }
        // Removes the listener from the current observer of itemView. Clearing the field
        // afterwards lets a later attach register a fresh listener.
        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(mHeightListener);
        mHeightListener = null;
    }

    /**
     * Reads the item height after each global layout pass and forwards positive values to
     * onItemHeightChanged, which drops repeats.
     */
    private static class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View mView;
        private final HmMemberFloor mHolder;

        HeightLayoutListener(View view, HmMemberFloor holder) {
            mView = view;
            mHolder = holder;
        }

        @Override
        public void onGlobalLayout() {
            if (mView == null || mHolder == null) {
                return;
            }
            int h = mView.getHeight();
            if (h <= 0) {
                // 高度为 0 表示布局还未真正绘制完成，忽略本次回调
                return;
            }
            mHolder.onItemHeightChanged(h);
        }
    }

    private void onItemHeightChanged(int newHeight) {
        // Layout passes that leave the height unchanged post nothing. For example, heights 600,
        // 600, 640 produce events for 600 and 640 only.
        if (newHeight == mLastItemHeight) {
            return;
        }
        mLastItemHeight = newHeight;
        // 高度变化时通过 EventBus 通知
        EventBus.getDefault().post(new HmMemberFloorHeightEvent(newHeight));
    }


    /**
     * Each bind stores the entity, creates the pager and grid adapters on first use, and pushes
     * cards and points into the pager. It also replaces both click listeners so they capture this
     * bind's entity.
     */
    @Override
    public void bind(Floor<HmMemberEntity> data) {
        final HmMemberEntity entity = data.getData();
        mEntity = entity;
        // The pager setup, including the page-change listener, runs once per holder; later binds
        // reuse the same adapter.
        if (mPagerAdapter == null) {
            mPagerAdapter = new MemberPagerAdapter(itemView.getContext());
            vp_member.setAdapter(mPagerAdapter);
            // 卡片间留出间隙，才能看到两边的卡片
            vp_member.setPageMargin(itemView.getResources().getDimensionPixelSize(R.dimen.dp_8));
            // Keeps up to two pages on each side alive, so the scaled-down neighbouring cards stay
            // rendered beside the current one.
            vp_member.setOffscreenPageLimit(2);

            // 设置自定义的切换动画：只修改 scaleY
            vp_member.setPageTransformer(true, new MemberPageTransformer());
            vp_member.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Rebuilds the grid for the newly selected card. Page 0 shows type 1 then type 2
                // benefits with dark text and hides the bottom button. Any other page shows only
                // type 2 benefits with light text, shows the button, and picks its label from
                // login state, buy_grade_status and isRenewal.
                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    EventBus.getDefault().post(new UpdateTitleBgEvent(currentPosition));
                    HmMemberEntity entity = mEntity;
                    if (entity != null&&entity.mMemberList!=null) {
                        // A position outside the current member list leaves the grid, colours and
                        // button untouched, though currentPosition and the title event are already
                        // updated.
                        if(position>=0&&position<entity.mMemberList.size()){
                            Log.e("licc", "entity.mMemberList.get(position).member_background_image=" + entity.mMemberList.get(position).member_background_image);
                            // Cleared before refilling, so switching pages replaces the entries
                            // rather than accumulating them.
                            mEquityList.clear();
                            if(position==0){
                                mEquityList.addAll(mFaEquityList);
                                mEquityList.addAll(mWanEquityList);
                                rl_bottom_btn.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rl_bottom_btn, View.GONE);
                                tv_more.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_333333));
                                tv_text_eq.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.color_666666));
                            }else{
                                tv_more.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.white_color));
                                tv_text_eq.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.hm_a3a3a3));
                                mEquityList.addAll(mWanEquityList);
                                rl_bottom_btn.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(rl_bottom_btn, View.VISIBLE);
                                // Label rule: a logged-in user whose buy_grade_status is "1" gets
                                // the renewal label when isRenewal is true and the gift-card label
                                // otherwise. Every other case gets the open-membership label.
                                if(MemberInfoUtil.isLogin()){
                                    if(TextUtils.equals("1",MemberInfoUtil.getMemberInfoByTag("buy_grade_status"))){
                                        if(isRenewal){
                                            tv_btn_text.setText("立即续费");
                                        }else{
                                            tv_btn_text.setText("送礼卡");
                                        }
                                    }else{
                                        tv_btn_text.setText("立即开通");
                                    }
                                }else{
                                    tv_btn_text.setText("立即开通");
                                }
                            }
                            // The adapter is told the selected index before the refresh that
                            // redraws the grid from mEquityList.
                            hmMemberListAdapter.setCurrentPosition(currentPosition);
                            hmMemberListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        if (hmMemberListAdapter == null) {
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 4);
            rv.setLayoutManager(manager);
            // The adapter is built over mEquityList itself, which the rest of this class edits in
            // place before calling notifyDataSetChanged.
            hmMemberListAdapter = new HmMemberListAdapter(itemView.getContext(), mEquityList,currentPosition,new HmMemberListAdapter.RefreshLoginListener() {
                @Override
                public void onRefresh() {
                    // This uses the entity from the latest bind, and skips the refresh while it
                    // is null.
                    if (mEntity != null) {
                        mEntity.memberEvent.pointRefresh();
                    }
                }
            });
            rv.setAdapter(hmMemberListAdapter);
        }
        // A null entity still gets both adapters set up, but no cards or points are applied, and
        // click listeners from an earlier bind stay in place.
        if (entity == null) {
            return;
        }

        // A null or empty member list leaves the pager showing its previous cards.
        if (entity.mMemberList != null && !entity.mMemberList.isEmpty()) {
            mPagerAdapter.setData(entity);
            // The grid is refreshed here only when some benefits have already been loaded.
            if(mEquityList.size()>0){
                hmMemberListAdapter.notifyDataSetChanged();
            }
            // updatePoint writes the points and login layouts into whatever card views the pager
            // container holds at this moment.
            mPagerAdapter.updatePoint(entity.point);
            // The title background is told the current page on every bind that has cards, not only
            // when the page changes.
            EventBus.getDefault().post(new UpdateTitleBgEvent(currentPosition));
        }
        // When logged in, the button opens the equity card view with first argument 1. When logged
        // out, it runs the login component and, on success, asks the bound entity to refresh
        // points.
        rl_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(MemberInfoUtil.isLogin()){
                    LwJumpUtil.openEquityCardView(itemView.getContext(), 1, 1);
                }else{
                    CC.obtainBuilder("loginComponent")
                            .setContext(itemView.getContext())
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        // Uses the entity captured from this bind, whereas the
                                        // grid adapter's callback reads mEntity at the time it
                                        // runs.
                                        entity.memberEvent.pointRefresh();
                                    }
                                }
                            });
                }
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(MemberInfoUtil.isLogin()){
                    // The first argument of the "more" link follows the selected card: 0 on page
                    // 0, 1 on any other page.
                    if(currentPosition==0){
                        LwJumpUtil.openEquityCardView(itemView.getContext(), 0, 1);
                    }else{
                        LwJumpUtil.openEquityCardView(itemView.getContext(), 1, 1);
                    }
                }else{
                    CC.obtainBuilder("loginComponent")
                            .setContext(itemView.getContext())
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        entity.memberEvent.pointRefresh();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Pager over member cards. Each page is inflated fresh from hm_member_pager_item, styled by
     * member_type, and filled with points and login state.
     */
    static class MemberPagerAdapter extends PagerAdapter {
        private final Context mContext;
        private List<HmMemberListDto> mData = new ArrayList<>();
        private double mPoint;
        private HmMemberEntity hmMemberEntity;

        public MemberPagerAdapter(Context context) {
            mContext = context;
        }

        /**
         * Keeps a reference to the entity's list, plus its point value, and then triggers a pager
         * rebuild. The entity must not be null, because its fields are read directly.
         */
        public void setData(HmMemberEntity data) {
            mData = data.mMemberList;
            mPoint = data.point;
            hmMemberEntity = data;
            notifyDataSetChanged();
        }

        /**
         * Set by instantiateItem so that updatePoint can reach the card views currently in the
         * pager.
         */
        private ViewGroup mContainer;

        /**
         * Updates the card views already in the container without inflating new ones. If no page
         * has been instantiated yet, it only stores the value, which the next instantiateItem then
         * uses.
         */
        public void updatePoint(double point) {
            mPoint = point;

            if (mContainer == null) {
                return;
            }

            // Login state is read once for the whole pass over the children.
            boolean isLogin = MemberInfoUtil.isLogin();
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                View itemView = mContainer.getChildAt(i);
                TextView tvPoint = itemView.findViewById(R.id.tv_point);
                TextView cardExp = itemView.findViewById(R.id.card_exp);
                if (tvPoint != null) {
                    tvPoint.setText(formatPoint(point));
                }
                if (cardExp != null) {
                    // expire_time is reformatted from DEFAULT_FORMAT to YMD_FORMAT_FOUR for the
                    // expiry line. Only the text is changed here; its visibility stays as
                    // instantiateItem set it.
                    String expDate = DateUtil.changeDateTimeFormat(MemberInfoUtil.getMemberInfoByTag("expire_time"),DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_FOUR);
                    cardExp.setText(expDate+"积分到期");
                }
                // Same toggle as in instantiateItem: ll_point_un_login is visible only when logged
                // out, and rl_point_login only when logged in.
                View loginLayout = itemView.findViewById(R.id.ll_point_un_login);
                View unLoginLayout = itemView.findViewById(R.id.rl_point_login);
                if (loginLayout != null) {
                    loginLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loginLayout, isLogin ? View.GONE : View.VISIBLE);
                }
                if (unLoginLayout != null) {
                    unLoginLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
                    VdsAgent.onSetViewVisibility(unLoginLayout, isLogin ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Drops the decimal part only for whole numbers: 120.0 gives "120", while 120.5 gives
         * "120.5".
         */
        private static String formatPoint(double point) {
            long v = (long) point;
            if (point == v) {
                return String.valueOf(v);
            }
            return String.valueOf(point);
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            mContainer = container;
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.hm_member_pager_item, container, false);
            HmMemberListDto model = mData.get(position);
            TextView cardExp = itemView.findViewById(R.id.card_exp);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvPoint = itemView.findViewById(R.id.tv_point);
            LwImageView pic = itemView.findViewById(R.id.pic);
            LwImageView bg = itemView.findViewById(R.id.iv_bg);
            ImageView ivTitle = itemView.findViewById(R.id.iv_title);
            LinearLayout loginLayout = itemView.findViewById(R.id.ll_point_un_login);
            RelativeLayout unLoginLayout = itemView.findViewById(R.id.rl_point_login);
            RoundTextView btn_login = itemView.findViewById(R.id.tv_login);
            RoundTextView tv_cur_point = itemView.findViewById(R.id.tv_cur_point);
            // 1. 卡片背景图
            Glide.with(mContext).load(ContentUtil.getCompressionUrl(model.member_card_background,bg))
                    .error(R.color.c_F7F7F7)
                    .into(bg);
            // 2. 会员 icon
            Glide.with(mContext).load(ContentUtil.getCompressionUrl(model.member_icon,pic))
                    .error(R.color.hm_333333)
                    .into(pic);
            // member_type 1 gets the light styling with dark title text and no expiry line. Every
            // other type gets white text, with an expiry line only when buy_grade_status is "1".
            if (model.member_type == 1) {//凡人
                //3. 标题 图标
                ivTitle.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.hm_member_fa));
                //4. 凡人样式变化
                btn_login.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.hm_e1be70));
                tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.hm_5b3a1d));
                tv_cur_point.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.hm_cur_point_fa_bg));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.hm_333333));
                cardExp.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cardExp, View.GONE);
            } else {
                //万象图
                ivTitle.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.hm_member_wan));
                //4. 万象样式变化
                btn_login.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.hm_deb969));
                tvPoint.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                tv_cur_point.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.hm_cur_point_wan_bg));
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                //万象到期时间
                if(TextUtils.equals("1",MemberInfoUtil.getMemberInfoByTag("buy_grade_status"))){
                    cardExp.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(cardExp, View.VISIBLE);
                    String expDate = DateUtil.changeDateTimeFormat(MemberInfoUtil.getMemberInfoByTag("expire_time"),DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_FOUR);
                    cardExp.setText(expDate+"积分到期");
                }else{
                    cardExp.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cardExp, View.GONE);
                }
            }
            // The point value is written only when logged in; when logged out, the login prompt is
            // shown instead.
            if (MemberInfoUtil.isLogin()) {
                loginLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(loginLayout, View.GONE);
                unLoginLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(unLoginLayout, View.VISIBLE);
                tvPoint.setText(formatPoint(mPoint));
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(loginLayout, View.VISIBLE);
                unLoginLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(unLoginLayout, View.GONE);
            }
            // Login from a card refreshes points through the entity given to setData, so setData
            // must have run before this click.
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    CC.obtainBuilder("loginComponent")
                            .setContext(mContext)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread(new IComponentCallback() {
                                @Override
                                public void onResult(CC cc, CCResult result) {
                                    if (result.isSuccess()) {
                                        hmMemberEntity.memberEvent.pointRefresh();
                                    }
                                }
                            });
                }
            });
            unLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    LwJumpUtil.openIntegralMallHome(mContext);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes ViewPager discard every page on notifyDataSetChanged and
         * instantiate it again. That is how new member data and styling reach cards already on
         * screen.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }


    /**
     * Loads benefits for one card type. The type 1 success handler chains the type 2 call, so the
     * requests run in that order, and type 2 is requested only if type 1 returned code 0.
     */
    public void getRewardData(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("member_card_type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only responses with code 0 change state. onFailed and onFinally do nothing, so a failed
        // request leaves the earlier lists as they were.
        NetworkHelperUtil.queryKLCWApi("xdl.app.member.benefit.listAll", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("licc","KEY_MEMBER_EQUITY_LIST="+result);
                HmMemberEquityResult model = new Gson().fromJson(result, HmMemberEquityResult.class);
                int resultCode = model.code;
                if(resultCode ==0){
                    if(type==1){
                        mFaEquityList.clear();
                        // Keeps only the records whose status is 1.
                        for(int i=0;i<model.data.records.size();i++){
                            if(model.data.records.get(i).status ==1){
                                mFaEquityList.add(model.data.records.get(i));
                            }
                        }
                        // Type 1 entries enter the visible list only while page 0 is selected. On
                        // other pages, onPageSelected adds them when page 0 is chosen again.
                        if(currentPosition==0){
                            mEquityList.addAll(mFaEquityList);
                        }
                        if(hmMemberListAdapter!=null){
                            hmMemberListAdapter.notifyDataSetChanged();
                        }
                        getRewardData(2);
                    }else{
                        mWanEquityList.clear();
                        for(int i=0;i<model.data.records.size();i++){
                            if(model.data.records.get(i).status ==1){
                                mWanEquityList.add(model.data.records.get(i));
                            }
                        }
                        // Type 2 entries are appended to whatever mEquityList holds at this point,
                        // so on page 0 they follow the type 1 entries.
                        mEquityList.addAll(mWanEquityList);
                        if(hmMemberListAdapter!=null){
                            hmMemberListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFailed(CCResult ccResult) {

            }
            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }


    /**
     * Sends the member's user code and token, then stores the isRenewal flag from the response.
     */
    public void getShowRenewal() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.app.AppRaffleApplyService.queryMemberInfoRenewalCard", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("licc","getShowRenewal="+result);
                try {
                    // Any parse error, including a missing data field, is caught and leaves
                    // isRenewal unchanged.
                    ShowRenewalEntity model = (ShowRenewalEntity) JsonConvertUtils. jsonToObject(result,new TypeToken<ShowRenewalEntity>(){}.getType());
                    isRenewal = model.data.isRenewal;
                    // Updates the label at once only when a non-zero page is already shown to a
                    // logged-in buyer. Otherwise, onPageSelected applies isRenewal later.
                    if(currentPosition!=0&&MemberInfoUtil.isLogin()&&TextUtils.equals("1",MemberInfoUtil.getMemberInfoByTag("buy_grade_status"))){
                        tv_btn_text.setText(isRenewal?"立即续费":"送礼卡");
                    }



                } catch (Exception e) {
                    //默认送礼卡
                }
            }
            @Override
            public void onFailed(CCResult ccResult) {

            }
            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }



    /**
     * 卡片式 PageTransformer：
     * 中间卡片保持原高度，两侧卡片纵向缩小。
     */
    private static class MemberPageTransformer implements ViewPager.PageTransformer {

        /** 最小缩放比例，两边的卡片相对中间缩小的程度 */
        private static final float MIN_SCALE_Y = 0.93F;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // 只修改 scaleY，其他属性保持默认。
            float clamped = Math.min(Math.abs(position), 1f);
            // Scale falls linearly with distance from the centre. Position 0 gives 1.0, ±0.5 gives
            // 1 − 0.5 × 0.07 = 0.965, and anything at or beyond ±1 is clamped to 0.93.
            float scaleY = 1f - clamped * (1f - MIN_SCALE_Y);
            page.setScaleY(scaleY);
        }
    }
}
