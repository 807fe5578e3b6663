/*
 * Drives the header floor of a points and task page: the point total and coupon count, a sign-in
 * day strip, a grid of activities, a tabbed task list and up to seven floating reward bubbles.
 * Each bind runs setTaskListData first. That call sorts the entity's tasks into per-class lists,
 * collects every task's rewards, builds the tabs, refills the visible list, lays out the bubbles
 * and then wires the task adapter. The entity fields tabPosition, isShowAll and isSingeGetReward
 * are both read and written here, so the entity carries the UI state from one bind to the next.
 * User actions go out through the entity's OnHeardItemEvent receiver.
 */
package com.draterio.app.integral.task.floor.heard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cj.mobile.CJRewardVideo;
import cj.mobile.listener.CJRewardListener;

import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingDaysItem;
import com.draterio.app.integral.mall.adapter.SignListAdapter;
import com.draterio.app.integral.mall.ui.view.ScaleTransitionPagerTitleView;
import com.draterio.app.integral.task.IntegralActivity;
import com.draterio.app.integral.task.adapter.ActivityListAdapter;
import com.draterio.app.integral.task.adapter.ExamplePagerAdapter;
import com.draterio.app.integral.task.adapter.TaskListAdapter;
import com.draterio.app.integral.task.floor.item.IntegralItemEntity;
import com.draterio.app.integral.task.floor.item.IntegralRewardEntity;
import com.draterio.app.integral.utils.IgToolsUtil;
import com.draterio.app.integral.utils.IntegralUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.thirdpay.constant.AdCommon;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Holds the views of one header floor and refreshes them from an IntegralHeardEntity on every
 * bind. Views are looked up once in the constructor. bind then updates their content and sets
 * every click listener again, and each new listener replaces the one set before it. Listeners read
 * the heardEntity field when they fire, so a click always acts on the entity from the latest bind
 * rather than the one current when the listener was made.
 */
public class IntegralHeardFloor extends BaseFloorHolder<Floor<IntegralHeardEntity>> {

    private TextView mTvIntegral;
    private LinearLayout mLlIntegral;
    private TextView mTvCoupon;
    private LinearLayout mLlCoupon;
    private LinearLayout ll_mall;

    /**
     * Task list for the selected tab. Its vertical layout manager is set once in the constructor,
     * and its adapter is set on the first bind that has tasks.
     */
    private final RecyclerView rv;
    /**
     * Two-column activity grid. It gets a new layout manager and adapter on every bind that has
     * activities.
     */
    private final RecyclerView rv_activity;
    private TextView tv_show_more;
    private ImageView iv_show;
    private LinearLayout ll_more;
    private ImageView iv_wan_card;
    private LinearLayout ll_task_list;
    private ImageView iv_center_pic;
    /**
     * Seven reward bubble slots, each a container with an icon, a text and a text background. The
     * number in each name is not the order in which rewards fill the slots. Reward 0 goes to slot
     * four, then rewards go to five, three, two, one, six and seven, except that a lone reward
     * goes to slot one.
     */
    private RelativeLayout rl_pop_one;
    private ImageView iv_pop_one;
    private TextView tv_pop_one;
    private TextView tv_bg_one;
    private RelativeLayout rl_pop_two;
    private ImageView iv_pop_two;
    private TextView tv_pop_two;
    private TextView tv_bg_two;
    private RelativeLayout rl_pop_three;
    private ImageView iv_pop_three;
    private TextView tv_pop_three;
    private TextView tv_bg_three;
    private RelativeLayout rl_pop_four;
    private ImageView iv_pop_four;
    private TextView tv_pop_four;
    private TextView tv_bg_four;
    private RelativeLayout rl_pop_five;
    private ImageView iv_pop_five;
    private TextView tv_pop_five;
    private TextView tv_bg_five;
    private RelativeLayout rl_pop_six;
    private ImageView iv_pop_six;
    private TextView tv_pop_six;
    private TextView tv_bg_six;
    private RelativeLayout rl_pop_seven;
    private ImageView iv_pop_seven;
    private TextView tv_pop_seven;
    private TextView tv_bg_seven;
    private TextView mTvDay;
    private ImageView mImageCheck;
    private RecyclerView rvDays;
    private LinearLayout ll_sign;
    private ViewPager vp;
    private ImageView iv_activity;

    /**
     * Titles of the tabs that have tasks, always in the order beginner, ordinary, exclusive. Tab
     * indexes everywhere in this class index into this list, and changeListData picks a task list
     * by the title text it finds there.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    private ImageView mSwitch;
    private MagicIndicator magic_indicator;
    private CommonNavigator commonNavigator;
    /**
     * Created on the first bind with tasks, over mList. Later binds and tab taps only refill mList
     * and then notify this adapter.
     */
    private TaskListAdapter adapter;
    private ExamplePagerAdapter vpAdapter;

    /**
     * Entity from the latest bind. Listeners read this field when clicked, and several of them
     * write tabPosition and isShowAll back into it.
     */
    private IntegralHeardEntity heardEntity;

    /**
     * Tasks shown for the selected tab. changeTaskList clears and refills this list in place and
     * never replaces it, and this is the list handed to the task adapter when it is created.
     */
    private List<IntegralItemEntity> mList = new ArrayList<>();
    /**
     * Per-class task lists, rebuilt on each bind with tasks. Class "2" goes to beginnerList, "1"
     * to dailyList and "3" to cardList. A task of any other class lands in none of them, and so it
     * appears under no tab.
     */
    private List<IntegralItemEntity> beginnerList = new ArrayList<>();
    private List<IntegralItemEntity> dailyList = new ArrayList<>();
    private List<IntegralItemEntity> cardList = new ArrayList<>();
    /**
     * Rewards of every task in dataList, in task order and whatever the task's class, rebuilt on
     * each bind with tasks. Its size picks the bubble layout. When it holds more than seven
     * rewards, the entries from index 7 onward are dealt into freed slots as bubbles are tapped.
     */
    private List<IntegralRewardEntity> rewardList = new ArrayList<>();

