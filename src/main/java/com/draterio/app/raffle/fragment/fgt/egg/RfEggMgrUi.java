/*
 * Drives the golden-egg raffle page inside a given root view. The constructor looks up and styles
 * the views, sets up the scrolling barrage, wires the click handlers and the horizontal prize
 * list, and shows a loading dialog. bindView must be called next: it applies the page's IP
 * settings from a JSON string and registers three PreLoader listeners under the given key. Those
 * listeners fill the prize list and rule data, the chance count and the barrage as each group's
 * data arrives. Music state is shared through the MediaHelper singleton and announced with
 * RfMusicEvent, tab switches go out as RfSelTabEvent on EventBus, and onDestroy detaches the
 * barrage and closes the dialog.
 */
package com.draterio.app.raffle.fragment.fgt.egg;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.rv.LwBaseItemAdapter;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.apt.RfPrizesItem;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 金蛋管理分页
 */
public class RfEggMgrUi {

    private ImageView               mImIpClose;  //Ip 关闭
    private ImageView               mImLotteryBg;       //抽奖背景
    private ImageView               mLtyTitle;   //标题
    private FrameLayout             mFrBarrage;  //弹幕
    private TextView                mTvChance;   //抽奖机会
    private TextView                mChanceDetail;  //抽奖机会详情
    private TextView                mTvRule;     //规则
    private LottieAnimationView     mRdvChick;  //小鸡
    private ImageView               mImHorn;     //喇叭
    private ImageView               mImBarrage;  //弹幕
    private ImageView               mImNotes;    //我的奖品
    private ImageView               mImOne;      //VIP抽奖
    private ImageView               mImTwo;      //0元抽奖
    private ImageView               mImThree;    //积分充值
    private LinearLayout            mLlRight;    //右边
    private RecyclerView            mRvPrizeView; //中奖信息

    private LwBaseItemAdapter       mPrizeApt;      //中奖
    private RfBarrageApt            mBarrageAdapter;  //弹幕适配器
    private BarrageView             mBarrage;  //弹幕
    /**
     * Changed only by onClickBarrage, where it decides which icon and visibility the next click
     * switches to.
     */
    private boolean                 mShowBarrage = true;  //true 是打开，false 是关闭
    private FragmentActivity        mFgtAvy;
    private View                    mRootView;
    /**
     * PreLoader key passed to bindView; all three data listeners register under it.
     */
    private int                     mKey;
    private RaffleIpInfo            mIpInfo;

    private LoadingProgressDialog   mLoading; //加载中
    private LinearLayoutManager     mLayoutManager; //布局管理者
    /**
     * Latest prize result from the preloader. It stays null until that data arrives and is passed
     * as it is to the rule dialog.
     */
    private RfPrizeResult           mPrizeResult;
    /**
     * Backs mPrizeApt. The item decoration also reads its size to find the last position, so it
     * must hold the adapter's items.
     */
    private List<LwCommonItem>      mPrizeItems;


