/*
 * Shows one circle's home page and keeps it in step with server replies and app-wide events.
 * onCreate runs its steps in a fixed order: it creates the presenter, registers with EventBus,
 * reads the circle code from the intent, builds the views, fires the detail, topic, summary and
 * join-data requests, and wires click listeners. The presenter answers through the CircleHomeView
 * callbacks, which fill the header, the tabs and pager, the topic strip, the comment barrage, the
 * member avatars and the join buttons. Join state is shared between mIsAddCircle and the text of
 * the join buttons. An optional browse countdown runs on a main-thread Handler, and onDestroy
 * tears it down together with the EventBus registration.
 */
package com.draterio.app.recommend.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.player.IjkVideoView
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.google.android.material.appbar.AppBarLayout
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.dialog.LwAverageBlueDialog
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents
import com.draterio.app.lib.widget.progressbar.MagicProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.util.ky.LwShareUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CircleDetailBarrageAdapter
import com.draterio.app.recommend.adapter.CircleHomeHorTopicAdapter
import com.draterio.app.recommend.adapter.vp.IpVpAdapter
import com.draterio.app.recommend.callback.CustomShareCallBack
import com.draterio.app.recommend.constract.CircleHomePresenter
import com.draterio.app.recommend.constract.view.CircleHomeView
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.CircleDetailData
import com.draterio.app.recommend.entity.CircleUserListEntity
import com.draterio.app.recommend.entity.CircleUsersItemEntity
import com.draterio.app.recommend.entity.GroupDetailEntity
import com.draterio.app.recommend.entity.ReSummaryListEntity
import com.draterio.app.recommend.entity.ShareObjectPojo
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.entity.UserRoleType
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.event.CircleHomeGoContentEvent
import com.draterio.app.recommend.fragment.CustomBottomShareFragment
import com.draterio.app.recommend.popup.CircleAnnouncementPopup
import com.draterio.app.recommend.popup.TopicIntroductionDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.recommend.widget.CircleEllipsizedTextView
import com.draterio.app.recommend.widget.ScaleTransitionPagerTitleView
import com.draterio.app.util.ActivityUtil
import com.draterio.app.util.global.BroseTaskIdData
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.ShareEntity
import com.draterio.app.util.track.nativeclick.CircleClickTraceUtil
import com.draterio.app.util.track.nativeclick.NativeTraceUtil
import com.lxj.xpopup.XPopup
import com.orient.tea.barragephoto.ui.BarrageView
import com.tencent.qcloud.im.event.ChangeJoinStateEvent

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlin.math.abs

import me.drakeet.multitype.MultiTypeAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 圈子主页
 */
class CircleHomeActivity : AppCompatActivity(), CircleHomeView {

    /**
     * Written only by setAddCircleView, so it mirrors the last join state drawn on the buttons; it
     * is read when the share sheet is opened and passed to shareFragment.
     */
    private var mIsAddCircle = false   //是否已加入圈子
    private var dataList = ArrayList<AttentionItemEntity>()

    /**
     * Created once in initView and shown in initData; in this class only returnCircleData cancels
     * it, and it does so even when the detail reply is null.
     */
    private var mLoading: LoadingProgressDialog? = null

    /**
     * Stays null until the first non-null returnCircleData. The notice and introduction popups and
     * the member and post counts read it at use time, so before that they get null values.
     */
    private var detailData: CircleDetailData? = null
    /**
     * Filled from yk_user_info_dto.user_code in setCircleMasterView; read by the master avatar
     * click and handed to the share sheet. It keeps its old value when a reply has no master info.
     */
    private var mCircleMasterCode: String? = null  //圈主code

    /**
     * Created in initPst before any other setup step; every server request and share action in
     * this class goes through it via ?., so a null presenter silently skips the call.
     */
    var mPresenter: CircleHomePresenter? = null

    /**
     * Replaced by a new IpVpAdapter each time initIndicator runs, which happens on every non-null
     * detail reply.
     */
    private var vpAdapter: IpVpAdapter? = null
    /**
     * Holds the same topicList instance, so returnTopicInCircle must change that list in place and
     * notify rather than assign a new list.
     */
    private var topicInCircleAdapter: CircleHomeHorTopicAdapter? = null


    /**
     * After getIntentData this is never null, because null or empty values are replaced by "",
     * which the non-null assertions in initData and the reload paths rely on.
     */
    @JvmField
    var circleCode: String? = "" //圈子code
    /**
     * Taken from the "circleTitle" extra and overwritten with circle_name in returnCircleData; on
     * the deep-link path it stays "" until the detail arrives.
     */
    private var circleTitle: String? = "" //圈子名称

    /**
     * The order is fixed: "动态" at index 0, then "简介" when ip_means is non-empty, then "商品" last
     * when goods are shown. The index arithmetic in onContentChangeEvent and initIndicator depends
     * on this order.
     */
    var tabTitles: ArrayList<String> = ArrayList()
    /**
     * Backing list of the horizontal topic strip; cleared and refilled by returnTopicInCircle.
     */
    var topicList: ArrayList<TopicVoteAndContentItem> = ArrayList() //圈子下-话题数据

    var adapter: MultiTypeAdapter? = null
    /**
     * Rebuilt in initIndicator and attached to magic_indicator; its title views read tabTitles by
     * index.
     */
    private var commonNavigator: CommonNavigator? = null

    private var mToSingleFullPosition = -1 //跳转到详情后的item本页位置，用于删除后销毁资源使用

    private var groupDetail: GroupDetailEntity? = null //群组信息

