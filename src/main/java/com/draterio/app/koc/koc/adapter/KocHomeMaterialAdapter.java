/*
 * Renders one full-width block with an activity countdown and a ViewPager of KocMaterialFragment
 * pages, each holding up to three topics from mList, plus a row of indicator dots.
 * setKocActivityDetail stores the detail and resets the elapsedRealtime baseline that every
 * countdown subtracts. setKocTopicList swaps the topics, empties the cached fragments and triggers
 * a rebind. That rebind builds new pages from whatever detail is stored at that moment, so the
 * detail should be set first. Each page receives its three-topic slice as JSON, together with the
 * join flag, status, code, name, times and two account flags taken from the detail.
 */
package com.draterio.app.koc.koc.adapter;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.gson.Gson;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;
import com.draterio.app.koc.koc.entity.KocHomeTopicListEntity;
import com.draterio.app.koc.koc.entity.KocHomeTopicResult;
import com.draterio.app.koc.koc.fragment.KocHomeFragment;
import com.draterio.app.koc.koc.fragment.KocMaterialFragment;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class KocHomeMaterialAdapter extends DelegateAdapter.Adapter<KocHomeMaterialAdapter.MyViewHolder> {

    /**
     * May be null; attach and bind then return at once, and everything after those checks reads it
     * without further null checks.
     */
    private KocActivityDetailResult kocMaterialResult;
    // SystemClock.elapsedRealtime() when kocMaterialResult was set, the moment of its current_time
    private long resultTime = SystemClock.elapsedRealtime();
    /**
     * This list object is never replaced, only cleared and refilled, so the same instance handed
     * to MaterialListPageAdapter holds the current pages.
     */
    private ArrayList<KocMaterialFragment> fragments = new ArrayList<>();
    /**
     * Null until the first bind that has a non-empty topic list.
     */
    private MaterialListPageAdapter adapters;
    private KocHomeFragment fragment;
    /**
     * Null or empty means no pages and no dots are built on bind; the pager keeps whatever it had.
     */
    private List<KocHomeTopicListEntity> mList;

    /**
     * resultTime was initialised when this object was made, so a detail passed here counts as
     * received at construction.
     */
    public KocHomeMaterialAdapter(KocHomeFragment fragment, KocActivityDetailResult kocMaterialResult) {
        this.fragment = fragment;
        this.kocMaterialResult = kocMaterialResult;
    }

    /**
     * Does not notify; the new countdown appears on the next bind or attach.
     */
    public void setKocActivityDetail(KocActivityDetailResult kocMaterialResult) {
        this.kocMaterialResult = kocMaterialResult;
        this.resultTime = SystemClock.elapsedRealtime();
    }

    /**
     * Emptying fragments is what lets the next bind rebuild the pages, and notifyDataSetChanged
     * asks for that bind.
     */
    public void setKocTopicList(List<KocHomeTopicListEntity> mList) {
        this.mList = mList;
        fragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The block is a single item laid out across the full width.
        LayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        return singleLayoutHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (kocMaterialResult == null) {
            return;
        }

        // Status 1 counts down to valid_time, status 2 to expire_time, both measured from the
        // server's current_time plus the time passed since it came rather than the device clock;
        // any other status hides the timer.
        if (kocMaterialResult.status == 1){
            holder.tv_time.setText("距开始：");
            holder. ll_timer_down.setVisibility(View.VISIBLE);
            // Example: valid_time 10:00:00, current_time 09:59:00 and 5 s elapsed since resultTime
            // give 60000 - 0 - 5000 = 55000 ms left.
            holder.cv_countdown.start(DateUtil.stringMillis(kocMaterialResult.valid_time, DateUtil.DEFAULT_FORMAT) - DateUtil.stringMillis(kocMaterialResult.current_time, DateUtil.DEFAULT_FORMAT) - (SystemClock.elapsedRealtime() - resultTime));
        } else if (kocMaterialResult.status == 2){
            holder.tv_time.setText("本期活动倒计时：");
            holder.ll_timer_down.setVisibility(View.VISIBLE);
            holder.cv_countdown.start(DateUtil.stringMillis(kocMaterialResult.expire_time, DateUtil.DEFAULT_FORMAT) - DateUtil.stringMillis(kocMaterialResult.current_time, DateUtil.DEFAULT_FORMAT) - (SystemClock.elapsedRealtime() - resultTime));
        } else {
            holder.tv_time.setText("本期活动已结束");
            holder.ll_timer_down.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Bind repeats the countdown setup from attach, then builds pages and dots.
        if (kocMaterialResult == null) {
            return;
        }

        if (kocMaterialResult.status == 1){
            holder.tv_time.setText("距开始：");
            holder. ll_timer_down.setVisibility(View.VISIBLE);
            holder.cv_countdown.start(DateUtil.stringMillis(kocMaterialResult.valid_time, DateUtil.DEFAULT_FORMAT) - DateUtil.stringMillis(kocMaterialResult.current_time, DateUtil.DEFAULT_FORMAT) - (SystemClock.elapsedRealtime() - resultTime));
        } else if (kocMaterialResult.status == 2){
            holder.tv_time.setText("本期活动倒计时：");
            holder.ll_timer_down.setVisibility(View.VISIBLE);
            holder.cv_countdown.start(DateUtil.stringMillis(kocMaterialResult.expire_time, DateUtil.DEFAULT_FORMAT) - DateUtil.stringMillis(kocMaterialResult.current_time, DateUtil.DEFAULT_FORMAT) - (SystemClock.elapsedRealtime() - resultTime));
        } else {
            holder.tv_time.setText("本期活动已结束");
            holder.ll_timer_down.setVisibility(View.GONE);
        }

        if (mList != null && mList.size() > 0) {
            // three topics per page
            int pageCount = 0;
            // Example: 7 topics gives 7 / 3 = 2 with remainder 1, so 3 pages; 6 topics gives
            // exactly 2.
            if (mList.size() % 3 == 0) {
                pageCount = mList.size() / 3;
            } else {
                pageCount = mList.size() / 3 + 1;
            }

            // Fragments are built again after each setKocTopicList call, from the new list and the
            // activity result set before it.
            if (fragments.size() == 0) {
                for (int i = 0; i < pageCount; i++) {
                    KocMaterialFragment fragment = new KocMaterialFragment();
                    Bundle bundle = new Bundle();
                    // The slice is serialised at once, so each page keeps its own JSON copy and is
                    // not a live view of mList.
                    bundle.putString("data", new Gson().toJson(getMaterialList(i, pageCount)));
                    bundle.putBoolean("joinFlag", kocMaterialResult.join_flag);
                    bundle.putInt("user_status", kocMaterialResult.user_status);
                    bundle.putString("activityCode", kocMaterialResult.activity_code);
                    bundle.putString("activityName", kocMaterialResult.activity_name);
                    bundle.putString("startTime", kocMaterialResult.valid_time);
                    bundle.putString("endTime", kocMaterialResult.expire_time);
                    bundle.putInt("status", kocMaterialResult.status);
                    // No accounts sets both flags false. One account sets bingTiktok for channel 1
                    // and bingRed for any other channel. Two or more accounts set both flags true
                    // without looking at their channels.
                    if (kocMaterialResult.account_list == null || kocMaterialResult.account_list.size() == 0){
                        bundle.putBoolean("bingTiktok", false);
                        bundle.putBoolean("bingRed", false);
                    } else if (kocMaterialResult.account_list.size() == 1){
                        if (kocMaterialResult.account_list.get(0).channel == 1){
                            bundle.putBoolean("bingTiktok", true);
                            bundle.putBoolean("bingRed", false);
                        } else {
                            bundle.putBoolean("bingTiktok", false);
                            bundle.putBoolean("bingRed", true);
                        }
                    } else {
                        bundle.putBoolean("bingTiktok", true);
                        bundle.putBoolean("bingRed", true);
                    }

                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }


            // The pager adapter is created and attached only once; later binds tell it that the
            // pages may have been built again.
            if (adapters == null) {
                // Here fragment is the KocHomeFragment field, because the loop's local variable is
                // out of scope; its child FragmentManager hosts the pages.
                adapters = new MaterialListPageAdapter(fragment.getChildFragmentManager(), fragments);
                holder.vp.setAdapter(adapters);
                holder.vp.setCurrentItem(0);
            } else {
                adapters.notifyDataSetChanged();
            }

            // Dots are made again only when the page count changed, so rebinding does not duplicate
            // them.
            if (holder.vp_indicator.getChildCount() != pageCount) {
                holder.vp_indicator.removeAllViews();
                for (int i = 0; i < pageCount; i++) {
                    // Dots use the host fragment's activity as their context.
                    ImageView img = new ImageView(fragment.getActivity());
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setPadding(0, 0, 15, 0);
                    // The first dot starts selected, matching page 0 set on first attach.
                    if (i == 0) {
                        img.setImageResource(R.mipmap.icon_vp_selected);
                    } else {
                        img.setImageResource(R.mipmap.icon_vp_un_selected);
                    }
                    holder.vp_indicator.addView(img);
                }
            }
        }

        // Selecting a page moves the highlight to the dot at the same index.
        holder.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setInditorChange(holder.vp_indicator, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // When the timer hits zero, only the views change to the ended state.
        // kocMaterialResult.status is left untouched, so a later bind or attach restarts the timer
        // from the stored status.
        holder.cv_countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                holder.tv_time.setText("本期活动已结束");
                holder.ll_timer_down.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Expects every child to be an ImageView, as built in bind. An index at or beyond the child
     * count leaves every dot unselected.
     */
    private void setInditorChange(LinearLayout ll, int index) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (i == index) {
                ((ImageView) ll.getChildAt(i)).setImageResource(R.mipmap.icon_vp_selected);
            } else {
                ((ImageView) ll.getChildAt(i)).setImageResource(R.mipmap.icon_vp_un_selected);
            }
        }
    }

    /**
     * Each page takes indices from position*3 up to the next multiple of 3, and the last page
     * takes whatever remains. Example: with 7 topics, page 1 is subList(3, 6) and page 2 is
     * subList(6, 7).
     */
    private KocHomeTopicResult getMaterialList(int position, int pageCount) {
        KocHomeTopicResult result = new KocHomeTopicResult();
        if (position == pageCount - 1){
            result.data = mList.subList(position * 3, mList.size());
        } else {
            result.data = mList.subList(position * 3, (position + 1) * 3);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, the whole pager block.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout vp_indicator;
        private ViewPager vp;
        private CountdownView cv_countdown;
        private TextView tv_time;
        private LinearLayout ll_timer_down;

        public MyViewHolder(View view) {
            super(view);
            vp_indicator=(LinearLayout)view.findViewById(R.id.vp_indicator);
            vp=(ViewPager)view.findViewById(R.id.vp);
            cv_countdown = view.findViewById(R.id.cv_countdown);
            tv_time = view.findViewById(R.id.tv_time);
            ll_timer_down = view.findViewById(R.id.ll_timer_down);
        }
    }
}
