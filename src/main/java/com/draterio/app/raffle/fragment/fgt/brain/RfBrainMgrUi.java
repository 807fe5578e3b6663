/*
 * Builds and drives a raffle screen from a root view and its host activity. The constructor looks
 * up the child views, adds a scrolling barrage overlay, wires the click handlers, sets the horn
 * icon from the shared media state and attaches a horizontal prize list. bindView, called
 * afterwards with a JSON string and a preloader key, adjusts the layout for single-ip mode and
 * registers three PreLoader listeners. As each result arrives they fill the prize list and
 * background, the remaining-chances text and the barrage messages. Sound and tab changes reach
 * other components as EventBus events, and onDestroy is meant to be the last call.
 */
package com.draterio.app.raffle.fragment.fgt.brain;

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
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfBarrageData;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.raffle.entity.RfLotteryNum;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.entity.RfPrizeResult;
import com.draterio.app.raffle.fragment.apt.RfBarrageApt;
import com.draterio.app.raffle.fragment.barrage.BarrageView;
import com.draterio.app.raffle.fragment.event.RfMusicEvent;
import com.draterio.app.raffle.fragment.event.RfSelTabEvent;
import com.draterio.app.raffle.fragment.fgt.brain.apt.RfBrainPrizeApt;
import com.draterio.app.raffle.home.bean.RaffleIpInfo;
import com.draterio.app.raffle.utils.MediaHelper;
import com.draterio.app.raffle.utils.RfDlgUtil;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.draterio.app.util.UnitUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员 ui 层
 */
public class RfBrainMgrUi {

    /**
     * Preloader key passed to bindView; all three data listeners register under it.
     */
    private int mKey;
    /**
     * Sum of bought and free chances from the latest lottery-count result.
     */
    private int mLotteryNum;
    /**
     * Latest prize result, null until prize data arrives; read by the list decoration to find the
     * last item and by the rule dialog.
     */
    private RfPrizeResult mPrizeResult;
    private RfBrainPrizeApt mBrainPrizeApt;
    private LinearLayoutManager mLayoutManager;
    private RfBarrageApt mBarrageAdapter;
    private BarrageView mBarrage;
    /**
     * Starts true to match the open barrage icon set in initView; onClickBarrage flips it.
     */
    private boolean mShowBarrage = true;

    private View mRootView;
    private FragmentActivity mFgtAvy;

    private ImageView mImIpClose;
    private ImageView mImLotteryBg;
    private FrameLayout mFrBarrage;
    private TextView mTvRule;
    private TextView mTvLotteryNum;
    private LottieAnimationView mRdvChick;
    private ImageView mImOne;
    private ImageView mImTwo;
    private ImageView mImThree;
    private ImageView mImHorn;
    private ImageView mImBarrage;
    private ImageView mImNotes;
    private RecyclerView mRvPrizeView;
    private LinearLayout mLlRight;
    private LoadingProgressDialog mLoading;
    private RaffleIpInfo mIpInfo;

    /**
     * initView must run first because every later step reads the view fields it sets; showMusicPic
     * needs mImHorn, for example.
     */
    public RfBrainMgrUi( View rootView, FragmentActivity fgtAvy ) {
        mRootView = rootView;
        mFgtAvy = fgtAvy;
        initView();
        initBarrageView();
        initListener();
        showMusicPic();
        initManager();
    }