    /**
     * Order matters here: initView must run first because every later step uses the views it looks
     * up. The loading dialog it shows stays up until prize data arrives in bindView's listener.
     */
    public RfEggMgrUi(View rootView, FragmentActivity ity) {

        mRootView = rootView;
        mFgtAvy = ity;
        initView();        //初始化控价
        initBarrageView(); //弹幕
        initListener();
        showMusicPic();
        initManager();    //初始化管理者
    }
    /**
     * 初始化控价
     */
    private void initView(){

        mImIpClose = (ImageView)mRootView.findViewById(R.id.im_ip_close);
        mImLotteryBg = (ImageView)mRootView.findViewById(R.id.im_lottery_bg);
        mLtyTitle = (ImageView) mRootView.findViewById(R.id.im_lty_title);
        mFrBarrage = (FrameLayout) mRootView.findViewById(R.id.fr_barrage);
        mTvChance = (TextView) mRootView.findViewById(R.id.tv_chance);
        mChanceDetail = (TextView) mRootView.findViewById(R.id.tv_chance_detail);
        // Fixed caption shown after the number that the lottery-count listener writes into
        // mTvChance.
        mChanceDetail.setText("次砸金蛋机会");
        mTvRule = (TextView) mRootView.findViewById(R.id.tv_rule);
        mRdvChick = (LottieAnimationView) mRootView.findViewById(R.id.rdv_chick);
        mImHorn = (ImageView) mRootView.findViewById(R.id.im_horn);
        mImBarrage = (ImageView) mRootView.findViewById(R.id.im_barrage);
        mImNotes = (ImageView) mRootView.findViewById(R.id.im_notes);
        mImOne = (ImageView) mRootView.findViewById(R.id.im_one);
        mImTwo = (ImageView) mRootView.findViewById(R.id.im_two);
        mImThree = (ImageView) mRootView.findViewById(R.id.im_three);
        mLlRight = (LinearLayout) mRootView.findViewById(R.id.ll_right);
        mRvPrizeView = (RecyclerView) mRootView.findViewById(R.id.rv_goods_view);

        mLtyTitle.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_gld_egg_title));
        mImOne.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_vip_lottery));
        mImTwo.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_zero_dollar));
        mImThree.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_integral_rg));

        // The dialog is closed only when prize data arrives through showLoading(false), or in
        // onDestroy.
        mLoading = LoadingProgressDialog.createDialog(mFgtAvy, "");
        showLoading(true);

        mPrizeItems = new ArrayList<>();
        mPrizeApt = new LwBaseItemAdapter();
        // The same list instance is kept, so setPrizeData can refill it in place and only needs to
        // notify the adapter.
        mPrizeApt.setItems(mPrizeItems);

        mRvPrizeView.setAdapter(mPrizeApt);
    }

    //弹幕
    private void initBarrageView() {

        // Any exception during barrage setup is printed and swallowed, which can leave the page
        // without a working barrage.
        try {

            mBarrage = new BarrageView(mFgtAvy);
            mFrBarrage.addView(mBarrage);

            //弹幕配置
            BarrageView.Options barrageOptions = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval(200L)
                    .setSpeed(200,100)
                    .setModel(1)
                    .setRepeat(-1)//无限循环
                    .setClick(false)//不允许点击

                    ;
            mBarrage.setOptions(barrageOptions);

            //创建自定义适配器
            if (mBarrageAdapter == null) {
                // The adapter starts with no records (null list) and is created only once. Records
                // are added later by the barrage listener in bindView.
                mBarrageAdapter = new RfBarrageApt(null, mFgtAvy);
                mBarrage.setAdapter(mBarrageAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置音乐照片
    public void showMusicPic() {
        // The icon follows MediaHelper's shared closed flag, so it matches the music state at the
        // moment of the call.
        if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    //设置音乐照片
    public void showMusicPic(boolean isClose) {
        // Only changes the icon for a state the caller already knows; it does not touch
        // MediaHelper.
        if (isClose) {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
        } else {
            mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
        }
    }

    //初始化监听
    private void initListener() {
        //返回
        mImIpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VdsAgent is told of each click before the handler does its own work.
                VdsAgent.onClick(this, view);
                // Closing finishes the whole host activity, not just this page.
                mFgtAvy.finish();
            }
        });
        //播放音乐
        mImHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggle: when the music is closed, clear the flag and start playback; otherwise
                // set the flag and pause. In both cases an RfMusicEvent with the new closed state
                // is posted and the icon is swapped.
                if (MediaHelper.getInstance(mFgtAvy).isMediaClose()) {
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(false).start();
                    EventBus.getDefault().post(new RfMusicEvent(false));
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_open));
                } else {
                    mImHorn.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_horn_close));
                    MediaHelper.getInstance(mFgtAvy).setMediaClose(true).pause();
                    EventBus.getDefault().post(new RfMusicEvent(true));
                }
            }
        });

        //弹幕
        mImBarrage.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            onClickBarrage();
        });

        //我的奖品
        mImNotes.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startPrizeView(mFgtAvy);
        });

        //规则
        mTvRule.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            // mPrizeResult may still be null if the rule is tapped before prize data has arrived.
            RfDlgUtil.showAtyRuleDlg(mFgtAvy, mPrizeResult);
        });

        //VIP抽奖
        mImOne.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            // The tab is not switched here; the "VIP" and "Zero" tags are posted on EventBus for
            // whichever subscriber handles tab selection.
            EventBus.getDefault().post(new RfSelTabEvent("VIP"));
        });

        //0元抽奖
        mImTwo.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            EventBus.getDefault().post(new RfSelTabEvent("Zero"));
        });

        //积分抽奖
        mImThree.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            RfViewUtil.startIntegral(mFgtAvy);
        });
    }

    /**
     * 点击弹幕
     */
    private void onClickBarrage() {

        // Hiding uses GONE, so the barrage frame also gives up its layout space.
        if (mShowBarrage) {
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_close));
            mShowBarrage = false;
            mFrBarrage.setVisibility(View.GONE);
            // VdsAgent is given the same visibility change as the view itself.
            VdsAgent.onSetViewVisibility((View) mFrBarrage, View.GONE);

        }
        else{
            mImBarrage.setImageDrawable(ContextCompat.getDrawable(mFgtAvy, R.mipmap.rf_barrage_open));
            mShowBarrage = true;
            mFrBarrage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mFrBarrage, View.VISIBLE);
        }
    }

    private void initManager(){

        // This guard means the layout manager and the spacing decoration are added only once; a
        // second decoration would add the offsets again.
        if(mLayoutManager == null){

            mLayoutManager = new LinearLayoutManager(mFgtAvy);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvPrizeView.setLayoutManager(mLayoutManager);
            mRvPrizeView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    int position = parent.getChildAdapterPosition(view);
                    // Items get 5dp on inner sides and 15dp at the outer edges. With three items,
                    // position 0 gets 15dp left and 5dp right, position 1 gets 5dp on both sides,
                    // and position 2 gets 5dp left and 15dp right, so neighbours sit 10dp apart.
                    // With a single item the position-0 branch wins, giving 15dp left and 5dp
                    // right.
                    int left = UnitUtil.dip2px(5.0F);
                    int right = UnitUtil.dip2px(15.0F);

                    if (position == 0) {
                        outRect.set(right, 0, left, 0);
                    } else {
                        if (mPrizeItems.size() - 1 == position) {
                            outRect.set(left, 0, right, 0);
                        } else {
                            outRect.set(left, 0, left, 0);
                        }
                    }
                }
            });
        }

    }

    /**
     * alotType is RaffleIpInfo in JSON form. If it is empty, the IP-related views keep their
     * layout visibility, and the listeners are registered anyway.
     */
    public void bindView(String alotType, int key){

        mKey = key;
        if(!TextUtils.isEmpty(alotType)){
            mIpInfo = new Gson().fromJson(alotType,RaffleIpInfo.class);
            // Single-IP mode shows the close button and hides the right-hand column and the chick
            // animation; otherwise the reverse applies.
            mImIpClose.setVisibility(mIpInfo.mSingleIp ? View.VISIBLE:View.GONE);
            int rightVisibility = mIpInfo.mSingleIp ? View.GONE:View.VISIBLE;
            mLlRight.setVisibility(rightVisibility);
            VdsAgent.onSetViewVisibility((View) mLlRight, rightVisibility);
            mRdvChick.setVisibility(mIpInfo.mSingleIp ? View.GONE:View.VISIBLE);
        }

        //中奖列表
        PreLoader.listenData(mKey, new GroupedDataListener<RfPrizeResult>() {
            @Override
            public void onDataArrived(RfPrizeResult data) {

                // The result is stored before display so the rule dialog can use it. The loading
                // dialog closes on arrival even if the result holds no prizes.
                mPrizeResult = data;
                showLoading(false);
                setPrizeData(data);
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        //查询抽奖次数
        PreLoader.listenData(mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived(RfLotteryNum data) {
                // Chances shown are bought plus free; for example, 2 bought and 3 free shows 5.
                int num = data.buy_count + data.free_count;
                mTvChance.setText(String.valueOf(num));
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });

        //弹幕
        PreLoader.listenData(mKey, new GroupedDataListener<RfBarrageResult>() {
            @Override
            public void onDataArrived(RfBarrageResult data) {

                try {

                    List<RfBarrageData> records  = data.records;
                    // Missing or empty records leave the barrage unchanged. Otherwise the barrage
                    // view is taken out of the frame, given the new records and added back. Any
                    // exception is printed and ignored.
                    if(records != null && records.size() > 0){
                        if(mBarrage != null ){
                            mFrBarrage.removeView(mBarrage);
                        }

                        mBarrageAdapter.addList(records);
                        mFrBarrage.addView(mBarrage);

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public String keyInGroup() {
                return "RfBarrageInfoLoad";
            }
        });
    }

    //显示中商品
    private void setPrizeData(RfPrizeResult prize){

        // The activity name is reported through RfViewUtil.onIpUmengEvent whenever a result
        // exists, even if it lists no prizes.
        if(prize != null){
            RfViewUtil.onIpUmengEvent(mFgtAvy, prize.activity_name);
        }

        if(prize == null || prize.raffle_activity_prize_dtos == null){
            return;
        }

        List<RfPrizeData> list = prize.raffle_activity_prize_dtos;
        // A missing or empty prize list returns early, keeping the previous items and background
        // image.
        if(list.size() == 0){
            return;
        }

        // Items are replaced in the shared list, then the adapter is refreshed once for the whole
        // batch.
        mPrizeItems.clear();
        for(RfPrizeData ds:list){
            mPrizeItems.add(new RfPrizesItem(ds));
        }
        mPrizeApt.notifyDataSetChanged();

        // The background image is only updated when the prize list is non-empty.
        RfViewUtil.setImagePic(mImLotteryBg, prize.back_url);
    }

    /**
     * 是否显示加载布局。
     * @param flag
     */
    private void showLoading(boolean flag) {

        // Repeated calls are harmless: the dialog is shown only if hidden and cancelled only if
        // showing.
        if (mLoading == null) {
            return;
        }
        if (flag) {
            if (!mLoading.isShowing())
                mLoading.show();
        } else {
            if (mLoading.isShowing())
                mLoading.cancel();
        }
    }

    public void onDestroy(){

        // Detaches the barrage from its frame and dismisses the dialog if it is still showing.
        if(mBarrage != null){
            mFrBarrage.removeView(mBarrage);
        }

        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }

        mRootView = null;
    }
}
