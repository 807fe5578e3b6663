/*
 * Drives a scratch-card draw screen. Lazy load fetches the activity detail, and the detail
 * observer requests lucky info, barrage text and the goods list, then sets the status panels and
 * loads images. Tapping the start area calls toDrawCard when cards remain; the result observer
 * picks the prize or thank-you panel, and when the scratch view reports completion the lucky info
 * is fetched again so the card count and progress bar refresh. Fields such as cardCount,
 * cardLuckyPont, isblacklist and bgUrl carry state between these callbacks, and initMusicInfo
 * plays a looping track from a local file, downloading it first if needed.
 */
package com.draterio.app.drawcard.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig

import com.aliyun.common.utils.StorageUtils
import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback
import com.aliyun.svideo.base.music.DownLoader
import com.aliyun.svideo.base.music.MusicInfoBean
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.entity.DrawCardBarrageListBean
import com.draterio.app.drawcard.entity.DrawCardDetailListBean
import com.draterio.app.drawcard.entity.DrawCardLuckyBean
import com.draterio.app.drawcard.entity.DrawCardResult
import com.draterio.app.drawcard.pop.GetCardSuccessPopup
import com.draterio.app.drawcard.pop.NoCardTipPopup
import com.draterio.app.drawcard.utils.DrawCardUtils
import com.draterio.app.drawcard.widget.GuaJiangView
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.progressbar.GradientProgressBar
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.util.DateUtil
import com.draterio.app.util.track.data.GoodsFromPageData
import com.liulishuo.filedownloader.BaseDownloadTask
import com.lxj.xpopup.XPopup

import java.io.IOException

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.DrawCardDetailViewModel

/**
 * Screen state comes from view model LiveData, and each observer writes into the fields below,
 * which the click handlers read later.
 */
class DrawCardDetailFragment: BaseVmFragment<DrawCardDetailViewModel>() {

    /**
     * Whole-number lucky value parsed from the lucky info; with mTotalLuckyPoint it gives the
     * progress ratio.
     */
    private var mLuckyPoint = 0
    private var mTotalLuckyPoint = 0
    /**
     * Copied from the detail's blacklist flag; both the start area and the round button check it
     * before anything else and only show a toast when it is set.
     */
    var isblacklist = false

    /**
     * Rebuilt from the first barrage entry on each barrage emission.
     */
    private var barrageText = ""
    private var titleUrl = ""
    /**
     * Set only from a resource whose sub_type is "2", and passed on to the collect screen; it
     * stays empty until such a resource arrives.
     */
    private var bgUrl = ""
    private var styleNumId = ""
    /**
     * Taken from scratch_card_quantity; zero makes the start area and continueDrawCard show the
     * no-card popup instead of drawing.
     */
    var cardCount = 0
    /**
     * Updated only in the non-top-prize result branch when luckyValue is non-empty, so it
     * otherwise keeps its earlier value; complete() reads it to decide on the success popup.
     */
    var cardLuckyPont = 0
    /**
     * True until the first onResume, so that first resume skips the lucky refetch that
     * lazyLoadData already triggers through the detail observer.
     */
    private var isFastEnter = true

    private var mediaPlayer: MediaPlayer? = null
    private var musicInfo: MusicInfoBean? = null
    private var musicLoader: DownLoader? = null
    /**
     * Tracks whether the player was started or paused by this class; it gates start() in both load
     * paths and drives the music button toggle.
     */
    private var isPlaying = false
    /**
     * Set only after prepare() returns; until then taps on the music button are ignored.
     */
    private var isPrepared = false

    /**
     * Created with the no-argument constructor during construction, so it posts to the looper of
     * the thread that built the fragment; used only for the delayed detail reload.
     */
    private var handler = Handler()

    override fun layoutId(): Int = R.layout.fragment_draw_card_detail

    override fun initView(savedInstanceState: Bundle?) {
        val tvBarrage = requireView().findViewById<RoundTextView>(R.id.tv_barrage)
        // Selected state is set once here; the barrage observer only replaces the text later.
        tvBarrage.isSelected = true
        initViewListener()
    }