    /**
     * Receiver for check-in, reward-claim and task-refresh actions, taken from the entity on each
     * bind.
     */
    private IntegralHeardEntity.OnHeardItemEvent mItemEvent;

    private SignListAdapter signListAdapter;
    /**
     * Number of days in the sign-in cycle, copied from taskCycle on bind. The day strip's item
     * decoration reads it at layout time to recognise the last item.
     */
    private int mMaxCount;

    /**
     * Reward currently shown in each bubble, named by the order in which rewards are dealt rather
     * than by slot. The refill in setRewardViewListener swaps a new reward into the field that
     * matches the tapped slot's position number.
     */
    private IntegralRewardEntity rewardEntityOne;
    private IntegralRewardEntity rewardEntityTwo;
    private IntegralRewardEntity rewardEntityThree;
    private IntegralRewardEntity rewardEntityFour;
    private IntegralRewardEntity rewardEntityFive;
    private IntegralRewardEntity rewardEntitySix;
    private IntegralRewardEntity rewardEntityServe;

    /**
     * Counts reward bubbles tapped since the bubbles were last laid out. Once the list holds more
     * than seven rewards, it picks which one refills a slot.
     */
    private int singleGetReward = 0;

    /**
     * Float animator on the centre picture, kept so that when the reward list is empty again, the
     * running animator is cancelled before a new one starts.
     */
    private Animator centerPicAnimator;