    private void initView() {
        mImIpClose = RfBrainMgrUi.this.getView( R.id.im_ip_close );
        mImLotteryBg = RfBrainMgrUi.this.getView( R.id.im_lottery_bg );
        mFrBarrage = RfBrainMgrUi.this.getView( R.id.fr_barrage );
        mTvRule = RfBrainMgrUi.this.getView( R.id.tv_rule );
        mTvLotteryNum = RfBrainMgrUi.this.getView( R.id.tv_lottery_num );
        mRdvChick = RfBrainMgrUi.this.getView( R.id.rdv_chick );
        mImOne = RfBrainMgrUi.this.getView( R.id.im_one );
        mImTwo = RfBrainMgrUi.this.getView( R.id.im_two );
        mImThree = RfBrainMgrUi.this.getView( R.id.im_three );
        mLlRight = RfBrainMgrUi.this.getView( R.id.ll_right );
        mImHorn = RfBrainMgrUi.this.getView( R.id.im_horn );
        mImBarrage = RfBrainMgrUi.this.getView( R.id.im_barrage );
        mImNotes = RfBrainMgrUi.this.getView( R.id.im_notes );
        mRvPrizeView = RfBrainMgrUi.this.getView( R.id.rv_goods_view );

        mImOne.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_card ) );
        mImTwo.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_zero_dollar ) );
        mImThree.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_integral_rg ) );
        mImBarrage.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_barrage_open ) );
        mImNotes.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_note ) );
        // The dialog is created with an empty message and shown at once; it stays up until prize
        // data arrives or onDestroy runs.
        mLoading = LoadingProgressDialog.createDialog( mFgtAvy, "");
        showLoading( true );
    }

    private void initBarrageView() {
        // Any exception here is printed and swallowed, so construction goes on without a working
        // barrage.
        try {
            mBarrage = new BarrageView( mFgtAvy );
            mFrBarrage.addView( mBarrage );

            BarrageView.Options options = new BarrageView.Options()
                    .setGravity(7)
                    .setInterval( 200L )
                    .setSpeed(200, 100)
                    .setModel(1)
                    .setRepeat(-1)
                    .setClick( false );

            mBarrage.setOptions( options );

            // The adapter starts with no data; records are appended later by the barrage listener
            // in bindView.
            if( mBarrageAdapter == null ) {
                mBarrageAdapter = new RfBarrageApt( null, RfBrainMgrUi.this.mFgtAvy );
                mBarrage.setAdapter( mBarrageAdapter );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void initManager() {
        if( mLayoutManager == null ) {
            mLayoutManager = new LinearLayoutManager( mFgtAvy );
            mLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );
            mRvPrizeView.setLayoutManager( mLayoutManager );
            // First item gets 15dp left and 5dp right, the last gets 5dp left and 15dp right,
            // others 5dp each side. Neighbours are thus 10dp apart, with 15dp at both ends; with
            // three prizes, positions 0, 1, 2 get (15,5), (5,5), (5,15). A single item takes the
            // first branch.
            mRvPrizeView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
                    int itemPosition = parent.getChildAdapterPosition( view );

                    int leightSpace = UnitUtil.dip2px(5.0F);
                    int screenWidth = UnitUtil.dip2px(15.0F);

                    if (itemPosition == 0) {
                        outRect.set(screenWidth, 0, leightSpace, 0);
                    } else if (mPrizeResult.raffle_activity_prize_dtos.size() - 1 == itemPosition) {
                        outRect.set(leightSpace, 0, screenWidth, 0);
                    } else {
                        outRect.set(leightSpace, 0, leightSpace, 0);
                    }
                }
            });
        }
        if( mBrainPrizeApt == null ) {
            mBrainPrizeApt = new RfBrainPrizeApt();
            mRvPrizeView.setAdapter( mBrainPrizeApt );
        }
    }

    public void showMusicPic() {
        // Reads the close flag from the MediaHelper singleton; the overload below takes the state
        // from the caller instead.
        if( MediaHelper.getInstance( mFgtAvy ).isMediaClose() ) {
            mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_close ) );
        } else {
            mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_open ) );
        }
    }

    public void showMusicPic( boolean pause ) {
        // True shows the closed horn and false the open one, the same mapping the horn click
        // handler uses.
        if( pause ) {
            mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_close ) );
        } else {
            mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_open ) );
        }
    }

    private void initListener() {
        mImIpClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The close icon ends the whole host activity, not just this screen.
                mFgtAvy.finish();
            }
        });

        mImHorn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Flips MediaHelper's close flag and starts or pauses playback. It then posts an
                // RfMusicEvent with the new paused state and updates the icon to match.
                if( MediaHelper.getInstance( mFgtAvy ).isMediaClose() ) {
                    MediaHelper.getInstance( mFgtAvy ).setMediaClose( false ).start();
                    EventBus.getDefault().post( new RfMusicEvent( false ) );
                    mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_open ) );
                } else {
                    MediaHelper.getInstance( mFgtAvy ).setMediaClose( true ).pause();
                    EventBus.getDefault().post( new RfMusicEvent( true ) );
                    mImHorn.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_horn_close ) );
                }
            }
        });
        mImBarrage.setOnClickListener( v -> onClickBarrage() );
        mImNotes.setOnClickListener( v -> RfViewUtil.startPrizeView( mFgtAvy ) );
        // The first two images switch tabs by posting RfSelTabEvent with the keys "VIP" and
        // "Zero"; the third image and the notes icon open other screens through RfViewUtil.
        mImOne.setOnClickListener( v -> EventBus.getDefault().post( new RfSelTabEvent( "VIP" ) ) );
        mImTwo.setOnClickListener( v -> EventBus.getDefault().post( new RfSelTabEvent( "Zero" ) ) );
        mImThree.setOnClickListener( v -> RfViewUtil.startIntegral( mFgtAvy ) );
        // Passes mPrizeResult, which is still null if the rule text is tapped before prize data
        // arrives.
        mTvRule.setOnClickListener( v -> RfDlgUtil.showVipRuleDlg( mFgtAvy, mPrizeResult ) );
    }

    private void onClickBarrage() {
        // Hiding only changes the frame's visibility and the icon; the barrage view stays attached
        // and keeps its data.
        if( mShowBarrage ) {
            mImBarrage.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_barrage_close ) );
            mShowBarrage = false;
            mFrBarrage.setVisibility( View.GONE );
        } else {
            mImBarrage.setImageDrawable( ContextCompat.getDrawable( mFgtAvy, R.mipmap.rf_vip_barrage_open ) );
            mShowBarrage = true;
            mFrBarrage.setVisibility( View.VISIBLE );
        }
    }

    public void bindView( String singleIp, int key ) {
        mKey = key;

        // When mSingleIp is true the close button is shown and the right column and animation are
        // hidden, and the reverse when false. A null or empty string leaves the views as laid out.
        if( !TextUtils.isEmpty( singleIp ) ) {
            Gson gson = new Gson();
            mIpInfo = gson.fromJson( singleIp, RaffleIpInfo.class );
            mImIpClose.setVisibility( mIpInfo.mSingleIp ? View.VISIBLE : View.GONE );
            mLlRight.setVisibility( mIpInfo.mSingleIp?View.GONE:View.VISIBLE );
            mRdvChick.setVisibility( mIpInfo.mSingleIp?View.GONE:View.VISIBLE );
        }

        // The three listeners share mKey and are told apart by their keyInGroup strings; each runs
        // only when its own result arrives.
        PreLoader.listenData( mKey, new GroupedDataListener<RfPrizeResult>() {

            @Override
            public void onDataArrived( RfPrizeResult result ) {
                // Only the prize result dismisses the loading dialog; the count and barrage
                // results leave it as it is.
                showLoading( false );
                mPrizeResult = result;
                setPrizeData( result );
            }

            @Override
            public String keyInGroup() {
                return "RfIpPrizesLoad";
            }
        });

        PreLoader.listenData( mKey, new GroupedDataListener<RfLotteryNum>() {
            @Override
            public void onDataArrived( RfLotteryNum lotteryNum ) {
                // For example, buy_count 2 and free_count 3 give 5, shown as 您还有5次抽奖机会.
                mLotteryNum = lotteryNum.buy_count + lotteryNum.free_count;
                mTvLotteryNum.setText( "您还有" + mLotteryNum + "次抽奖机会" );
            }

            @Override
            public String keyInGroup() {
                return "RfLotteryNumLoad";
            }
        });

        PreLoader.listenData( mKey, new GroupedDataListener<RfBarrageResult>() {

            @Override
            public void onDataArrived( RfBarrageResult barrageDatas) {
                List<RfBarrageData> records = barrageDatas.records;
                // With null or no records nothing is touched. Otherwise the view is detached from
                // the frame, the records are appended to the adapter, and the view is added back.
                if( records != null && records.size() > 0 ) {
                    if( mBarrage != null ) {
                        mFrBarrage.removeView( mBarrage );
                    }
                    mBarrageAdapter.addList( records );
                    mFrBarrage.addView( mBarrage );
                }
            }

            @Override
            public String keyInGroup() {
                return "RfBarrageInfoLoad";
            }
        });
    }

    private void setPrizeData( RfPrizeResult prizeResult ) {
        // Runs before the null and empty checks, so the activity name is passed on even when there
        // are no prizes.
        RfViewUtil.onIpUmengEvent( mFgtAvy, prizeResult.activity_name );
        // A null or empty prize list returns early, leaving both the adapter and the lottery
        // background unchanged.
        if( prizeResult.raffle_activity_prize_dtos == null ) {
            return;
        }

        List<RfPrizeData> prizeDatas = prizeResult.raffle_activity_prize_dtos;
        if( prizeDatas.size() == 0 ) {
            return;
        }

        mBrainPrizeApt.setPrizeData( prizeDatas );
        RfViewUtil.setImagePic( mImLotteryBg, prizeResult.back_url );
    }

    private void showLoading( boolean show ) {
        // Does nothing if the dialog was never created. The isShowing check keeps repeated calls
        // from showing it twice or cancelling one that is hidden.
        if( mLoading == null ) {
            return;
        }
        boolean isShow = mLoading. isShowing();
        if( show ) {
            if( !isShow ) mLoading.show();
        } else {
            if( isShow ) mLoading. cancel();
        }
    }

    public void onDestroy() {
        // Dismisses the dialog, detaches the barrage and drops the root view; getView needs that
        // view, so it must not be called afterwards.
        showLoading( false );
        if( mBarrage != null ) {
            mFrBarrage.removeView( mBarrage );
        }
        mRootView = null;
    }


    //根据id获取对应的View
    public <T extends View> T getView( int id ) {
        // The generic return lets callers assign to any View subtype without a cast; if the id
        // names a different view type, the assignment at the call site throws ClassCastException.
        T view = mRootView.findViewById( id );
        return view;
    }
}
