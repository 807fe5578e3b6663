/*
 * Shows a four-tab pager whose tab bar is a MagicIndicator navigator bound to the ViewPager, and
 * the fourth tab is reachable by tapping only after login. onCreate builds the views, then the
 * navigator and pager adapter, then the back button. Last, and only when the shared
 * BroseTaskIdData.need_down_timer flag is set, it starts a one-shot browse countdown. The
 * countdown takes its length from BroseTaskIdData.down_timer and fills a progress bar once per
 * second through a main-thread Handler. At zero it calls LwJumpUtil.onCollarIntegral with
 * BroseTaskIdData.task_id, and onDestroy cancels any pending tick.
 */
package com.draterio.app.raffle.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.vp.FreePanicBuyVpAdapter;
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.global.BroseTaskIdData;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class FreePanicBuyActivity extends AppCompatActivity {

    private TextView brose_timer;
    private RelativeLayout rl_count_down;
    private MagicProgressBar magic_progress;

    //标题
    String[] tabTitles = {"进行中", "即将开始", "已结束","已参加"};
    ViewPager viewPager;
    MagicIndicator magicIndicator;
    /**
     * Created during field initialisation on the main thread, so countdown ticks run on the UI
     * thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Seconds still left in the countdown; it also decides whether a tap on the countdown bar is
     * ignored.
     */
    private int timer = 0;
    private Runnable runnable;
    /**
     * Starting length of the countdown, kept fixed so each tick can compute progress as the
     * elapsed fraction.
     */
    private int totalTimer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_panic_buy);
        LwUMPushUtil.onAppStart(this);
        //沉浸式
        LwStatusBarUtil.setTranslateColor(this,ContextCompat.getColor(this,R.color.color_FFFFFF),0);

        initView();
        initListener();

        // The flag is cleared after use, so the countdown runs for this launch only; later
        // launches skip it until the flag is set again elsewhere.
        if(BroseTaskIdData.need_down_timer){
            setCountDownView();
            BroseTaskIdData.need_down_timer = false;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"0元抽奖");
    }

    @Override
    public void onPause(){
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"0元抽奖");
    }


    /**
     * 初始化控件
     */
    private void initView(){
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp);
        rl_count_down = findViewById(R.id.rl_count_down);
        brose_timer = findViewById(R.id.brose_timer);
        magic_progress = findViewById(R.id.magic_progress);

        initTableNavigation();
    }

    /**
     * 导航数据
     */
    private void initTableNavigation(){

        CommonNavigator commonNavigator = new CommonNavigator(this);
        //导航适配器
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            //获取总数
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            //导航标题
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimpleTransitionPagerTitleView simplePagerTitleView = new SimpleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_16));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF444444"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //判断是否登录
                        if (index == 3){

                            if (!MemberInfoUtil.isLogin()){

                                LwJumpUtil.startLogin(FreePanicBuyActivity.this);
                                return;
                            }

                        }

                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }
            //下标
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 25dp width set below instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(UnitUtil.dip2px(5));
                indicator.setLineHeight(UnitUtil.dip2px(3));
                indicator.setLineWidth(UnitUtil.dip2px(25));
                indicator.setYOffset(UnitUtil.dip2px(5));
                indicator.setColors(Color.parseColor("#ffc832"));
                return indicator;
            }
        });

        // A limit of 4 is at least tabTitles.length minus one, so all four pages stay attached
        // once created and are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        magicIndicator.setNavigator(commonNavigator);
        //链接viewpager
        ViewPagerHelper.bind(magicIndicator, viewPager);

        //导航
        FreePanicBuyVpAdapter freePanicBuyVpAdapter = new FreePanicBuyVpAdapter(tabTitles,getSupportFragmentManager());
        viewPager.setAdapter(freePanicBuyVpAdapter);
    }

    /**
     * 初始化监听
     */
    private void initListener(){

        //返回
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // run() re-posts itself through this, so removing this same runnable also drops the
        // pending tick; otherwise ticks could update views and call onCollarIntegral after the
        // activity is destroyed.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Starts the browse countdown. With down_timer 5, runs at about 0s, 1s, 2s, 3s and 4s set
     * progress to 0, 0.2, 0.4, 0.6 and 0.8. The run at about 5s finds timer at 0, so it shows the
     * claim text, fills the bar and requests the reward once.
     */
    private void setCountDownView(){
        timer = BroseTaskIdData.down_timer;
        totalTimer = BroseTaskIdData.down_timer;
        // Zero or a negative value hides the bar and posts nothing, so totalTimer is never used as
        // a divisor in that case.
        if(timer>0){
            rl_count_down.setVisibility(View.VISIBLE);
            brose_timer.setText("浏览"+timer+"秒获得奖励");

            runnable = new Runnable() {
                @Override
                public void run() {
                    if(timer>0){
                        // This line is reached only while timer > 0, and timer never exceeds
                        // totalTimer, so the divisor is at least 1.
                        float percent = (float) (totalTimer-timer)/totalTimer;
                        magic_progress.setPercent(percent);
                        timer--;
                        handler.postDelayed(this, 1000);
                    }else{
                        brose_timer.setText("去领奖");
                        magic_progress.setPercent(1.0f);
                        LwJumpUtil.onCollarIntegral(FreePanicBuyActivity.this,BroseTaskIdData.task_id);
                    }
                }
            };

            // A zero delay runs the first tick on the next main-loop pass, so the bar starts at 0
            // right away.
            handler.postDelayed(runnable, 0);

        }else{
            rl_count_down.setVisibility(View.GONE);
        }

        // Set even when the bar is hidden. Taps do nothing while seconds remain; once the count
        // reaches 0, a tap closes the activity.
        rl_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timer>0)return;
                FreePanicBuyActivity.this.finish();
            }
        });
    }
}