    /**
     * Wires every click and callback on the screen; all handlers read view model values at tap
     * time, so they act on whatever data has loaded by then.
     */
    fun initViewListener() {
        requireView().findViewById<GuaJiangView>(R.id.draw_view).setGuaCompleteListener(object :
            GuaJiangView.onGuaCompleteListener {
            override fun complete() {
                // The scratch callback is posted to the UI thread because it touches views; it
                // returns early if no draw result exists yet.
                requireActivity().runOnUiThread(Runnable {
                    val cardResult = mViewModel?.drawCardResult?.value ?: return@Runnable

                    requireView().findViewById<GuaJiangView>(R.id.draw_view).visibility = View.GONE
                    // Assumes the detail has loaded; a null value here throws.
                    val drawCardsListBean = mViewModel?.drawCardInfo?.value!!
                    //中大奖，展示拆开，送你点好运弹窗
                    if (TextUtils.equals(cardResult.propId, "4") && cardLuckyPont > 0) {
                        // Shown only when the result's propId is "4" and cardLuckyPont is
                        // positive.
                        XPopup.Builder(requireActivity()).enableDrag(false)
                            .asCustom(GetCardSuccessPopup(requireActivity(), drawCardsListBean.id))
                            .show()
                    }
                    // Refetching lucky info updates cardCount and the progress bar through the
                    // drawCardLucky observer.
                    mViewModel!!.getDrawCardLuckyInfo(drawCardsListBean.id)
                })
            }
        })

        // Only status "10" allows a draw; for any other status a tap does nothing.
        requireView().findViewById<RelativeLayout>(R.id.rl_start).setOnClickListener {
            if (isblacklist) {
                BLToast.showToast(requireActivity(), "您的账户异常，请联系客服处理！")
            } else {
                val drawCardsListBean = mViewModel?.drawCardInfo?.value ?: return@setOnClickListener
                if (TextUtils.equals(drawCardsListBean.status, "10")) {
                    if (cardCount > 0) {
                        // The outcome arrives in the drawCardResult observer, which hides this
                        // start area.
                        mViewModel!!.toDrawCard(drawCardsListBean.code)
                    } else {
                        XPopup.Builder(requireActivity()).enableDrag(false)
                            .asCustom(NoCardTipPopup(requireActivity()) { toCollectActivity() })
                            .show()

                    }
                }
            }
        }

        // Status "0" blocks with a not-started toast; every other status, including ended ones,
        // opens the collect screen.
        requireView().findViewById<ImageView>(R.id.iv_btn).setOnClickListener {
            if (isblacklist) {
                BLToast.showToast(requireActivity(), "您的账户异常，请联系客服处理！")
            } else {
                val drawCardsListBean = mViewModel?.drawCardInfo?.value ?: return@setOnClickListener
                if (TextUtils.equals(drawCardsListBean.status, "0")) {
                    BLToast.showToast(requireActivity(), "活动还未开始")
                    return@setOnClickListener
                }
                toCollectActivity()
            }
        }

        requireView().findViewById<ImageView>(R.id.pic).setOnClickListener {
            onGoodsClick()
        }
        requireView().findViewById<RoundTextView>(R.id.to_buy).setOnClickListener {
            onGoodsClick()
        }

        requireView().findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            continueDrawCard()
        }
        requireView().findViewById<RoundTextView>(R.id.to_draw_card).setOnClickListener {
            continueDrawCard()
        }