    /**
     * Read from the "tabPosition" extra; initIndicator only acts on "资讯" and "话题", and any other
     * value leaves the pager on its first page.
     */
    private var tabPosition: String? = ""  //要跳转的tab名称
    /**
     * Set to true in returnCircleData when is_show_goods is "1". Because the goods tab is always
     * last, every tab jump subtracts one more from tabTitles.size while this is true.
     */
    private var showGoodsTab = false  //是否展示商品tab

    /**
     * 弹幕
     */
    private var barrage: BarrageView? = null
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so the countdown runnable runs on the main looper and may touch views.
     */
    private val handler = Handler()
    /**
     * Kept in a field so onDestroy can remove any pending tick.
     */
    private var runnable: Runnable? = null
    /**
     * Remaining seconds; each countdown tick lowers it by one, and the countdown bar ignores
     * clicks while it is above zero.
     */
    private var timer: Int = 0  //倒计时

    /**
     * Starting value of the countdown, used as the denominator of the progress fraction.
     */
    private var totalTimer: Int = 0  //总时长


    //加入圈子被删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeJoinRefreshs(event: ChangeJoinStateEvent?) {
        // Only the group flag and the group_join text are reset here; mIsAddCircle and the circle
        // join buttons keep their state. With no groupDetail loaded, the ?. makes the first step
        // do nothing.
        groupDetail?.is_join = false