    private LinearLayoutManager mLayoutManager;
    /**
     * One reward-video loader for the whole holder. Each tap on a video task gives it a new
     * listener and loads again.
     */
    private CJRewardVideo rewardVideo=new CJRewardVideo();
    /**
     * Looks up every view once and sets the layout managers of the day strip and the task list.
     * All data arrives later through bind.
     */
    public IntegralHeardFloor(View view) {
        super(view);
        Log.e("devlog","IntegralHeardFloor");
        mTvIntegral = view.findViewById(R.id.tv_integral);
        mLlIntegral= view.findViewById(R.id.ll_integral);
        mTvCoupon = view.findViewById(R.id.coupon_count);
        mLlCoupon = view.findViewById(R.id.ll_coupon);
        ll_mall = view.findViewById(R.id.ll_mall);
        rv = view.findViewById(R.id.rv);
        rv_activity = view.findViewById(R.id.rv_activity);
        tv_show_more = view.findViewById(R.id.tv_show_more);
        iv_show = view.findViewById(R.id.iv_show);
        ll_more = view.findViewById(R.id.ll_more);
        iv_wan_card = view.findViewById(R.id.iv_wan_card);
        ll_task_list = view.findViewById(R.id.ll_task_list);
        iv_center_pic = view.findViewById(R.id.iv_center_pic);
        rl_pop_one = view.findViewById(R.id.rl_pop_one);
        iv_pop_one = view.findViewById(R.id.iv_pop_one);
        tv_pop_one = view.findViewById(R.id.tv_pop_one);
        tv_bg_one = view.findViewById(R.id.tv_bg_one);
        rl_pop_two = view.findViewById(R.id.rl_pop_two);
        iv_pop_two = view.findViewById(R.id.iv_pop_two);
        tv_pop_two = view.findViewById(R.id.tv_pop_two);
        tv_bg_two = view.findViewById(R.id.tv_bg_two);
        rl_pop_three = view.findViewById(R.id.rl_pop_three);
        iv_pop_three = view.findViewById(R.id.iv_pop_three);
        tv_pop_three = view.findViewById(R.id.tv_pop_three);
        tv_bg_three = view.findViewById(R.id.tv_bg_three);
        rl_pop_four = view.findViewById(R.id.rl_pop_four);
        iv_pop_four = view.findViewById(R.id.iv_pop_four);
        tv_pop_four = view.findViewById(R.id.tv_pop_four);
        tv_bg_four = view.findViewById(R.id.tv_bg_four);
        rl_pop_five = view.findViewById(R.id.rl_pop_five);
        iv_pop_five = view.findViewById(R.id.iv_pop_five);
        tv_pop_five = view.findViewById(R.id.tv_pop_five);
        tv_bg_five = view.findViewById(R.id.tv_bg_five);
        rl_pop_six = view.findViewById(R.id.rl_pop_six);
        iv_pop_six = view.findViewById(R.id.iv_pop_six);
        tv_pop_six = view.findViewById(R.id.tv_pop_six);
        tv_bg_six = view.findViewById(R.id.tv_bg_six);
        rl_pop_seven = view.findViewById(R.id.rl_pop_seven);
        iv_pop_seven = view.findViewById(R.id.iv_pop_seven);
        tv_pop_seven = view.findViewById(R.id.tv_pop_seven);
        tv_bg_seven = view.findViewById(R.id.tv_bg_seven);
        mTvDay = view.findViewById(R.id.tv_day);
        mImageCheck = view.findViewById(R.id.tv_check);
        rvDays = view.findViewById(R.id.recyclerView_days);
        ll_sign = view.findViewById(R.id.ll_sign);
        vp = view.findViewById(R.id.vp);
        iv_activity = view.findViewById(R.id.iv_activity);
        mSwitch = view.findViewById(R.id.vi_switch);
        magic_indicator = view.findViewById(R.id.magic_indicator);
        // The day strip scrolls sideways, one day per item.
        mLayoutManager = new LinearLayoutManager(view.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDays.setLayoutManager(mLayoutManager);
        // Spacing for the day strip: 12dp at both outer ends and 2.5dp on each side of every item
        // in between. With a 7-day cycle, item 0 gets 12dp left and 2.5dp right, item 6 gets 2.5dp
        // left and 12dp right, and items 1 to 5 get 2.5dp on both sides, so the gap between two
        // neighbours is 5dp. With a one-day cycle the first branch wins, so the right end gets
        // only 2.5dp.
        rvDays.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int margin = UnitUtil.dip2px(2.5f);
                if (position == 0) {
                    outRect.set(UnitUtil.dip2px(12), 0, margin, 0);
                } else if (mMaxCount - 1 == position) {
                    outRect.set(margin, 0, UnitUtil.dip2px(12), 0);
                } else {
                    outRect.set(margin, 0, margin, 0);
                }
            }
        });

        // Vertical layout for the task rows.
        rv.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public void bind(Floor<IntegralHeardEntity> item) {
        Log.e("devlog","bind");
        heardEntity = item.getData();
        mItemEvent = heardEntity.itemEvent;
        SingDaysItem singDaysItem = heardEntity.singDaysItem;
        // 任务列表数据
        setTaskListData(heardEntity);
        // The activity grid is laid out whether or not the entity has any tasks.
        setActivityInfo(heardEntity);

       // Pushes the score to the hosting page only when this view's context is an
       // IntegralActivity. A missing score is sent there as 0.0, while the score text below is
       // then left as it was.
       if(mTvIntegral!=null&&mTvIntegral.getContext() instanceof IntegralActivity){
           if (heardEntity.maxScore != null) {
               ((IntegralActivity)mTvIntegral.getContext()).setPoint(heardEntity.maxScore);
           } else {
               ((IntegralActivity)mTvIntegral.getContext()).setPoint(0.0);
           }
       }

        if (heardEntity.maxScore != null) {
            // A score of 10000 or more is shown in units of ten thousand with two decimals and the
            // 万 suffix, so 20000 becomes 2.00万. Smaller scores are formatted by
            // LwToolUtil.colverPrices.
            if (heardEntity.maxScore >= 10000) {
                double integral = heardEntity.maxScore / 10000;
                String number = String.format("%.2f", integral);
                mTvIntegral.setText(number + "万");
            } else {
                mTvIntegral.setText(LwToolUtil.colverPrices(heardEntity.maxScore));
            }
        }
        // Coupon count follows a fixed label, so setTvMsg always receives a non-empty string here.
        setTvMsg(mTvCoupon, "优惠券：" + heardEntity.mCouponCount);

        // Sign-in strip. mMaxCount is set before the adapter and scroll calls so the decoration
        // sees the current cycle length on the next layout pass.
        if (singDaysItem != null) {
            mMaxCount = singDaysItem.taskCycle;
            // The adapter is created once and then given the new entity through setDataChange, so
            // the RecyclerView keeps its adapter across rebinds.
            if (signListAdapter == null) {
                signListAdapter = new SignListAdapter(itemView.getContext(), heardEntity);
                rvDays.setAdapter(signListAdapter);
                // Scrolls so that the day two before the streak count is the first in view. A
                // streak of 5 scrolls to position 3, while a streak of 1 or 2 leaves the strip
                // where it is.
                if (singDaysItem.continuousDays - 2 > 0) {
                    rvDays.scrollToPosition(singDaysItem.continuousDays - 2);
                }
            } else {
                signListAdapter.setDataChange(heardEntity);
                if (singDaysItem.continuousDays - 2 > 0) {
                    rvDays.scrollToPosition(singDaysItem.continuousDays - 2);
                }
                // After the adapter has taken the new entity, a full refresh redraws every day
                // with it.
                signListAdapter.notifyDataSetChanged();
            }
        }

        if (singDaysItem != null) {
            // Plain streak text is written first. The span built just after replaces it with white
            // 13-size text around a yellow 18-size day count, and that span is what stays on
            // screen.
            setTvMsg(mTvDay, "已连续签到" + singDaysItem.continuousDays + "天");
            LwSpanUtils.with(mTvDay).append("已连续签到")
                    .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white))
                    .setFontSize(13, true)
                    .append(" " + singDaysItem.continuousDays + " ").setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ffcf1c)).setFontSize(18, true)
                    .append("天").setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white)).setFontSize(13, true)
                    .create();
            ll_sign.setVisibility(View.VISIBLE);
            mImageCheck.setVisibility(View.VISIBLE);
            // The button shows the sign image until today is signed and the signed image
            // afterwards. It stays visible and clickable in both states, and every tap is
            // forwarded whatever the state.
            if (!heardEntity.currentDaySign) {
                mImageCheck.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_btn_sign));
            } else {
                mImageCheck.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_btn_has_sign));
            }
        } else {
            // Without sign-in data, both the strip and its button are hidden.
            ll_sign.setVisibility(View.GONE);
            mImageCheck.setVisibility(View.GONE);
        }

        //积分明细
        mLlIntegral.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the points detail page, whose address is the H5 base URL with point_detail
                // appended.
                LwJumpUtil.startWebView(itemView.getContext(), NetworkConfig.getH5Url() + "point_detail");
            }
        });
        //优惠券列表
        mLlCoupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                IgToolsUtil.openBoxCardCoupon(itemView.getContext(), "2");
            }
        });
        //积分商城
        ll_mall.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // The page source is recorded before the mall opens.
                IntegralPageFromData.setTypeCenter();
                IntegralUtils.startIntegralMall(itemView.getContext());
            }
        });
        //签到
        mImageCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Check-in is forwarded with the current entity. When the entity supplied no
                // receiver, the tap does nothing.
                if (mItemEvent != null) {
                    mItemEvent.onCheckInClick(heardEntity);

                }
            }
        });
        //switch开关
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralHeardEntity.OnHeardItemEvent itemEvent = mItemEvent;
            }
        });
    }

    /**
     * Shows the activity header image and a two-column grid when activity_list has at least one
     * entry, and hides both otherwise. A null list counts as empty. A new layout manager and
     * adapter are created on every call.
     */
    private void setActivityInfo(IntegralHeardEntity heardEntity) {
        if (heardEntity.activity_list != null && heardEntity.activity_list.size() > 0) {
            rv_activity.setVisibility(View.VISIBLE);
            iv_activity.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            rv_activity.setLayoutManager(layoutManager);
            ActivityListAdapter adapter = new ActivityListAdapter(itemView.getContext(), heardEntity.activity_list);
            rv_activity.setAdapter(adapter);
        } else {
            iv_activity.setVisibility(View.GONE);
            rv_activity.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole task section from entity.dataList. A null or empty dataList only hides
     * the section: the cached lists, tabs, bubbles and adapter stay as the previous bind left
     * them.
     */
    private void setTaskListData(IntegralHeardEntity entity) {
        if (entity.dataList != null && entity.dataList.size() > 0) {
            Log.e("devlog","entity.dataList="+entity.dataList.size());
            ll_task_list.setVisibility(View.VISIBLE);
            // Clearing first means each bind starts from this entity's tasks alone, so nothing
            // from an earlier bind is counted twice.
            dailyList.clear();
            beginnerList.clear();
            cardList.clear();
            rewardList.clear();
            tabTitles.clear();
            if (entity.dataList != null && entity.dataList.size() > 0) {
                for (int i = 0; i < entity.dataList.size(); i++) {
                    // TextUtils.equals handles a null task_class, which matches none of the three
                    // classes.
                    if (TextUtils.equals("1", entity.dataList.get(i).task_class)) {
                        dailyList.add(entity.dataList.get(i));
                    } else if (TextUtils.equals("2", entity.dataList.get(i).task_class)) {
                        beginnerList.add(entity.dataList.get(i));
                    } else if (TextUtils.equals("3", entity.dataList.get(i).task_class)) {
                        cardList.add(entity.dataList.get(i));
                    }
                    // Rewards are gathered from every task, including tasks whose class has no
                    // tab.
                    if(entity.dataList.get(i).rewards!=null&&entity.dataList.get(i).rewards.size()>0){
                        rewardList.addAll(entity.dataList.get(i).rewards);
                    }

                }
            }

            // Tabs follow a fixed order and skip any class with no tasks. With only ordinary and
            // exclusive tasks, ordinary is tab 0 and exclusive is tab 1, so a saved tabPosition
            // refers to a different class than it would with all three present.
            if (beginnerList.size() > 0) {
                tabTitles.add("新手任务");

            }
            if (dailyList.size() > 0) {
                tabTitles.add("普通任务");

            }
            iv_wan_card.setVisibility(View.GONE);
            if (cardList.size() > 0) {
                if (tabTitles.size() < 3) {
                    tabTitles.add("专属任务");
                    // The exclusive-task image is only ever made visible here. It is hidden just
                    // above on every bind first.
                    iv_wan_card.setVisibility(View.VISIBLE);
                }
            }

            // Tabs must be built before the list is filled, because changeListData reads
            // tabTitles.
            initTabView();

            // Fills mList for the tab saved on the entity.
            changeTaskList();

            // Bubbles are laid out again only while isSingeGetReward is false. The task click
            // handler below resets it to false before it acts.
            if (!heardEntity.isSingeGetReward) {
                setRewardView();
            }

            // Restores the pager to the saved tab once the new pager adapter is in place.
            vp.setCurrentItem(heardEntity.tabPosition);


            if (mList.size() > 0) {
                // The show-more row appears only with more than three tasks: four tasks show it
                // and three hide it.
                if(mList.size()>3){
                    ll_more.setVisibility(View.VISIBLE);
                }else {
                    ll_more.setVisibility(View.GONE);
                }
                rv.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    (adapter = new TaskListAdapter(itemView.getContext(), mList, new TaskListAdapter.OnBtnClickListener() {
                        @Override
                        public void onclick(IntegralItemEntity itemModel, TaskListAdapter.ViewHolder viewHolder) {
                             // Makes the next bind lay the reward bubbles out again.
                             heardEntity.isSingeGetReward=false;
                            // Status 2 ignores the tap. Status 1 claims the task's reward through
                            // the receiver. Any other status starts the task.
                            if (itemModel.status != 2) {
                                if (itemModel.status == 1) {
                                    mItemEvent.onGetRewardClick(itemView.getContext(), itemModel);
                                } else {
                                    // An exclusive-class task opens the card view while the
                                    // member's buy_grade_status is not "1". Once it is "1", the
                                    // task falls through to the type checks below like any other.
                                    if (TextUtils.equals("3", itemModel.task_class) && !TextUtils.equals(MemberInfoUtil.getMemberInfoByTag("buy_grade_status"), "1")) {
                                        LwJumpUtil.openNineCardView(itemView.getContext());
                                    }else  if(itemModel.task_type==24){
                                       // task_type 24 runs as a rewarded video. The listener shows
                                       // the ad as soon as it has loaded, and loading starts only
                                       // after the listener has been attached. onLoad casts the
                                       // row's context to Activity, so this list has to live in an
                                       // Activity context.
                                       rewardVideo.setMainActivity(itemView.getContext()).setIsPreLoad(false).setListener(new CJRewardListener() {
                                            @Override
                                            public void onLoad() {
                                                rewardVideo.showAd((Activity) itemView.getContext());
                                            }

                                            @Override
                                            public void onVideoStart() {

                                            }

                                            @Override
                                            public void onVideoEnd() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public void onReward(String adId) {
                                                Log.e("devlog","onReward");
                                                // When the reward is granted, the task is marked
                                                // claimable locally, its button text changes at
                                                // once, and the receiver is asked to refresh that
                                                // task by id.
                                                itemModel.status=1;
                                                viewHolder.mTvSend.setText("待领取");
                                                mItemEvent.onRefreshTaskLoadListener(itemModel.id);

                                            }

                                            @Override
                                            public void onError(String code, String msg) {

                                            }

                                            @Override
                                            public void onClose() {

                                            }

                                            @Override
                                            public void onClick() {

                                            }

                                        });
                                       rewardVideo.loadAd(AdCommon.third_ad_motivate);
                                    }else {
                                        // Every other task is started through IntegralUtils with
                                        // its type, id, jump mode, jump URL and view time. When
                                        // that reports success, the receiver refreshes the task by
                                        // id.
                                        IntegralUtils.startAllView(itemView.getContext(), String.valueOf(itemModel.task_type), itemModel.id,
                                                itemModel.jump_mode, itemModel.jump_url, itemModel.view_time, new IntegralUtils.finishInviteCallBackListener() {
                                                    @Override
                                                    public void onSuccess() {
                                                        mItemEvent.onRefreshTaskLoadListener(itemModel.id);
                                                    }
                                                });
                                    }

                                }
                            }
                        }
                    })).setShowAll(heardEntity.isShowAll);
                    // The adapter is attached once. On later binds only the branch below runs.
                    rv.setAdapter(adapter);

                } else {
                    // On later binds the existing adapter gets the saved show-all flag and a full
                    // refresh over the refilled mList.
                    adapter.setShowAll(heardEntity.isShowAll);
                    adapter.notifyDataSetChanged();
                }

                // The label and arrow mirror the saved flag so they match the list after a rebind.
                if (heardEntity.isShowAll) {
                    //列表是打开的 显示 收起
                    tv_show_more.setText("收起");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_top));
                } else {
                    tv_show_more.setText("展示更多");
                    iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_bottom));
                }
                // Flips the list between collapsed and full. The adapter and label change first,
                // and the entity's flag flips last, so the branch is chosen from the state before
                // the tap and the new state survives the next bind.
                tv_show_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (heardEntity.isShowAll) {
                            adapter.setShowAll(false);
                            tv_show_more.setText("展示更多");
                            iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_bottom));

                        } else {
                            adapter.setShowAll(true);
                            tv_show_more.setText("收起");
                            iv_show.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_show_more_top));
                        }
                        heardEntity.isShowAll = !heardEntity.isShowAll;
                    }
                });
            } else {
                // When other tabs have tasks but the selected one has none, only the list is
                // hidden and the tabs stay.
                rv.setVisibility(View.GONE);
            }
        } else {
            ll_task_list.setVisibility(View.GONE);
        }

    }


    /**
     * Writes msg to the view, or an empty text when msg is null or empty.
     */
    public void setTvMsg(TextView textView, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
    }

    /**
     * Lays the bubbles out from scratch for the current rewardList. Counts one to six each have
     * their own set of slots. Seven or more fill all seven slots with the first seven rewards, and
     * the rest wait for refills. Each visible slot gets its reward's icon, text and background,
     * plus a click listener carrying its position number and fly-away offsets.
     */
    private void setRewardView() {

        // The tap counter restarts so that refills index from the start of the new list.
        singleGetReward = 0;

        // With no rewards every slot is hidden and only the centre picture floats, repeating
        // without end, with the values 3000 and 10.
        if (rewardList.size() == 0) {
            rl_pop_one.setVisibility(View.INVISIBLE);
            rl_pop_two.setVisibility(View.INVISIBLE);
            rl_pop_three.setVisibility(View.INVISIBLE);
            rl_pop_four.setVisibility(View.INVISIBLE);
            rl_pop_five.setVisibility(View.INVISIBLE);
            rl_pop_six.setVisibility(View.INVISIBLE);
            rl_pop_seven.setVisibility(View.INVISIBLE);
            if (centerPicAnimator != null) {
                centerPicAnimator.cancel();
            }
            centerPicAnimator = IgToolsUtil.bubbleFloat(iv_center_pic, 3000, 10, ObjectAnimator.INFINITE);
            centerPicAnimator.start();
        } else if (rewardList.size() == 1) {
            // A single reward uses slot one as position 1, with offsets 0 and 100. Refills happen
            // only above seven rewards, so this position never sends a refill to slot four. This
            // float animator is started but not stored.
            rl_pop_one.setVisibility(View.VISIBLE);
            IgToolsUtil.bubbleFloat(rl_pop_one, 3000, 10, ObjectAnimator.INFINITE).start();
            rl_pop_two.setVisibility(View.INVISIBLE);
            rl_pop_three.setVisibility(View.INVISIBLE);
            rl_pop_four.setVisibility(View.INVISIBLE);
            rl_pop_five.setVisibility(View.INVISIBLE);
            rl_pop_six.setVisibility(View.INVISIBLE);
            rl_pop_seven.setVisibility(View.INVISIBLE);

            rewardEntityOne = rewardList.get(0);

            setRewardViewListener(rl_pop_one, rewardEntityOne, 1, 0, 100);
            if (rewardEntityOne.reward_type == 1) {
                //积分
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_one.setText(rewardEntityOne.reward_desc);
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_one.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

        } else if (rewardList.size() == 2) {
            // Two rewards use slot four as position 1, with offsets -150 and 120, and slot five as
            // position 2, with offsets 150 and 120.
            rl_pop_one.setVisibility(View.INVISIBLE);
            rl_pop_two.setVisibility(View.INVISIBLE);
            rl_pop_three.setVisibility(View.INVISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);

            // Each visible slot gets its own first argument for IgToolsUtil.startAnimator. In the
            // larger layouts these run from 0 to 2500, so no two slots share a value.
            IgToolsUtil.startAnimator(1000, rl_pop_five);

            IgToolsUtil.startAnimator(0, rl_pop_four);

            rl_pop_six.setVisibility(View.INVISIBLE);
            rl_pop_seven.setVisibility(View.INVISIBLE);

            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);

            if (rewardList.get(0).reward_type == 1) {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

        } else if (rewardList.size() == 3) {

            // Three rewards add slot three as position 3, with offsets 100 and 100.
            rl_pop_one.setVisibility(View.INVISIBLE);
            rl_pop_two.setVisibility(View.INVISIBLE);
            rl_pop_three.setVisibility(View.VISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);

            IgToolsUtil.startAnimator(1000, rl_pop_three);
            IgToolsUtil.startAnimator(0, rl_pop_four);
            IgToolsUtil.startAnimator(1500, rl_pop_five);

            rl_pop_six.setVisibility(View.INVISIBLE);

            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);
            rewardEntityThree = rewardList.get(2);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);
            setRewardViewListener(rl_pop_three, rewardEntityThree, 3, 100, 100);

            rl_pop_seven.setVisibility(View.INVISIBLE);
            if (rewardEntityOne.reward_type == 1) {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityThree.reward_type == 1) {
                tv_pop_three.setText(rewardEntityThree.reward_desc);
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_three.setText(IgToolsUtil.getCouponCount(rewardEntityThree.reward_desc));
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
        } else if (rewardList.size() == 4) {
            // Four rewards add slot two as position 4, with offsets -100 and 100.
            rl_pop_one.setVisibility(View.INVISIBLE);
            rl_pop_two.setVisibility(View.VISIBLE);
            rl_pop_three.setVisibility(View.VISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);

            IgToolsUtil.startAnimator(1000, rl_pop_three);
            IgToolsUtil.startAnimator(0, rl_pop_four);
            IgToolsUtil.startAnimator(1500, rl_pop_five);
            IgToolsUtil.startAnimator(500, rl_pop_two);

            rl_pop_six.setVisibility(View.INVISIBLE);
            rl_pop_seven.setVisibility(View.INVISIBLE);

            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);
            rewardEntityThree = rewardList.get(2);
            rewardEntityFour = rewardList.get(3);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);
            setRewardViewListener(rl_pop_three, rewardEntityThree, 3, 100, 100);
            setRewardViewListener(rl_pop_two, rewardEntityFour, 4, -100, 100);

            if (rewardEntityOne.reward_type == 1) {
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityThree.reward_type == 1) {
                tv_pop_three.setText(rewardEntityThree.reward_desc);
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_three.setText(IgToolsUtil.getCouponCount(rewardEntityThree.reward_desc));
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityFour.reward_type == 1) {
                tv_pop_two.setText(rewardEntityFour.reward_desc);
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_two.setText(IgToolsUtil.getCouponCount(rewardEntityFour.reward_desc));
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
        } else if (rewardList.size() == 5) {
            // Five rewards add slot one as position 5, with offsets 0 and 100.
            rl_pop_one.setVisibility(View.VISIBLE);
            rl_pop_two.setVisibility(View.VISIBLE);
            rl_pop_three.setVisibility(View.VISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);

            IgToolsUtil.startAnimator(1000, rl_pop_three);
            IgToolsUtil.startAnimator(0, rl_pop_one);
            IgToolsUtil.startAnimator(500, rl_pop_four);
            IgToolsUtil.startAnimator(1500, rl_pop_five);
            IgToolsUtil.startAnimator(2000, rl_pop_two);

            rl_pop_six.setVisibility(View.INVISIBLE);
            rl_pop_seven.setVisibility(View.INVISIBLE);

            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);
            rewardEntityThree = rewardList.get(2);
            rewardEntityFour = rewardList.get(3);
            rewardEntityFive = rewardList.get(4);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);
            setRewardViewListener(rl_pop_three, rewardEntityThree, 3, 100, 100);
            setRewardViewListener(rl_pop_two, rewardEntityFour, 4, -100, 100);
            setRewardViewListener(rl_pop_one, rewardEntityFive, 5, 0, 100);

            if (rewardEntityOne.reward_type == 1) {
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityThree.reward_type == 1) {
                tv_pop_three.setText(rewardEntityThree.reward_desc);
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_three.setText(IgToolsUtil.getCouponCount(rewardEntityThree.reward_desc));
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityFour.reward_type == 1) {
                tv_pop_two.setText(rewardEntityFour.reward_desc);
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_two.setText(IgToolsUtil.getCouponCount(rewardEntityFour.reward_desc));
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityFive.reward_type == 1) {
                tv_pop_one.setText(rewardEntityFive.reward_desc);
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_one.setText(IgToolsUtil.getCouponCount(rewardEntityFive.reward_desc));
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
        } else if (rewardList.size() == 6) {
            // Six rewards add slot six as position 6, with offsets -170 and 0.
            rl_pop_one.setVisibility(View.VISIBLE);
            rl_pop_two.setVisibility(View.VISIBLE);
            rl_pop_three.setVisibility(View.VISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);
            rl_pop_six.setVisibility(View.VISIBLE);
            IgToolsUtil.startAnimator(1000, rl_pop_three);
            IgToolsUtil.startAnimator(0, rl_pop_one);
            IgToolsUtil.startAnimator(500, rl_pop_four);
            IgToolsUtil.startAnimator(1500, rl_pop_five);
            IgToolsUtil.startAnimator(2000, rl_pop_two);
            IgToolsUtil.startAnimator(2500, rl_pop_six);
            rl_pop_seven.setVisibility(View.INVISIBLE);
            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);
            rewardEntityThree = rewardList.get(2);
            rewardEntityFour = rewardList.get(3);
            rewardEntityFive = rewardList.get(4);
            rewardEntitySix = rewardList.get(5);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);
            setRewardViewListener(rl_pop_three, rewardEntityThree, 3, 100, 100);
            setRewardViewListener(rl_pop_two, rewardEntityFour, 4, -100, 100);
            setRewardViewListener(rl_pop_one, rewardEntityFive, 5, 0, 100);
            setRewardViewListener(rl_pop_six, rewardEntitySix, 6, -170, 0);

            if (rewardEntityOne.reward_type == 1) {
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityThree.reward_type == 1) {
                tv_pop_three.setText(rewardEntityThree.reward_desc);
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_three.setText(IgToolsUtil.getCouponCount(rewardEntityThree.reward_desc));
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityFour.reward_type == 1) {
                tv_pop_two.setText(rewardEntityFour.reward_desc);
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_two.setText(IgToolsUtil.getCouponCount(rewardEntityFour.reward_desc));
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityFive.reward_type == 1) {
                tv_pop_one.setText(rewardEntityFive.reward_desc);
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_one.setText(IgToolsUtil.getCouponCount(rewardEntityFive.reward_desc));
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntitySix.reward_type == 1) {
                tv_pop_six.setText(rewardEntitySix.reward_desc);
                iv_pop_six.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_six.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_six.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                tv_pop_six.setText(IgToolsUtil.getCouponCount(rewardEntitySix.reward_desc));
                iv_pop_six.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_six.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_six.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
        } else {
            // Seven or more rewards: all slots show the first seven, with slot seven as position 7
            // and offsets 170 and 0. Rewards from index 7 onward are dealt out only by refills
            // after taps.
            rl_pop_one.setVisibility(View.VISIBLE);
            rl_pop_two.setVisibility(View.VISIBLE);
            rl_pop_three.setVisibility(View.VISIBLE);
            rl_pop_four.setVisibility(View.VISIBLE);
            rl_pop_five.setVisibility(View.VISIBLE);
            rl_pop_six.setVisibility(View.VISIBLE);
            rl_pop_seven.setVisibility(View.VISIBLE);

            IgToolsUtil.startAnimator(1000, rl_pop_three);
            IgToolsUtil.startAnimator(0, rl_pop_one);
            IgToolsUtil.startAnimator(500, rl_pop_four);
            IgToolsUtil.startAnimator(1500, rl_pop_five);
            IgToolsUtil.startAnimator(2000, rl_pop_two);
            IgToolsUtil.startAnimator(2500, rl_pop_six);
            IgToolsUtil.startAnimator(1800, rl_pop_seven);

            rewardEntityOne = rewardList.get(0);
            rewardEntityTwo = rewardList.get(1);
            rewardEntityThree = rewardList.get(2);
            rewardEntityFour = rewardList.get(3);
            rewardEntityFive = rewardList.get(4);
            rewardEntitySix = rewardList.get(5);
            rewardEntityServe = rewardList.get(6);

            setRewardViewListener(rl_pop_four, rewardEntityOne, 1, -150, 120);
            setRewardViewListener(rl_pop_five, rewardEntityTwo, 2, 150, 120);
            setRewardViewListener(rl_pop_three, rewardEntityThree, 3, 100, 100);
            setRewardViewListener(rl_pop_two, rewardEntityFour, 4, -100, 100);
            setRewardViewListener(rl_pop_one, rewardEntityFive, 5, 0, 100);
            setRewardViewListener(rl_pop_six, rewardEntitySix, 6, -170, 0);
            setRewardViewListener(rl_pop_seven, rewardEntityServe, 7, 170, 0);

            if (rewardEntityOne.reward_type == 1) {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_four.setText(rewardEntityOne.reward_desc);
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_four.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_four.setText(IgToolsUtil.getCouponCount(rewardEntityOne.reward_desc));
                tv_pop_four.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_four.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityTwo.reward_type == 1) {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_five.setText(rewardEntityTwo.reward_desc);
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_five.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_five.setText(IgToolsUtil.getCouponCount(rewardEntityTwo.reward_desc));
                tv_pop_five.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_five.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityThree.reward_type == 1) {
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_three.setText(rewardEntityThree.reward_desc);
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_three.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_three.setText(IgToolsUtil.getCouponCount(rewardEntityThree.reward_desc));
                tv_pop_three.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_three.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
            if (rewardEntityFour.reward_type == 1) {
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_two.setText(rewardEntityFour.reward_desc);
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_two.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_two.setText(IgToolsUtil.getCouponCount(rewardEntityFour.reward_desc));
                tv_pop_two.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_two.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityFive.reward_type == 1) {
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_one.setText(rewardEntityFive.reward_desc);
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_one.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_one.setText(IgToolsUtil.getCouponCount(rewardEntityFive.reward_desc));
                tv_pop_one.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_one.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntitySix.reward_type == 1) {
                iv_pop_six.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_six.setText(rewardEntitySix.reward_desc);
                tv_pop_six.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_six.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_six.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_six.setText(IgToolsUtil.getCouponCount(rewardEntitySix.reward_desc));
                tv_pop_six.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_six.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }

            if (rewardEntityServe.reward_type == 1) {
                iv_pop_seven.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
                tv_pop_seven.setText(rewardEntityServe.reward_desc);
                tv_pop_seven.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
                tv_bg_seven.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
            } else {
                iv_pop_seven.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
                tv_pop_seven.setText(IgToolsUtil.getCouponCount(rewardEntityServe.reward_desc));
                tv_pop_seven.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
                tv_bg_seven.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
            }
        }
    }

    /**
     * Styles one bubble. Type 1 shows the integral icon, reward_desc as its text and the integral
     * background. Every other type shows the coupon icon, the text from IgToolsUtil.getCouponCount
     * and the coupon background.
     */
    private void showReward(ImageView iv, TextView tv, TextView bg, IntegralRewardEntity rewardEntity) {
        if (rewardEntity.reward_type == 1) {
            iv.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_integral_pop));
            tv.setText(rewardEntity.reward_desc);
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_fff5d8));
            bg.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_intergal_bg));
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_coupon_pop));
            tv.setText(IgToolsUtil.getCouponCount(rewardEntity.reward_desc));
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.ig_ff4c4c));
            bg.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ig_pop_coupon_bg));
        }
    }

    /**
     * Wires a tap on one bubble: count it, claim the reward through the receiver, then play the
     * fly-away animation with the slot's x and y. position links the slot to its reward field and
     * its icon and texts for a refill, and x and y are passed on so the refilled bubble flies away
     * the same way.
     */
    private void setRewardViewListener(RelativeLayout rlView, IntegralRewardEntity rewardEntity, int position, float x, float y) {
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter goes up at tap time, before the animation ends, so the refill below
                // uses a count that already includes this tap.
                singleGetReward++;

                // Claims by type and id. The animation starts straight after this call, without
                // waiting for any result.
                mItemEvent.onGetRewardClick(itemView.getContext(), rewardEntity.reward_type, rewardEntity.id);

                AnimationSet rotateAnim = IgToolsUtil.getRewardAnimator(rlView, 0, x, 0, y);
                rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // rewardList is read when the animation ends, so a rebind during the
                        // animation changes which list decides. With seven or fewer rewards every
                        // reward already had a slot, so a claimed bubble just hides.
                        if (rewardList.size() <= 7) {
                            //不超过7个奖励 不刷新
                            Log.e("devlog", "onAnimationEnd INVISIBLE");
                            rlView.setVisibility(View.INVISIBLE);
                        } else {
                            // Refills while at least seven rewards are unclaimed. With 10 rewards,
                            // the first tap makes the count 1 and leaves 9, so the slot gets index
                            // 7. The second tap gets index 8. The third, leaving 7, gets index 9.
                            // The fourth leaves 6 and hides its slot. count + 6 is the next
                            // unshown index because seven were shown at first and one more is
                            // dealt per tap.
                            if (rewardList.size() - singleGetReward >= 7) {

                                IntegralRewardEntity next = rewardList.get(singleGetReward + 6);
                                if (position == 1) {
                                    rewardEntityOne = next;
                                    showReward(iv_pop_four, tv_pop_four, tv_bg_four, next);
                                } else if (position == 2) {
                                    rewardEntityTwo = next;
                                    showReward(iv_pop_five, tv_pop_five, tv_bg_five, next);
                                } else if (position == 3) {
                                    rewardEntityThree = next;
                                    showReward(iv_pop_three, tv_pop_three, tv_bg_three, next);
                                } else if (position == 4) {
                                    rewardEntityFour = next;
                                    showReward(iv_pop_two, tv_pop_two, tv_bg_two, next);
                                } else if (position == 5) {
                                    rewardEntityFive = next;
                                    showReward(iv_pop_one, tv_pop_one, tv_bg_one, next);
                                } else if (position == 6) {
                                    rewardEntitySix = next;
                                    showReward(iv_pop_six, tv_pop_six, tv_bg_six, next);
                                } else if (position == 7) {
                                    rewardEntityServe = next;
                                    showReward(iv_pop_seven, tv_pop_seven, tv_bg_seven, next);
                                }
                                // Replaces this listener with one bound to the new reward, so the
                                // next tap on this slot claims the reward now shown, not the old
                                // one.
                                setRewardViewListener(rlView, next, position, x, y);
                                rlView.setVisibility(View.VISIBLE);
                            } else {
                                //剩余奖励不足 隐藏
                                rlView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlView.startAnimation(rotateAnim);
            }
        });
    }

    /**
     * Empties mList and refills it for the saved tabPosition. Any value other than 0, 1 or 2
     * leaves the list empty.
     */
    private void changeTaskList() {
        mList.clear();
        if (heardEntity.tabPosition == 0) {
            changeListData(0);
        } else if (heardEntity.tabPosition == 1) {
            changeListData(1);
        } else if (heardEntity.tabPosition == 2) {
            changeListData(2);
        }
    }

    private void changeListData(int index) {
        // A tab index past the built titles leaves mList empty, as with tabPosition 2 when only
        // two tabs exist.
        if (index >= tabTitles.size()) {
            return;
        }
        // Tabs are matched by title text, so these strings must stay identical to the ones added
        // in setTaskListData. Any other title, which can only be the exclusive one, takes
        // cardList.
        if (tabTitles.get(index).equals("新手任务")) {
            mList.addAll(beginnerList);
        } else if (tabTitles.get(index).equals("普通任务")) {
            mList.addAll(dailyList);
        } else {
            mList.addAll(cardList);
        }
    }

    /**
     * Creates a new pager adapter and indicator navigator over tabTitles on every call and links
     * the indicator to the pager. The task list is changed here only by title taps.
     */
    private void initTabView() {

        vpAdapter = new ExamplePagerAdapter(itemView.getContext(), tabTitles);
        vp.setAdapter(vpAdapter);
        commonNavigator = new CommonNavigator(itemView.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is read from tabTitles itself, so the navigator always matches the
                // titles built on the latest bind.
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title has 10dp side padding and 16dp text, grey when unselected and dark
                // when selected.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), 0);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimension(R.dimen.dp_16));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tab that is already selected does nothing.
                        if (heardEntity.tabPosition == index) return;
                        vp.setCurrentItem(index);
                        // Saved on the entity so that the next bind restores the same tab and
                        // list.
                        heardEntity.tabPosition = index;
                        // Until the first adapter exists there is nothing to refresh, so only the
                        // pager and the saved index change. Otherwise the list is refilled, the
                        // show-more row is recomputed with the same more-than-three rule, and the
                        // adapter is notified.
                        if (adapter != null) {
                            changeTaskList();
                            if (mList.size() > 3) {
                                ll_more.setVisibility(View.VISIBLE);
                            } else {
                                ll_more.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width yellow line, 32dp by 2dp, marks the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(itemView.getContext());//线条的样式可以自己设定，设置里面的颜色
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 32));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#FFE100"));
                return indicator;
            }
        });
        // Adjust mode spreads the titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // Links pager page changes to the indicator so the line follows the pager.
        ViewPagerHelper.bind(magic_indicator, vp);

    }
}