        //监听活动是否结束，结束自动刷新
        requireView().findViewById<CountdownView>(R.id.countdown).setOnCountdownEndListener(object: CountdownView.OnCountdownEndListener{
            override fun onEnd(cv: CountdownView?) {
                // After the countdown ends, the detail is reloaded 2000 ms later, and the detail
                // observer then switches the panels to the new status.
                handler.postDelayed({
                    mViewModel!!.getDrawCardDetail()
                }, 2000)
            }
        })

    }

    /**
     * Requires a loaded detail; it forwards the activity code, id, description2, styleNumId and
     * bgUrl to the collect screen.
     */
    fun toCollectActivity() {
        val drawCardsListBean = mViewModel?.drawCardInfo?.value!!
        DrawCardUtils.getDrawCardActivity(
            requireActivity(),
            drawCardsListBean.code,
            drawCardsListBean.id,
            drawCardsListBean.description2,
            styleNumId,
            bgUrl
        )
    }

    //再来一次刮奖逻辑
    fun continueDrawCard() {
        // Only a count of exactly zero shows the popup; any other value resets the scratch
        // surface.
        if (cardCount == 0) {
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(NoCardTipPopup(requireActivity()) { toCollectActivity() })
                .show()

        } else {
            // Resets the scratch surface: shows the start area again, restores the cover image,
            // clears the scratched state, then relayouts and redraws the view.
            requireView().findViewById<RelativeLayout>(R.id.rl_start).visibility = View.VISIBLE
            requireView().findViewById<GuaJiangView>(R.id.draw_view).visibility = View.VISIBLE
            requireView().findViewById<GuaJiangView>(R.id.draw_view)
                .setCoverDrawable(requireActivity().resources.getDrawable(R.mipmap.icon_dc_pic_bg))
            requireView().findViewById<GuaJiangView>(R.id.draw_view).resetClear()

            requireView().findViewById<GuaJiangView>(R.id.draw_view).requestLayout()
            requireView().findViewById<GuaJiangView>(R.id.draw_view).invalidate()
        }
    }

    /**
     * 商品点击
     */
    fun onGoodsClick() {
        // Returns silently if the goods list has not loaded yet.
        val cardGoodListBean = mViewModel?.cardGoodListBean?.value ?: return
        if (cardGoodListBean.list.isNullOrEmpty()) {
            BLToast.showToast(activity, "改活动无限购商品！")
            return
        }
        // One item opens its goods detail after setting the tracking source; more than one opens
        // the goods list screen for this activity id.
        if (cardGoodListBean.list.size == 1) {
            GoodsFromPageData.setTypeDrawCard()
            GoodsFromPageData.setFromAreaAndName(cardGoodListBean.list[0].item_name, "商品列表")
            LwJumpUtil.startGoodsDetailInfo(activity, cardGoodListBean.list[0].style_num_id);
        } else if (cardGoodListBean.list.size > 1) {
            DrawCardUtils.getLimitGoodsActivity(activity, mViewModel!!.drawCardInfo.value!!.id)
        }
    }

    /**
     * Starts the whole data chain, since the detail observer triggers every other request.
     */
    override fun lazyLoadData() {
        mViewModel!!.getDrawCardDetail()
    }

    /**
     * All four observers use viewLifecycleOwner, so they stop when the view is destroyed; each
     * reads the LiveData value rather than the lambda argument.
     */
    override fun createObserver() {
        mViewModel?.drawCardInfo!!.observe(
            viewLifecycleOwner,
            Observer<DrawCardDetailListBean> { bean ->
                mViewModel!!.getDrawCardLuckyInfo(mViewModel!!.drawCardInfo.value!!.id)
                mViewModel!!.getDrawCardBarrage(mViewModel!!.drawCardInfo.value!!.id)
                mViewModel!!.limitGoodsList(mViewModel!!.drawCardInfo.value!!.id)

                isblacklist = mViewModel!!.drawCardInfo.value!!.blacklist

                // When description1 is empty, the previous game info text stays.
                if (!mViewModel!!.drawCardInfo.value!!.description1.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_game_info).text =
                        DrawCardUtils.htmlDecode(mViewModel!!.drawCardInfo.value!!.description1)
                }
                //已开始
                if (TextUtils.equals(mViewModel!!.drawCardInfo.value!!.status, "10")) {
                    requireView().findViewById<ImageView>(R.id.iv_end).visibility = View.GONE
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_progress).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_lucky).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_no_start).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_countdown).visibility =
                        View.GONE

                    //未开始
                } else if (TextUtils.equals(mViewModel!!.drawCardInfo.value!!.status, "0")) {
                    requireView().findViewById<ImageView>(R.id.iv_end).visibility = View.GONE
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_progress).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_lucky).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_no_start).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_countdown).visibility =
                        View.VISIBLE

                    // Both times are parsed with the same format, so leftTime is their difference
                    // in milliseconds.
                    val beginTime = DrawCardUtils.stringMillis(
                        mViewModel!!.drawCardInfo.value!!.begin_time,
                        DateUtil.DEFAULT_FORMAT
                    )
                    val systemTime = DrawCardUtils.stringMillis(
                        mViewModel!!.drawCardInfo.value!!.sys_current_time,
                        DateUtil.DEFAULT_FORMAT
                    )
                    val leftTime = beginTime - systemTime
                    // One day is 24 × 3600 × 1000 = 86,400,000 ms. For a start one hour away,
                    // leftTime is 3,600,000, so the countdown switches to hour, minute and second
                    // fields with suffixes; at two days away it keeps its layout configuration.
                    if (leftTime < 1 * 24 * 3600 * 1000) {
                        val dynamicConfig = DynamicConfig.Builder()
                            .setSuffixHour("时")
                            .setSuffixMinute("分")
                            .setSuffixSecond("秒")
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true)
                            .setShowMillisecond(false)
                            .setConvertDaysToHours(false)
                            .build()
                        requireView().findViewById<CountdownView>(R.id.countdown)
                            .dynamicShow(dynamicConfig)
                    }
                    // The countdown starts in both cases; its end listener schedules the detail
                    // reload.
                    requireView().findViewById<CountdownView>(R.id.countdown).start(leftTime)
                } else {
                    // Any status other than "10" or "0" is shown as ended.
                    requireView().findViewById<ImageView>(R.id.iv_end).visibility = View.VISIBLE
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_progress).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_lucky).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_no_start).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_countdown).visibility =
                        View.GONE
                }

                // Each resource is dispatched by sub_type: "1" fills the round button, "2" fills
                // the background and records bgUrl, any other non-empty value fills the title
                // image, and an empty one hides it. Later entries overwrite earlier ones, so a
                // title entry followed by an empty sub_type leaves pic hidden.
                if (!mViewModel!!.drawCardInfo.value!!.resource.isNullOrEmpty()) {
                    val resourceCount = mViewModel!!.drawCardInfo.value!!.resource.size
                    for (index in 0 until resourceCount) {
                        if (TextUtils.equals(
                                mViewModel!!.drawCardInfo.value!!.resource[index].sub_type, "1"
                            )
                        ) {
                            //圆形按钮
                            Glide.with(this@DrawCardDetailFragment).load(
                                ImUrlUtil.onChangeUrl(
                                    mViewModel!!.drawCardInfo.value!!.resource[index].url
                                )
                            ).error(R.color.c_F7F7F7)
                                .priority(Priority.HIGH)
                                .transition(
                                    DrawableTransitionOptions.withCrossFade(1000)
                                ).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .into(requireView().findViewById<ImageView>(R.id.iv_btn))
                        } else if (TextUtils.equals(
                                mViewModel!!.drawCardInfo.value!!.resource[index].sub_type, "2"
                            )
                        ) {
                            //底图
                            bgUrl = mViewModel!!.drawCardInfo.value!!.resource[index].url
                            // The background URL is loaded as given, while the button and title
                            // URLs first pass through ImUrlUtil.onChangeUrl.
                            Glide.with(this@DrawCardDetailFragment).load(
                                mViewModel!!.drawCardInfo.value!!.resource[index].url
                            ).error(R.color.c_F7F7F7)
                                .into(requireView().findViewById<ImageView>(R.id.iv_bg))
                        } else if (!mViewModel!!.drawCardInfo.value!!.resource[index].sub_type.isNullOrEmpty()) {
                            //标题图
                            titleUrl = mViewModel!!.drawCardInfo.value!!.resource[index].url
                            requireView().findViewById<ImageView>(R.id.pic).visibility = View.VISIBLE
                            Glide.with(this@DrawCardDetailFragment)
                                .load(ImUrlUtil.onChangeUrl(titleUrl))
                                .error(R.color.c_F7F7F7)
                                .into(requireView().findViewById<ImageView>(R.id.pic))
                        } else {
                            requireView().findViewById<ImageView>(R.id.pic).visibility = View.GONE
                        }
                    }
                }
            })

        //弹幕显示
        mViewModel?.barrageList!!.observe(viewLifecycleOwner,
            Observer<DrawCardBarrageListBean> { bean ->
                if (!mViewModel!!.barrageList.value!!.list.isNullOrEmpty()) {
                    // Entries are joined with a run of spaces, so descriptions A, B and C become
                    // one string with the gap between each; index 0 replaces the old text, so
                    // emissions never accumulate. An empty list leaves the current text.
                    val barrageCount = mViewModel!!.barrageList.value!!.list.size
                    for (index in 0 until barrageCount) {
                        if (index == 0) {
                            barrageText =
                                mViewModel!!.barrageList.value!!.list[index].raffle_barrage_desc
                        } else {
                            barrageText =
                                barrageText + "         " + mViewModel!!.barrageList.value!!.list[index].raffle_barrage_desc
                        }
                    }
                    requireView().findViewById<RoundTextView>(R.id.tv_barrage).text = barrageText
                }
            })

        //刮卡数量与幸运值更新
        mViewModel?.drawCardLucky!!.observe(viewLifecycleOwner,
            Observer<DrawCardLuckyBean> { bean ->
                cardCount = mViewModel!!.drawCardLucky.value!!.scratch_card_quantity
                // cardCount is updated before the view, so the start area and continue buttons see
                // the new count at once.
                requireView().findViewById<TextView>(R.id.tv_card_count).text =
                    mViewModel!!.drawCardLucky.value!!.scratch_card_quantity.toString()
                // Reads the detail as well, so this observer needs the detail to have loaded.
                mTotalLuckyPoint = mViewModel!!.drawCardInfo.value!!.total_progress_num
                val per: Float //比（百分比）
                if (!mViewModel!!.drawCardLucky.value!!.lucky_point.isNullOrEmpty()) {
                    // The lucky point string is parsed as a float and truncated: "37.8" becomes
                    // 37.
                    mLuckyPoint =
                        mViewModel!!.drawCardLucky.value!!.lucky_point.toFloat().toInt()
                    requireView().findViewById<TextView>(R.id.tv_progress).text = "$mLuckyPoint/"
                    requireView().findViewById<TextView>(R.id.tv_total_progress).text =
                        mViewModel!!.drawCardInfo.value!!.total_progress_num.toString()
                    // With 37 of 100, per is 0.37 and the animation below lasts 1000 × 2 × 0.37 =
                    // 740 ms; with no lucky point, per is 0 and the bar animates to empty at once.
                    per = (mLuckyPoint.toFloat() / mTotalLuckyPoint.toFloat())
                } else {
                    requireView().findViewById<TextView>(R.id.tv_progress).text = "0/"
                    requireView().findViewById<TextView>(R.id.tv_total_progress).text =
                        mViewModel!!.drawCardInfo.value!!.total_progress_num.toString()
                    per = 0.0F
                }
                requireView().findViewById<GradientProgressBar>(R.id.magic_progress)
                    .setSmoothPercent(per, (1000 * 2 * per).toLong());
            })

        //抽卡结果返回
        mViewModel?.drawCardResult!!.observe(viewLifecycleOwner,
            Observer<DrawCardResult> { bean ->
                val cardResult = mViewModel?.drawCardResult?.value

                // A null result re-shows the start area so the user can try again.
                if (cardResult == null) {
                    BLToast.showToast(requireActivity(), "刮卡失败，请稍后重试！")
                    requireView().findViewById<RelativeLayout>(R.id.rl_start).visibility =
                        View.VISIBLE
                    return@Observer
                }
                // The result panel behind the start area is shown by hiding the start area;
                // scratching then reveals the text set below.
                requireView().findViewById<RelativeLayout>(R.id.rl_start).visibility = View.GONE

                when {
                    // The top-prize branch needs propId "4" and a luckyValue that is null or
                    // truncates to 0, so "0.5" counts as none, while "4" with "3" falls to the
                    // else branch.
                    TextUtils.equals(mViewModel!!.drawCardResult.value!!.propId, "4")
                            && (mViewModel!!.drawCardResult.value!!.luckyValue == null
                            || mViewModel!!.drawCardResult.value!!.luckyValue.toFloat().toInt() == 0)
                    -> {
                        // Top prize shows the buy and continue entries and hides the draw-again
                        // button.
                        requireView().findViewById<RoundTextView>(R.id.to_buy).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_continue).visibility =
                            View.VISIBLE
                        requireView().findViewById<RoundTextView>(R.id.to_buy).visibility =
                            View.VISIBLE
                        requireView().findViewById<RoundTextView>(R.id.to_draw_card).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_winning).text = "中大奖啦"
                        requireView().findViewById<TextView>(R.id.tv_prize).text = "获得购买资格"
                    }
                    else -> {
                        // The thank-you branch shows draw-again and hides buy and continue.
                        requireView().findViewById<RoundTextView>(R.id.to_buy).visibility =
                            View.GONE
                        requireView().findViewById<RoundTextView>(R.id.to_draw_card).visibility =
                            View.VISIBLE
                        requireView().findViewById<RoundTextView>(R.id.to_buy).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_winning).text = "谢谢参与"
                        requireView().findViewById<TextView>(R.id.tv_continue).visibility =
                            View.GONE

                        // A luckyValue of "5.0" sets cardLuckyPont to 5, and the prize line shows
                        // 5 lucky points; when luckyValue is empty, the previous value is shown.
                        if (!mViewModel!!.drawCardResult.value!!.luckyValue.isNullOrEmpty()) {
                            cardLuckyPont =
                                mViewModel!!.drawCardResult.value!!.luckyValue.toFloat().toInt()
                        }
                        requireView().findViewById<TextView>(R.id.tv_prize).text =
                            "送你$cardLuckyPont" + "点幸运值"
                    }
                }
            })
    }

    /**
     * On later resumes, as when returning from the collect or goods screens, lucky info is
     * refetched when a detail with a non-empty id is loaded.
     */
    override fun onResume() {
        super.onResume()
        if (!isFastEnter) {
            if (mViewModel?.drawCardInfo?.value != null
                && !mViewModel!!.drawCardInfo?.value!!.id.isNullOrEmpty()
            ) {
                mViewModel!!.getDrawCardLuckyInfo(mViewModel!!.drawCardInfo.value!!.id)
            }
        }
        isFastEnter = false
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Releases the player and clears both flags before the superclass teardown.
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
        isPlaying = false
        super.onDestroy()
    }

    /**
     * setDataSource and prepare can throw IOException, which is declared here; prepare() runs
     * synchronously on the calling thread.
     */
    @Throws(IOException::class)
    fun initMusicInfo() {
        // Reuses the existing player if one was already created.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        val path: String = StorageUtils.getFilesDirectory(requireActivity()).toString() + "/music/"
        // The file name includes the app version name, so each version looks for its own file
        // under the music folder in the files directory.
        val DrawCardsname = "music" + DrawCardUtils.getAppVersionName(requireActivity())
        // A local file is prepared and looped right away; start() runs only if nothing is playing.
        if (DrawCardUtils.isFileExist(path, DrawCardsname)) {
            mediaPlayer?.setDataSource(path + DrawCardsname)
            mediaPlayer?.prepare()
            isPrepared = true
            mediaPlayer?.setLooping(true)
            if(!isPlaying){
                isPlaying = true
                mediaPlayer?.start()
            }
        } else {
            // The music description is built once and reused on later calls.
            if (musicInfo == null) {
                musicInfo = MusicInfoBean()
                musicInfo!!.music_url = "https://music-assets.example/music/carra.mp3"
                musicInfo!!.music_name = DrawCardsname
                musicInfo!!.music_time = "60"
                musicInfo!!.music_code = "10010"
                musicInfo!!.singer_info = ""
            }
            // The loader is created once and reused on later calls.
            if (musicLoader == null) {
                musicLoader = DownLoader(context, 5)
            }
            musicLoader!!.downloadMusic(musicInfo, object : FileDownloaderCallback() {
                override fun onStart(taskId: Int, soFarBytes: Long, totalBytes: Long, preProgress: Int) {
                    super.onStart(taskId, soFarBytes, totalBytes, preProgress)
                }

                override fun onProgress(taskId: Int, soFarBytes: Long, totalBytes: Long, speed: Long, progress: Int) {
                    super.onProgress(taskId, soFarBytes, totalBytes, speed, progress)
                }

                // Once the download finishes, the player is prepared, looped and started the same
                // way as in the local branch.
                override fun onFinish(musicId: Int, url: String) {
                    super.onFinish(musicId, url)
                    mediaPlayer?.setDataSource(url + DrawCardsname)
                    mediaPlayer?.prepare()
                    isPrepared = true
                    mediaPlayer?.setLooping(true)
                    if(!isPlaying){
                        isPlaying = true
                        mediaPlayer?.start()
                    }
                }

                // On failure only a toast is shown; isPrepared stays false, so the music button
                // keeps ignoring taps.
                override fun onError(task: BaseDownloadTask, e: Throwable) {
                    super.onError(task, e)
                    BLToast.showToast(context, "下载失败")
                }
            })
        }
        //控制播放暂停事件
        requireView().findViewById<ImageView>(R.id.iv_music).setOnClickListener{
            // The button does nothing until the player is prepared, whichever path prepared it.
            if (!isPrepared) return@setOnClickListener
            // Toggles between pause and resume and swaps the icon to match isPlaying.
            if(isPlaying){
                isPlaying = false
                mediaPlayer?.pause()
                requireView().findViewById<ImageView>(R.id.iv_music).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_card_no_music))
            }else{
                isPlaying = true
                mediaPlayer?.start()
                requireView().findViewById<ImageView>(R.id.iv_music).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_card_music))
            }
        }
    }

}