        // findViewById returns null when the inflated layout has no view with this id, and the
        // check turns the text update into a no-op in that case.
        if (findViewById<RoundTextView>(R.id.group_join) != null) {
            findViewById<RoundTextView>(R.id.group_join).text = "快速加入"
        }
    }

    /**
     * 跳转到对应的内容tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentChangeEvent(event: CircleHomeGoContentEvent) {
        // Picks the last tab that is not the goods tab. With tabs 动态, 简介, 商品 the size is 3 and
        // goods is shown, so index 3 - 2 = 1 (简介); with 动态, 简介 and no goods, 2 - 1 = 1 as well. If
        // the pager has no adapter yet, ViewPager ignores the request.
        if(showGoodsTab){
            findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 2
        }else{
            findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 1
        }


    }

    /**
     * 授予权限后缩回权限view
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermissionEvent(event: RequestPermissionShowEvents) {
        // Only events whose showType is 5 reveal the permission card; onRequestPermissionsResult
        // hides it again.
        if (event.showType == 5)
            findViewById<CardView>(R.id.card_permission).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and later steps look up views by id.
        setContentView(R.layout.activity_circle_home)

        // Must run before initData, which sends its requests through mPresenter.
        initPst()

        LwUMPushUtil.onAppStart(this)
        // The status bar is made translucent with zero alpha over the coordinator layout; EventBus
        // registration follows, so events can arrive before the detail has loaded.
        LwStatusBarUtil.setTranslucentForCoordinatorLayout(this, 0)

        //注册eventbus
        EventBus.getDefault().register(this)

        // Must run before initView and initData, which pass circleCode to the topic adapter and
        // assert it is non-null.
        getIntentData()

        initView()

        initData()

        initListener()

        // The countdown starts only when the shared flag was raised elsewhere, and clearing it at
        // once means later openings of this page do not restart it.
        if (BroseTaskIdData.need_down_timer) {
            setCountDownView()  //设置倒计时

            BroseTaskIdData.need_down_timer = false
        }
    }

    private fun initPst() {
        // The presenter receives this activity as its view and answers through the CircleHomeView
        // callbacks.
        mPresenter = CircleHomePresenter(this)

    }

    /**
     * 初始化viewpage和indicator
     */
    private fun initIndicator(ipMeans: String?) {

        //viewpager
        vpAdapter = IpVpAdapter(
            tabTitles, supportFragmentManager,
            circleCode, circleTitle, ipMeans
        )

        // The adapter gets tabTitles, the circle code and title, and ip_means, so initIndicator
        // must run after the titles are built.
        findViewById<ViewPager>(R.id.vp).adapter = vpAdapter
        // Keeps one page on each side of the current page alive.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 1

        //indicator
        commonNavigator = CommonNavigator(this)
        // The title count and texts are read from tabTitles each time the navigator asks, so they
        // reflect the list as it is when the navigator is attached.
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (tabTitles == null) 0 else tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // Adds 20 dp of horizontal padding on both sides of every tab title.
                simplePagerTitleView.setPadding(
                    UIUtil.dip2px(context, 20.0),
                    0,
                    UIUtil.dip2px(context, 20.0),
                    0
                )
                simplePagerTitleView.text = tabTitles[index]

                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already converted to
                // pixels by getDimension, is not scaled a second time.
                simplePagerTitleView.setTextSize(
                    0,
                    resources.getDimension(R.dimen.dp_17).toFloat()
                )


                simplePagerTitleView.normalColor = Color.parseColor("#FF666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF333333")

                // A tap on a title moves the pager; ViewPagerHelper.bind then carries the
                // selection back to the indicator.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.vp).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {


                // Returning null leaves the navigator without an indicator drawn under the titles.
                return null
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // initIndicator runs again on every detail reply, so clearing first keeps a single trace
        // listener; it also drops the listener from the previous ViewPagerHelper.bind, which is
        // added again below.
        findViewById<ViewPager>(R.id.vp).clearOnPageChangeListeners()
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                try {
                    // Reports the selected tab's title with the circle code; the try block keeps a
                    // failed lookup or trace call from breaking page changes.
                    val s: String = tabTitles[position]
                    CircleClickTraceUtil.clickContent(circleCode, s)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Forwards the pager's scroll and selection callbacks to the indicator so both stay
        // aligned.
        ViewPagerHelper.bind(
            findViewById(R.id.magic_indicator),
            findViewById(R.id.vp)
        )

        //跳转到tab对应的位置
        if (TextUtils.equals("资讯", tabPosition)) {
            // "资讯" jumps to the last non-goods tab: with 动态, 简介, 商品 that is 3 - 2 = 1. ViewPager
            // clamps an index below zero to the first page.
            if(showGoodsTab){
                findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 2
            }else{
                findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 1
            }

        } else if (TextUtils.equals("话题", tabPosition)) {
            // "话题" jumps one tab further left: with 动态, 简介, 商品 that is 3 - 3 = 0, and with 动态, 简介
            // it is 2 - 2 = 0.
            if(showGoodsTab){
                findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 3
            }else{
                findViewById<ViewPager>(R.id.vp).currentItem = tabTitles.size - 2
            }

        }

    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "圈子首页")

        // Playback is paused on pause and again on stop, so video does not keep running behind
        // another screen.
        PlayUtils.pausePlay()
    }

    override fun onStop() {
        super.onStop()
        PlayUtils.pausePlay()
    }

    override fun onResume() {
        super.onResume()

        LwUMPushUtil.onResumePageStart(this, "圈子首页")
    }

    /**
     * The barrage view, the EventBus registration and the pending countdown tick are all released
     * here; without removeCallbacks the tick would keep posting itself and still call
     * onCollarIntegral after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        barrage?.let {
            it.destroy()
        }
        EventBus.getDefault().unregister(this)
        runnable?.let {
            handler.removeCallbacks(it)  //销毁handler里面的runnable
        }


    }

    /**
     * 获取从其他页面跳转过来的圈子code
     */
    private fun getIntentData() {
        // The shared CIRCLE_MUTE flag is set to true every time this page reads its intent.
        ContentInfoUtils.CIRCLE_MUTE = true

        val intent: Intent = getIntent()
        val action: String? = intent.action

        // For an ACTION_VIEW link only the "code" query parameter is read; for example a URI
        // ending in "?code=abc" gives circleCode "abc". The title and tabPosition keep their ""
        // defaults, so no tab jump happens and the title comes later from circle_name.
        if (Intent.ACTION_VIEW == action) {
            val data: Uri? = intent.data
            if (data != null) {
                circleCode = data.getQueryParameter("code")
            }
        } else {
            circleCode = getIntent().getStringExtra("circleCode")   //圈子code
            circleTitle = getIntent().getStringExtra("circleTitle") //圈子名称

            // A missing extra leaves tabPosition at "", which matches neither tab name used in
            // initIndicator.
            getIntent().getStringExtra("tabPosition")?.let {
                tabPosition = getIntent().getStringExtra("tabPosition")
            }
        }


        // Replacing null with "" keeps the non-null assertions on circleCode from throwing; the
        // requests then go out with an empty code.
        if (circleCode.isNullOrEmpty()) {
            circleCode = ""
        }
    }

    private fun initView() {
        // The dialog is created only once, even if initView were called again.
        if (mLoading == null) mLoading = LoadingProgressDialog.createDialog(this, "")

        //设置底部高度
        val layoutParams = findViewById<View>(R.id.layout_line).layoutParams
        // The bottom spacer is 20 dp plus the navigation bar height; if dp2px gives 60 px and the
        // bar is 126 px, the spacer is 186 px.
        layoutParams.height = RmUtils.dp2px(this, 20) + RmUtils.getNavigationBarHeight(this)
        findViewById<View>(R.id.layout_line).layoutParams = layoutParams

        var mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL //横向
        findViewById<RecyclerView>(R.id.recyclerView_topic).layoutManager = mLinearLayoutManager
        // The adapter receives topicList itself and the circle code as it stands after
        // getIntentData.
        topicInCircleAdapter = CircleHomeHorTopicAdapter(this, topicList, circleCode)
        findViewById<RecyclerView>(R.id.recyclerView_topic).adapter = topicInCircleAdapter

    }

    private fun initData() {
        // Shows the loading dialog, then sends the four requests one after another without
        // waiting; each reply arrives through its own view callback.
        mLoading?.show()
        // The assertion holds because getIntentData never leaves circleCode null.
        mPresenter?.getCircleDetail(circleCode!!) //圈子首页详情
        mPresenter?.getCircleTopics(circleCode!!) //圈子下热门话题
        mPresenter?.getContentSummary(circleCode!!) //圈子里热门评论
        mPresenter?.getJoinCircleData(circleCode!!)  //是否加入圈子
    }

    private fun initListener() {

        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            // Removes the page from the ActivityUtil stack before finishing; the system back key
            // goes through onBackPressed instead.
            finishActivity()
        }

        //圈子公告
        findViewById<RoundRelativeLayout>(R.id.rl_notice).setOnClickListener {
            // The notice text is read from detailData at click time, so a tap before the detail
            // arrives opens the popup with null content.
            XPopup.Builder(this)
                .enableDrag(true)
                .asCustom(
                    CircleAnnouncementPopup(
                        this,
                        "圈子公告",
                        detailData?.circle_notice
                    )
                ).show()


        }

        //圈子介绍
        findViewById<TextView>(R.id.tv_detail_introduce).setOnClickListener {
            XPopup.Builder(this)
                .enableDrag(true)
                .asCustom(
                    CircleAnnouncementPopup(
                        this,
                        "圈子介绍",
                        detailData?.circle_description
                    )
                ).show()
        }

        //进入圈子用户列表
        findViewById<RelativeLayout>(R.id.rl_content_users).setOnClickListener {

            // Opening the member list reports an analytics event and a trace with the circle code.
            LwUMPushUtil.onUmengEvent(this, Constans.EVENT_COMMUNITY_CIRCLE_COUNT, null) //友盟统计
            UserActionUtils.goCircleUsersListActivity(this, circleCode)

            CircleClickTraceUtil.circleMember(circleCode)

        }

        //根据滑动偏移调整透明度
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // The offset runs from 0 when fully expanded down to -totalScrollRange when collapsed.
            // With a range of 400 and an offset of -100, progress is -0.25, so the summary alpha
            // is 0.75 and the title bar alpha is 0.25; both branches apply the same values.
            val progress: Float = i * 1f / totalScrollRange
            val alphaSummary = abs(1f - abs(progress))
            val alphaTitle = abs(abs(progress))
            if (i > totalScrollRange / 2) {
                findViewById<RelativeLayout>(R.id.summary_container).alpha = alphaSummary
                findViewById<RelativeLayout>(R.id.title_trans_container).alpha = alphaTitle
            } else {
                findViewById<RelativeLayout>(R.id.summary_container).alpha = alphaSummary
                findViewById<RelativeLayout>(R.id.title_trans_container).alpha = alphaTitle
            }
        })

        //底部发布内容按钮点击事件
        findViewById<Button>(R.id.join_circle).setOnClickListener {

            // A logged-out user is sent to the login component first, and publishing opens only if
            // that login succeeds; a failed or cancelled login does nothing.
            if (!MemberInfoUtil.isLogin()) { //未登录
                CC.obtainBuilder("loginComponent").setContext(this)
                    .setActionName("actionLoginForResult")
                    .build().callAsyncCallbackOnMainThread { cc, result ->
                        if (result.isSuccess) {

                            // Publishing is started with "1", an empty topic id and name, and the
                            // current circle code and title.
                            UserActionUtils.publishWithTopic(
                                this,
                                "1",
                                "",//topicId,
                                "",//topicName,
                                circleCode,
                                circleTitle
                            )

                        }
                    }
            } else {
                UserActionUtils.publishWithTopic(
                    this,
                    "1",
                    "",//topicId,
                    "",//topicName,
                    circleCode,
                    circleTitle
                )
            }
        }
    }

    /**
     * 圈子详情数据
     */
    override fun returnCircleData(data: CircleDetailData?) {
        // The dialog is cancelled before the null check, so a null reply still clears it.
        mLoading?.cancel()

        // With no data only an empty page-view trace is sent; nothing is drawn, detailData keeps
        // its old value and the tabs are not built.
        if (data == null) {
            NativeTraceUtil.cicrlePageView("", "")
            return
        } else {
            NativeTraceUtil.cicrlePageView(data.circle_code, data.circle_name)
            LwUMPushUtil.onUmengEventTitle(this, "circle_page", data.circle_name)
        }

        detailData = data

        //顶部背景颜色
        var circle_head_url: String = if (TextUtils.isEmpty(data.circle_main_url)) {
            data.circle_head_url
        } else {
            data.circle_main_url
        }
        // The blurred background uses circle_main_url when it is non-empty and otherwise
        // circle_head_url, with a blur radius of 15, sampling of 15 and a cross-fade; the logo
        // below always uses circle_head_url with 10 px rounded corners and the default circle
        // image for placeholder and error.
        Glide.with(this@CircleHomeActivity)
            .load(ContentInfoUtils.getCompressionUrl(circle_head_url, findViewById<LwImageView>(R.id.bg_image)))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 15)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<LwImageView>(R.id.bg_image))

        //圈子图标
        Glide.with(this@CircleHomeActivity)
            .load(ContentInfoUtils.getCompressionUrl(data.circle_head_url, findViewById<ImageView>(R.id.circle_logo)))
            .placeholder(R.mipmap.item_circle_default)
            .error(R.mipmap.item_circle_default)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        10,
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
            .into(findViewById<ImageView>(R.id.circle_logo))

        // From here on, share and publish actions use the server's circle name instead of the
        // value from the intent.
        circleTitle = data.circle_name
        findViewById<TextView>(R.id.top_title).text = data.circle_name

        // The introduction row appears only when there is a description; its tap opens the full
        // text in a popup.
        if (TextUtils.isEmpty(data.circle_description)) {
            findViewById<RelativeLayout>(R.id.rl_introduce).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_introduce).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_circle_introduce).text =
                data.circle_description
        }

        //圈子公告
        if (TextUtils.isEmpty(data.circle_notice)) {
            // The notice row is hidden when the notice is empty, so its click listener cannot be
            // reached then.
            findViewById<RoundRelativeLayout>(R.id.rl_notice).visibility = View.GONE
        } else {
            findViewById<RoundRelativeLayout>(R.id.rl_notice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notice).text =
                detailData?.circle_notice
        }

        if (!TextUtils.isEmpty(data.circle_name)) {
            findViewById<TextView>(R.id.topic_title).text = data.circle_name
        }

        // The description is shown in the collapsible summary; a tap opens the full-text popup
        // only when isExpend() reports true.
        if (!TextUtils.isEmpty(data.circle_description)) {
            findViewById<CircleEllipsizedTextView>(R.id.summary_title).text =
                data.circle_description

            //点击查看详情
            findViewById<CircleEllipsizedTextView>(R.id.summary_title).setOnClickListener {
                if (findViewById<CircleEllipsizedTextView>(R.id.summary_title).isExpend()) {
                    XPopup.Builder(this)
                        .enableDrag(true)
                        .asCustom(TopicIntroductionDetailPopup(this, data.circle_description)).show()
                }
            }
        }

        //自己不能加入自己的圈子
        if (!TextUtils.equals(
                if (data.yk_user_info_dto != null) data.yk_user_info_dto.user_code else null,
                MemberInfoUtil.getMemberUsrNumId()
            )
        ) {
            // Join buttons reflect is_add_circle ("1" means joined) only when the circle master's
            // user_code differs from the logged-in user's id; the master sees both join buttons
            // hidden instead.
            setAddCircleView("1" == data.is_add_circle)
        } else {
            findViewById<TextView>(R.id.title_attention).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.summary_attention).visibility = View.GONE
        }


        // returnCircleData clears tabTitles first, so a later call, such as the detail reload
        // after login in judgeJoinCircle, rebuilds the tabs instead of adding them again.
        tabTitles.clear()
        // "动态" is always the first tab, so tabTitles has at least one entry after this point.
        tabTitles.add("动态") //tab

        // The introduction tab is added only when ip_means is non-null and non-empty, and ip_means
        // is also passed to the pager adapter.
        if (!(data.ip_means == null || data.ip_means.isEmpty())) {
            tabTitles.add("简介")
        }

        // The goods tab is added last, and showGoodsTab shifts the tab-jump indexes by one.
        if (TextUtils.equals(data.is_show_goods, "1")) {
            showGoodsTab = true
            tabTitles.add("商品")
        }

        // Called after the title list is complete, because the pager adapter and the navigator
        // both read tabTitles.
        initIndicator(data.ip_means)

        //如果只有一个动态tab，不展示tab
        if (tabTitles.size == 1) {
            // With only the "动态" tab the indicator bar is hidden.
            findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.GONE
        } else {
            findViewById<MagicIndicator>(R.id.magic_indicator).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.group).setOnClickListener {
            // Every tap on the share icon first records the share through the presenter with the
            // circle code and the value 4.
            mPresenter?.saveActivityShare(
                this@CircleHomeActivity,
                data.circle_code, 4
            )

            //点击分享
            val shareObj = ShareObjectPojo()
            shareObj.title = data.circle_name
            shareObj.summary =
                resources.getString(R.string.social_share_text_summary)
            shareObj.thumbImage = data.circle_head_url
            // The web link is the H5 base URL plus "content/circle?code=" and the circle code,
            // then "&usr_num_id=" and the logged-in user's id; for code "abc" the path ends
            // "content/circle?code=abc&usr_num_id=" followed by that id.
            shareObj.targetUrl = NetworkConfig.getH5Url() +
                    "content/circle?code=" + data.circle_code + "&usr_num_id=" + MemberInfoUtil.getMemberUsrNumId()


            //小程序分享 需转码
            var appletUrl = Uri.parse("pages/recommend/circleDetail").buildUpon()
                .appendQueryParameter("code", data.circle_code).build().toString()

            // appendQueryParameter percent-encodes the code, so for code "abc" the mini-program
            // path is "pages/recommend/circleDetail?code=abc".
            shareObj.wxpath = appletUrl


            // A new sheet fragment is built for every tap, and the callbacks below capture this
            // reply's data and shareObj.
            var customBottomShareFragment = CustomBottomShareFragment()

            if (!customBottomShareFragment.isAdded) {
                customBottomShareFragment.shareFragment(supportFragmentManager,
                    object : CustomShareCallBack {

                        // This sheet action calls insertCirclesUser with false, the same request
                        // judgeJoinCircle(false) makes, but without the login check or the confirm
                        // dialog.
                        override fun onActionFirstClick() {
                            mPresenter?.insertCirclesUser(
                                circleCode,
                                false
                            )
                        }


                        // Records a copy-link share, puts shareObj.targetUrl on the clipboard and
                        // tells the user it was copied.
                        override fun doCopyLink() {

                            TraceUtil.shareSuccess(
                                "复制链接",
                                "圈子主页",
                                data.circle_code,
                                data.circle_name
                            )

                            //复制
                            var cmbs = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmbs.text = shareObj.targetUrl
                            BLToast.showToast(this@CircleHomeActivity, "链接已复制,快去分享吧")
                        }

                        // Every channel is traced; type 57 is shared as a JSON message through
                        // LwShareUtil, and all other types go to the presenter's doShareTopic with
                        // shareObj and the detail data.
                        override fun onClickType(type: Int, channl: String) {
                            CircleClickTraceUtil.circleShare(circleCode)
                            if (type == 57) {
                                try {
                                    var `object` = JSONObject()
                                    `object`.put("messageType", "share")
                                    `object`.put("type", "6")
                                    `object`.put("title", data.circle_name)
                                    // The subtitle is whatever tv_join_count shows at tap time, so
                                    // it depends on the last setCircleUsersData call.
                                    `object`.put(
                                        "subTitle",
                                        findViewById<TextView>(R.id.tv_join_count).text.toString()
                                    )
                                    `object`.put("summary", data.circle_description)
                                    `object`.put("linkValue", data.circle_code)
                                    `object`.put("linkType", "6")
                                    `object`.put("thumbImage", data.circle_head_url)
                                    LwShareUtil.startShareKyPsn(
                                        this@CircleHomeActivity,
                                        `object`.toString(),
                                        ShareEntity("圈子主页", data.circle_code, data.circle_name)
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            } else {
                                mPresenter?.doShareTopic(
                                    this@CircleHomeActivity,
                                    type,
                                    shareObj,
                                    data,
                                    channl
                                )
                            }
                        }
                    },
                    mIsAddCircle,
                    Constans.BOTTOM_SHARE_CIRCLE_TAG,
                    mCircleMasterCode
                )
            }
        }

        //圈主信息
        setCircleMasterView(data)

        //加入圈子
        findViewById<TextView>(R.id.title_attention).setOnClickListener {
            // The top-bar button only ever joins.
            judgeJoinCircle(true)
        }

        //加入/已加入
        findViewById<TextView>(R.id.summary_attention).setOnClickListener {

            // The button's current text decides the action: "已加入" asks for confirmation and then
            // leaves, and any other text joins at once. setAddCircleView is what sets this text.
            if (findViewById<TextView>(R.id.summary_attention).text == "已加入") {
                val confirmDialog: LwAverageBlueDialog.Builder =
                    LwAverageBlueDialog.Builder(this)
                        .setMessage("确定要退出圈子吗？")
                        .setPositiveButton("确定") { dialog, which ->
                            dialog.dismiss()
                            judgeJoinCircle(false)
                        }
                        .setNegativeButton("取消") { dialog, which ->
                            dialog.dismiss()
                        }
                val dialog = confirmDialog.create()
                dialog.show()
            } else {
                judgeJoinCircle(true)
            }
        }

    }

    /**
     *  设置圈主信息
     */
    private fun setCircleMasterView(data: CircleDetailData) {
        //圈主
        if (TextUtils.equals(
                if (data.yk_user_info_dto != null) data.yk_user_info_dto.user_code else null,
                MemberInfoUtil.getMemberUsrNumId()
            )
        ) {
            // Only the circle master triggers this request; its reply reaches reCircleApply, which
            // reveals the settings icon when status is "1".
            mPresenter?.circleMasterApply()

            // The listener is attached even while the icon is still hidden; it only becomes
            // reachable once reCircleApply shows it.
            findViewById<ImageView>(R.id.iv_circle_setting).setOnClickListener {
                UserActionUtils.startCircleManager(this, circleCode)
            }
        }

        // Without master info the avatar, name and role views keep their layout defaults and
        // mCircleMasterCode keeps its previous value.
        if (data.yk_user_info_dto != null) {
            setCirleUsersImg(
                findViewById(R.id.iv_master_header),
                data.yk_user_info_dto.user_head_img
            )
            findViewById<TextView>(R.id.tv_master_name).text =
                ContentInfoUtils.getUserNickName(data.yk_user_info_dto)

            mCircleMasterCode = data.yk_user_info_dto.user_code

            var mFirstPortalIconData: UserRoleType? = ContentInfoUtils.getUserRoleType(data.yk_user_info_dto)
            if (mFirstPortalIconData != null) {
                // An empty role name leaves the role text as it was, while the role icon is still
                // set and both views are shown.
                if (!TextUtils.isEmpty(mFirstPortalIconData.roleName)) {
                    findViewById<TextView>(R.id.tv_role).text = mFirstPortalIconData.roleName
                }
                findViewById<ImageView>(R.id.iv_role).setImageResource(mFirstPortalIconData.roleRes)
                findViewById<ImageView>(R.id.iv_role).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_role).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_role).visibility = View.GONE
                findViewById<TextView>(R.id.tv_role).visibility = View.GONE
            }

            // Opens the master's user center with the stored master code after tracing the tap
            // with the circle code.
            findViewById<ImageView>(R.id.iv_master_header).setOnClickListener {
                CircleClickTraceUtil.circleMasterHead(data.circle_code)
                UserActionUtils.gotoAtNameUserCenter(this, mCircleMasterCode)
            }


        }

    }

    override fun returnUserList(data: CircleUserListEntity?) {
        // The member reply is drawn by setCircleUsersData, which also refreshes the member and
        // post counts.
        setCircleUsersData(data)
    }

    override fun returnTopicInCircle(data: TopicVoteAndContentResult?) {
        // Clearing first makes each reply replace the previous topics instead of appending to
        // them.
        topicList.clear()

        if (data?.list.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_topic_list).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_topic_list).visibility = View.VISIBLE
            // The assertion holds because this branch runs only when data and its list are
            // non-empty.
            topicList.addAll(data!!.list)
            topicInCircleAdapter?.notifyDataSetChanged()
        }


    }

    override fun returnContentList(data: ReSummaryListEntity?) {
        // A null or empty list hides the barrage area; otherwise a new BarrageView is created and
        // added to the container.
        if (data?.list != null && data.list.size > 0) {
            findViewById<FrameLayout>(R.id.barrage_container).visibility = View.VISIBLE
            barrage = BarrageView(this)
            findViewById<FrameLayout>(R.id.barrage_container).addView(barrage)

            // The click callback passed to the adapter is empty, so taps on barrage items do
            // nothing here.
            val adapter = CircleDetailBarrageAdapter({ pos, clickData ->
            }, this)
            val options = BarrageView.Options()
                .setGravity(7)
                .setInterval(100)
                .setSpeed(200, 50)
                .setModel(1)
                .setRepeat(-1)
                .setClick(true)
            // Options are set before the adapter, and the list is added last, once the view has
            // both.
            barrage?.setOptions(options)
            barrage?.setAdapter(adapter)
            adapter.addList(data.list)
        } else {
            findViewById<FrameLayout>(R.id.barrage_container).visibility = View.GONE
        }
    }

    /**
     * true:加入   false：退出
     */
    private fun judgeJoinCircle(isJoin: Boolean) {
        //未登录
        if (!MemberInfoUtil.isLogin()) {
            // Logged-out users go to login, and the callback reloads the circle detail whatever
            // the login result; it does not join or leave, and returnCircleData then redraws the
            // join buttons from is_add_circle.
            CC.obtainBuilder("loginComponent").setContext(this)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->
                    mPresenter?.getCircleDetail(circleCode!!) //圈子首页详情
                }
        } else {
            if (isJoin) {
                // Only joining is traced; leaving goes straight to the request.
                CircleClickTraceUtil.circleJoin(circleCode)
            }
            // The outcome comes back through returnInsertCircleState with the same isJoin value.
            mPresenter?.insertCirclesUser(circleCode, isJoin) // 加入/退出圈子
        }

    }

    /**
     * 加入/退出圈子回调
     */
    override fun returnInsertCircleState(isJoin: Boolean, isSuccess: Boolean) {
        // A failed request leaves the buttons and mIsAddCircle unchanged.
        if (!isSuccess) {
            return
        }

        // Only leaving shows a toast; joining just switches the buttons.
        if (!isJoin) {
            BLToast.showToast(this, "退出圈子成功！")
        }

        setAddCircleView(isJoin)

        // After a successful change the join data is requested again.
        mPresenter?.getJoinCircleData(circleCode!!)
    }

    private fun setAddCircleView(join: Boolean) {
        // Joined: the top-bar button is hidden and the summary button shows "已加入" in white on the
        // joined background. Not joined: both buttons are shown with "加入" on the normal
        // background; mIsAddCircle follows in either case.
        if (join) {
            mIsAddCircle = true
            findViewById<TextView>(R.id.title_attention).visibility = View.GONE
            findViewById<TextView>(R.id.summary_attention).text = "已加入"
            findViewById<TextView>(R.id.summary_attention).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.fl_FFFFFF
                )
            )
            findViewById<TextView>(R.id.summary_attention).background =
                ContextCompat.getDrawable(this, R.drawable.bg_has_attentioned_shape)

        } else {
            findViewById<TextView>(R.id.title_attention).visibility = View.VISIBLE
            findViewById<TextView>(R.id.summary_attention).visibility = View.VISIBLE
            findViewById<TextView>(R.id.summary_attention).text = "加入"
            findViewById<TextView>(R.id.summary_attention).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
            findViewById<TextView>(R.id.summary_attention).background =
                ContextCompat.getDrawable(this, R.drawable.bg_user_attention_shape)
            mIsAddCircle = false
        }
    }

    /**
     * 关注、取消关注回调
     */
    override fun returnUserConcernState(
        holder: AttentionViewHolder?,
        item: VideoContentEntity,
        gone: Boolean
    ) {
        // A one-second fade to transparent; fillAfter keeps the button invisible after the
        // animation ends.
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 1000
        animation.fillAfter = true

        // In this case the user is always marked as followed and the button fades out.
        if (gone) { //隐藏状态时点击关注后隐藏关注按钮
            item.is_follow = "1"
            holder?.btn_attention?.text = "已关注"
            holder?.btn_attention?.startAnimation(animation)
            holder?.btn_attention?.visibility = View.INVISIBLE
        } else {
            // Otherwise the state toggles: "1" becomes "0" with the text "关注" and the button stays
            // visible, and any other value becomes "1", fades the button out and calls
            // onFollowFriendsIntegral with release_code.
            if (item.is_follow == ("1")) {
                item.is_follow = "0"
                holder?.btn_attention?.text = "关注"
            } else {
                item.is_follow = "1"
                holder?.btn_attention?.text = "已关注"
                holder?.btn_attention?.startAnimation(animation)
                holder?.btn_attention?.visibility = View.INVISIBLE
                LwJumpUtil.onFollowFriendsIntegral(this, item.release_code)
            }
        }


    }

    override fun onBackPressed() {

        // Back leaves full screen only while a video is both in full screen and playing: the scale
        // is set to center crop, full screen is stopped and playback resumes. In every other case,
        // including a paused full-screen video, the page closes normally.
        if (AttentionVideoManager.instance().isFullScreen() &&
            AttentionVideoManager.instance().getCurrentVideoPlayer().isPlaying()
        ) {
            val currentVideoPlayer: IjkVideoView? = AttentionVideoManager.instance().getCurrentVideoPlayer()
            currentVideoPlayer?.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)

            AttentionVideoManager.instance().getCurrentVideoPlayer().stopFullScreen()
            AttentionVideoManager.instance().getCurrentVideoPlayer().start()

        } else {

            super.onBackPressed()
        }

    }

    private fun finishActivity() {
        // Removes this page from the ActivityUtil stack before finishing it.
        ActivityUtil.getInstance().finishActivity(this)
        finish()

    }

    /**
     * Subscribes to BaseEvent, so every subclass posted to EventBus arrives here, but only
     * DeleteContentEvent is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is DeleteContentEvent
        ) {
            // mToSingleFullPosition starts at -1, so nothing is removed until a position has been
            // recorded.
            if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {
                dataList.removeAt(mToSingleFullPosition)

                adapter?.notifyDataSetChanged()
            }

        }
    }

    /**
     * 圈子用户头像
     */
    private fun setCirleUsersImg(image: ImageView, headUrl: String?) {
        // Loads a user avatar cropped to a circle, with the default header image as placeholder
        // and on error.
        Glide.with(this)
            .load(ContentInfoUtils.getCompressionUrl(headUrl, image))
            .error(
                R.mipmap.icon_default_header_custom
            )
            .placeholder(
                R.mipmap.icon_default_header_custom
            )
            .apply(RequestOptions.circleCropTransform()).into(image)
    }


    fun setCircleUsersData(data: CircleUserListEntity?) {
        // Built fresh on each call from active users followed by circle members.
        var userList: ArrayList<CircleUsersItemEntity> = ArrayList()

        //圈子活跃用户
        if (!data?.active_user.isNullOrEmpty()) {
            // Active users come first and the remaining members follow, so the four avatar slots
            // favour active users.
            userList.addAll(data?.active_user!!)
        }

        //显示所有加入圈子的用户
        var showJoinCount = true
        // With a non-empty member list, the counts are redrawn only if the reply carries a total;
        // when circle_users is null or its list is empty, showJoinCount stays true and the counts
        // are redrawn.
        if (data?.circle_users != null) {
            if (!data?.circle_users?.list.isNullOrEmpty()) {
                userList.addAll(data?.circle_users?.list!!)
                //有用户列表时，仅在有总数时刷新圈友和帖子数
                showJoinCount = data?.circle_users!!.total != null
            }
        }

        if (showJoinCount) {
            // Writes the counts into tv_join_count as "<members>圈友 | <posts>帖子", with the numbers
            // taken from detailData and formatted by changeCountStr, the numbers in 3e3e3e and the
            // labels in 999999.
            var spannableStringBuilder = LwSpanUtils.with(findViewById(R.id.tv_join_count))
                .append(RmUtils.changeCountStr(detailData?.total_circle_users.toString()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
                .append("圈友 | ")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
                .append(RmUtils.changeCountStr(detailData?.circle_content_count.toString()))
                .setForegroundColor(ContextCompat.getColor(this, R.color.rc_3e3e3e))
                .append("帖子")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_999999))
                .create()
        }

        // With no users all four avatar slots are hidden.
        if (userList.isEmpty()) {

            findViewById<CircleImageView>(R.id.user_pic_one).visibility = View.GONE
            findViewById<CircleImageView>(R.id.user_pic_two).visibility = View.GONE
            findViewById<CircleImageView>(R.id.user_pic_three).visibility = View.GONE
            findViewById<CircleImageView>(R.id.user_pic_four).visibility = View.GONE


        } else {
            // The first min(size, 4) users fill the slots in order and the rest are hidden; with
            // two active users and three members the list is a1, a2, m1, m2, m3 and the slots show
            // a1, a2, m1, m2, with m3 left out.
            if (userList.size == 1) {
                setCirleUsersImg(
                    findViewById(R.id.user_pic_one),
                    userList[0].head_url
                )

                findViewById<CircleImageView>(R.id.user_pic_one).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_two).visibility = View.GONE
                findViewById<CircleImageView>(R.id.user_pic_three).visibility = View.GONE
                findViewById<CircleImageView>(R.id.user_pic_four).visibility = View.GONE

            } else if (userList.size == 2) {
                setCirleUsersImg(
                    findViewById(R.id.user_pic_one),
                    userList[0].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_two),
                    userList[1].head_url
                )

                findViewById<CircleImageView>(R.id.user_pic_one).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_two).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_three).visibility = View.GONE
                findViewById<CircleImageView>(R.id.user_pic_four).visibility = View.GONE

            } else if (userList.size == 3) {
                setCirleUsersImg(
                    findViewById(R.id.user_pic_one),
                    userList[0].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_two),
                    userList[1].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_three),
                    userList[2].head_url
                )

                findViewById<CircleImageView>(R.id.user_pic_one).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_two).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_three).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_four).visibility = View.GONE

            } else {
                setCirleUsersImg(
                    findViewById(R.id.user_pic_one),
                    userList[0].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_two),
                    userList[1].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_three),
                    userList[2].head_url
                )
                setCirleUsersImg(
                    findViewById(R.id.user_pic_four),
                    userList[3].head_url
                )

                findViewById<CircleImageView>(R.id.user_pic_one).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_two).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_three).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.user_pic_four).visibility = View.VISIBLE

            }

        }
    }

    override fun reCircleApply(data: CircleApplyResult?) {
        // Only status "1" shows the settings icon; any other status, or a null reply, leaves it as
        // it is.
        if (TextUtils.equals(data?.status, "1")) {
            findViewById<ImageView>(R.id.iv_circle_setting).visibility = View.VISIBLE
        }
    }


    /**
     * 设置倒计时
     */
    private fun setCountDownView() {

        // Both values start from the shared down_timer, and a value of zero or less hides the
        // countdown bar.
        timer = BroseTaskIdData.down_timer
        totalTimer = BroseTaskIdData.down_timer
        if (timer > 0) {
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.VISIBLE
            findViewById<TextView>(R.id.brose_timer).text = "浏览" + timer + "秒获得奖励"
            // Each tick sets the bar to (total - remaining) / total, lowers the remaining count
            // and posts itself again after one second. With 10 seconds, the first tick shows 0 and
            // the tenth shows 0.9; the eleventh, at about ten seconds, finds zero, shows "去领奖"
            // with a full bar, calls onCollarIntegral with the task id and stops posting.
            runnable = object : Runnable {
                override fun run() {
                    if (timer > 0) {
                        findViewById<MagicProgressBar>(R.id.magic_progress).percent =
                            (totalTimer - timer).toFloat() / totalTimer
                        timer--
                        handler.postDelayed(this, 1000)
                    } else {
                        findViewById<TextView>(R.id.brose_timer).text = "去领奖"
                        findViewById<MagicProgressBar>(R.id.magic_progress).percent = 1.toFloat()

                        LwJumpUtil.onCollarIntegral(
                            this@CircleHomeActivity,
                            BroseTaskIdData.task_id
                        )

                    }
                }
            }
            // A zero delay runs the first tick right away, so the bar starts at 0.
            handler.postDelayed(runnable!!, 0)
        } else {
            findViewById<RelativeLayout>(R.id.rl_count_down).visibility = View.GONE
        }

        // Taps are ignored while the countdown runs; once it reaches zero a tap closes the page.
        findViewById<RelativeLayout>(R.id.rl_count_down).setOnClickListener {
            if (timer > 0) { //倒计时进行中
                return@setOnClickListener
            }
            finish()
        }


    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The permission card is hidden after any permission result, whatever the request code or
        // the grant outcome.
        findViewById<CardView>(R.id.card_permission).visibility = View.GONE

    }
}
