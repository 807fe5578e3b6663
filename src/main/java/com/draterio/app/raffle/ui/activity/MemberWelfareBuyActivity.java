/*
 * Shows a refreshable welfare list under a member-level label and an optional top advertisement
 * image, and can also show the same one-shot browse countdown driven by BroseTaskIdData. onCreate
 * creates the presenter first, then binds views, then labels the level and requests data, then
 * wires listeners. The presenter calls back into returnWelfareList, returnAdvertisement and
 * onFailed, which update the adapter, the error/empty layout and the refresh indicators. The level
 * read in initData is kept in a field and reused by every later list request. The countdown ticks
 * once per second through a main-thread Handler, requests the reward at zero and is cancelled in
 * onDestroy.
 */
package com.draterio.app.raffle.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.MemberWelfareBuyAdapter;
import com.draterio.app.raffle.constract.MemberWelfareBuyPresenter;
import com.draterio.app.raffle.constract.view.MemberWelfareBuyView;
import com.draterio.app.raffle.entity.Detail;
import com.draterio.app.raffle.entity.MemberFareBuyAdvertisement;
import com.draterio.app.raffle.entity.MemberWelfareItem;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.global.BroseTaskIdData;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MemberWelfareBuyActivity extends AppCompatActivity implements MemberWelfareBuyView {

    private NeterrorLayout neterrorLayout;
    private MemberWelfareBuyPresenter mPresenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MaterialHeader materialHeader;
    private MemberWelfareBuyAdapter memberWelfareBuyAdapter;
    private TextView tvLevel;
    private ImageView ivAdvertisement;
    private RoundTextView rtvPlaceholder;
    /**
     * Raw vip_type_num_id value from member info; passed unchanged to every getWelfareList call,
     * including refresh and retry.
     */
    String level;
    private TextView brose_timer;
    private RelativeLayout rl_count_down;
    private MagicProgressBar magic_progress;
    private Handler handler = new Handler();
    private int timer = 0;
    private Runnable runnable;
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_welfare_buy);
        LwUMPushUtil.onAppStart(this);

        //沉浸式
        LwStatusBarUtil.setTranslateColor(this,ContextCompat.getColor(this,R.color.color_FFFFFF),0);

        // Order matters: initData calls mPresenter and uses views bound in initView, and
        // initListener needs refreshLayout and neterrorLayout to be bound.
        initPst();
        initView();
        initData();
        initListener();
        // Cleared after use, so the countdown appears for this launch only.
        if(BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }
    private void initPst(){

        if (mPresenter == null){

            mPresenter = new MemberWelfareBuyPresenter(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"福利GO");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"福利GO");
    }

    /**
     * 初始化控件
     */
    private void initView(){


        refreshLayout = findViewById(R.id.refresh_layout);
        materialHeader = findViewById(R.id.material_header);
        materialHeader.setColorSchemeColors(ContextCompat.getColor(this,R.color.fl_FFC832));
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        tvLevel = findViewById(R.id.tv_level);
        neterrorLayout = (NeterrorLayout) findViewById(R.id.error_layout);
        ivAdvertisement = findViewById(R.id.iv_advertisement);
        rtvPlaceholder = findViewById(R.id.rtv_placeholder);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);
    }


    /**
     * 初始化数据
     */
    private void initData(){
        level = MemberInfoUtil.getMemberInfoByTag("vip_type_num_id");
        String buy_grade_status = MemberInfoUtil.getMemberInfoByTag("buy_grade_status");
        String levelStr = "";
        // A buy_grade_status of 1 overrides the level mapping. A non-empty value must be numeric,
        // since Integer.valueOf parses it.
        if (!TextUtils.isEmpty(buy_grade_status) && Integer.valueOf(buy_grade_status) == 1) {
            levelStr = "玩+卡";
        } else {
            // A level outside 0 to 4, or missing, leaves levelStr empty, so the label shows only
            // its prefix.
            if ("0".equals(level)) {
                levelStr = "普通卡";
            } else if ("1".equals(level)) {
                levelStr = "Family";
            } else if ("2".equals(level)) {
                levelStr = "买乐卡";
            } else if ("3".equals(level)) {
                levelStr = "买乐卡星级";
            } else if ("4".equals(level)) {
                levelStr = "88折VIP";
            }
        }
        tvLevel.setText("当前会员等级: " + levelStr);
        // The adapter starts with no data; rows arrive only through returnWelfareList.
        memberWelfareBuyAdapter = new MemberWelfareBuyAdapter(null);
        recyclerView.setAdapter(memberWelfareBuyAdapter);
        // With no network, only the timeout error is shown and neither request is sent; the error
        // layout's retry sends both later.
        if (!NetUtil.checkNet(this)) {
            neterrorLayout.onTimeoutError();
        }else{
            mPresenter.getAdvertisement();
            mPresenter.getWelfareList(true, level);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // run() re-posts itself through this, so this removes the pending tick and stops it from
        // touching views or calling onCollarIntegral after destruction.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }
    private void initListener(){
        //返回
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more sends no request; only pull-to-refresh reloads, using the same true flag
            // as at startup.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getWelfareList(true, level);

            }
        });

        //重新加载
        neterrorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                //加载广告
                mPresenter.getAdvertisement();

                //加载列表
                mPresenter.getWelfareList(true,level);
            }
        });

    }

    /**
     * Presenter callback for the list. Both refresh indicators are stopped first, so the spinner
     * ends whatever the outcome.
     */
    @Override
    public void returnWelfareList(ArrayList<MemberWelfareItem> items, boolean is_reset) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Only a reset with null items counts as empty. A reset with any non-null list, even an
        // empty one, replaces the rows, and a non-reset call always appends.
        if (!is_reset || items != null){
            rtvPlaceholder.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            neterrorLayout.onConnected();
            if (is_reset) {
                memberWelfareBuyAdapter.setNewData(items);
            } else {
                memberWelfareBuyAdapter.addData(items);
            }

        }else {
            // The empty state tints the placeholder to match the grey empty layout; the data
            // branch above sets it back to white.
            rtvPlaceholder.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.c_F7F7F7));
            neterrorLayout.onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7);
        }
    }

    /**
     * Failure only stops the refresh indicators; the current rows and error layout are left as
     * they are.
     */
    @Override
    public void onFailed(CCResult result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void returnAdvertisement(ArrayList<MemberFareBuyAdvertisement> items) {
        // Only the first advertisement and its first detail are used; any missing level returns
        // early and leaves the image hidden.
        if (items == null || items.size() == 0) {
            return;
        }
        MemberFareBuyAdvertisement item = items.get(0);
        if (item == null || item.getDetail_list() == null || item.getDetail_list().size() == 0) {
            return;
        }
        // Made visible before the URL check, so an empty URL leaves a visible view with no new
        // image loaded.
        ivAdvertisement.setVisibility(View.VISIBLE);
        Detail detail = item.getDetail_list().get(0);
        if (!TextUtils.isEmpty(detail.getAdvertisement_detail_img_url())) {
            // While loading or on failure, Glide shows the F2F2F2 colour in the view; centre-crop
            // fills the view's bounds.
            Glide.with(this).load(detail.getAdvertisement_detail_img_url()).apply(RequestOptions.centerCropTransform()).error(R.color.color_F2F2F2).placeholder(R.color.color_F2F2F2).into(ivAdvertisement);
        }
    }

    /**
     * Same countdown as the free-buy screen. With down_timer 3, progress goes 0, 0.33, 0.67 on
     * ticks at about 0s, 1s and 2s, then at about 3s it switches to the claim text, fills the bar
     * and calls onCollarIntegral once.
     */
    private void setCountDownView(){
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        // Zero or a negative value hides the bar and posts no tick.
        if(timer>0){
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览"+timer+"秒获得奖励");

            runnable = new Runnable() {
                @Override
                public void run() {
                    if(timer>0){
                        // Runs only while timer > 0, so totalTimer is at least 1 and the division
                        // is defined.
                        float percent = (float) (totalTimer-timer)/totalTimer;
                        magic_progress.setPercent(percent);
                        timer--;
                        handler.postDelayed(this, 1000);
                    }else{
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1.0f);
                        LwJumpUtil.onCollarIntegral(MemberWelfareBuyActivity.this,BroseTaskIdData.task_id);
                    }
                }
            };

            handler.postDelayed(runnable, 0);

        }else{
            rl_count_down.setVisibility(View.GONE);
        }

        // Taps are ignored until the count reaches 0, then close the activity; the listener is set
        // even when the bar is hidden.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timer>0)return;
                MemberWelfareBuyActivity.this.finish();
            }
        });
    }
}
