/*
 * Shows one limited-draw activity and lets the user pick a store, join the draw, and see their
 * draw codes and prize state. initView registers for store-selection events, reads activityCode
 * from the arguments and sets the click handlers. lazyLoadData asks the view model for the
 * activity. The infoData observer caches it in detailResult, derives activityState by comparing
 * the response's sys_time with the activity's time bounds, and redraws the button, countdown,
 * store card, images and code tags. A join goes through mViewModel.joinActivityData, and a
 * successful joinPointData result reloads the info so the same observer redraws the page. The
 * click handlers read detailResult, activityState and selectStore when tapped, so before the first
 * response they see null data and state 0.
 */
package com.draterio.app.koc.limited.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.iwgang.countdownview.CountdownView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity
import com.draterio.app.koc.limited.activity.LimitCitySelectActivity
import com.draterio.app.koc.limited.activity.LimitStoreSelectActivity
import com.draterio.app.koc.limited.entity.LimitedActivityEntity
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity
import com.draterio.app.koc.limited.entity.LimitedStoreBean
import com.draterio.app.koc.limited.events.LimiteSelectStoreEventBus
import com.draterio.app.koc.limited.pop.BindUserPopup
import com.draterio.app.koc.limited.pop.GoodBuyBottomFragment
import com.draterio.app.koc.limited.pop.JoinPointBottomFragment
import com.draterio.app.koc.limited.pop.LimiteCodeDialog
import com.draterio.app.koc.limited.pop.LimitedRulesFirstPopup
import com.draterio.app.koc.limited.pop.LimitedRulesPopup
import com.draterio.app.koc.limited.pop.LocationPermissFragment
import com.draterio.app.koc.limited.util.BannerImageLoader
import com.draterio.app.koc.limited.util.LimiteUtils
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.fragment_limite_detail.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.LimiteActivityDetailViewModel

/**
 * The state lives in the fields below and is shared by the click handlers, the three observers and
 * showAddress. The EventBus registration made in initView is removed in onDestroy.
 */
class LimiteActivityDetailFragment : BaseVmFragment<LimiteActivityDetailViewModel>() {

    /**
     * Read once from the fragment arguments in initView and left null when the key is absent. It
     * is the key for every loadInfo call, including the reload after a successful join.
     */
    private var activityCode: String? = null
    /**
     * Holds the comma-split entries of description3. It is filled only while empty, so the detail
     * images are inflated from the first response and are not appended again when the info is
     * reloaded.
     */
    private var urls: ArrayList<String> = ArrayList()
    /**
     * The latest activity from infoData. It is replaced only when the response carries
     * xdl_draw_extends_dto, and it stays null until then.
     */
    private var detailResult: LimitedActivityListEntity? = null
    /**
     * Recomputed by initActivityState on each info response; the code meanings are listed on that
     * method. The default 0 makes the join button show the not-started toast until data arrives.
     */
    private var activityState = 0
    /**
     * The store an entry is tied to. It is set from the response's activity_draw_store_info_dto or
     * by onSelectStoreEvent. Its shop_id and shop_name go with every join request, and showAddress
     * may change its shop_flag.
     */
    private var selectStore: LimitedStoreBean? = null
    /**
     * Set to true by isGetPrize when any entry is paid and never set back to false in this class.
     * In state 3 it hides the buy label and blocks the purchase sheet.
     */
    private var isPaid = false

    //定位
    private var locationFragment: LocationPermissFragment? = null
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Receives the store chosen in the selection screens while the fragment is registered. It
     * overwrites selectStore even if the info response already set one, then redraws the store
     * card.
     */
    @Subscribe
    fun onSelectStoreEvent(event: LimiteSelectStoreEventBus) {
        selectStore = event.limitedStoreBean
        showAddress()
    }

    /**
     * The synthetic import maps this layout's view ids to the properties used throughout the
     * class.
     */
    override fun layoutId(): Int {
        return R.layout.fragment_limite_detail
    }

    /**
     * The registration here is paired with the unregister in onDestroy, so any
     * LimiteSelectStoreEventBus posted in between reaches onSelectStoreEvent. Only listeners are
     * set here; the data request is made in lazyLoadData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        arguments?.let {
            // When the argument is missing, activityCode is left null rather than overwritten.
            if (it.getString("activityCode") != null) {
                activityCode = it.getString("activityCode")
            }
        }
        initListener()
    }

    /**
     * Every handler reads the fields at tap time, not when it is registered. Each tap therefore
     * sees the latest detailResult, activityState and selectStore written by the observers and the
     * store event.
     */
    fun initListener() {
        ll_black.setOnClickListener {
            requireActivity().finish()
        }
        iv_share.setOnClickListener {
            // Passes the whole cached activity to the share dialog. Before the first response this
            // is null.
            LimiteUtils.openShareDialog(requireActivity(), detailResult)
        }
        // Opens the H5 winner list for this activity's code. The info observer shows this button
        // only in states 2, 3 and 4.
        btn_prize.setOnClickListener {
            LwJumpUtil.startWebView(
                requireActivity(),
                NetworkConfig.getH5Url() + "drawLotsWinnerList?code=" + detailResult?.code
            )
        }
        // Shows the full rules text, description2, in a draggable popup. The same text drives the
        // first-visit rules popup in createObserver.
        btn_rules.setOnClickListener {
            XPopup.Builder(requireActivity()).enableDrag(true)
                .asCustom(LimitedRulesPopup(requireActivity(), detailResult?.xdl_draw_extends_dto?.description2))
                .show()
        }

        rl_store.setOnClickListener {
            // The store can be changed only while the activity is running and before the user has
            // any entry; a null entry list counts as none.
            if (activityState != 1) return@setOnClickListener
            if (!detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) return@setOnClickListener
            // The selection screen receives the activity code. This fragment takes the chosen
            // store only through onSelectStoreEvent.
            val intent = Intent(requireActivity(), LimitStoreSelectActivity::class.java)
            intent.putExtra("activityCode", detailResult?.code)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        action_map.setOnClickListener {

        }
        // Dials the selected store's shop_tel. showAddress hides this button when shop_flag is 1.
        action_phone.setOnClickListener {
            LimiteUtils.callPhone(requireActivity(), selectStore?.shop_tel)
        }
        // The action depends on activityState, checked in this order: 0, then 2 or 5, then 3, then
        // 1. State 4 and any other value fall through with no action.
        tv_join.setOnClickListener {
            if (activityState == 0) {
                BLToast.showToast(requireActivity(), "活动未开始");
                return@setOnClickListener
            }
            // States 2 and 5 share one toast and send no request.
            if (activityState == 2 || activityState == 5) {
                BLToast.showToast(requireActivity(), "活动未开始核销")
                return@setOnClickListener
            }
            // State 3 acts only when the user has entries, the store has shop_flag 1, the draw is
            // prized, some entry won and nothing is paid yet; in that case it opens the purchase
            // sheet. Every other state-3 tap does nothing and falls to the return below.
            if (activityState == 3) {
                if (detailResult?.xdl_activity_user_dtos != null &&
                    detailResult?.xdl_activity_user_dtos!!.size > 0
                ) {
                    //验奖成功 购买
                    if (selectStore?.shop_flag == 1) {
                        if (detailResult?.xdl_draw_extends_dto != null && detailResult?.xdl_draw_extends_dto?.is_prized == 1) {
                            // isGetPrize is evaluated first in this condition and updates isPaid.
                            // The !isPaid test that follows therefore sees the value from the
                            // current entries.
                            if (isGetPrize(detailResult) && !isPaid) {
                                GoodBuyBottomFragment().showFragment(
                                    requireActivity(),
                                    childFragmentManager,
                                    detailResult
                                )
                            }
                        }
                    }
                }
                return@setOnClickListener
            }
            // State 1 runs the join flow. Every path ends in joinActivityData with the store's
            // shop_id and shop_name, plus either 1 or the value the points sheet passes to its
            // callback.
            if (activityState == 1) {
                // The join flow runs only when platform_ids contains "1"; otherwise the tap shows
                // the toast in the else branch at the end.
                if (detailResult?.xdl_draw_extends_dto?.platform_ids!!.contains("1")) {
                    //进行中 参与
                    if (selectStore == null || TextUtils.isEmpty(selectStore?.shop_id)) {
                        // Without a store that has a shop_id, the tap only opens store selection.
                        // The user has to tap again after choosing a store.
                        val intent = Intent(requireActivity(), LimitStoreSelectActivity::class.java)
                        intent.putExtra("activityCode", detailResult?.code)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        return@setOnClickListener
                    }
                    if (detailResult?.xdl_draw_extends_dto == null) return@setOnClickListener
                    //判断是否参与过
                    if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                        // A non-empty current_activity_id_num skips the identity step. Points are
                        // asked for only when there are no free draws and a draw costs points.
                        if (!TextUtils.isEmpty(detailResult?.current_activity_id_num)) {
                            // Example: free_draw_times 0 and draw_used_point 10 opens the points
                            // sheet. free_draw_times 0 and cost 0, or free_draw_times 1 with any
                            // cost, joins directly with 1.
                            if (detailResult?.xdl_draw_extends_dto?.free_draw_times == 0 && detailResult?.xdl_draw_extends_dto?.draw_used_point!! > 0) {
                                //显示积分弹窗
                                JoinPointBottomFragment().showFragment(
                                    requireActivity(),
                                    childFragmentManager,
                                    detailResult
                                ) { i ->
                                    mViewModel.joinActivityData(
                                        detailResult?.code,
                                        i,
                                        selectStore?.shop_id,
                                        selectStore?.shop_name
                                    )
                                }
                            } else {
                                mViewModel.joinActivityData(
                                    detailResult?.code,
                                    1,
                                    selectStore?.shop_id,
                                    selectStore?.shop_name
                                )
                            }

                        } else {
                            //弹窗 填写信息
                            if (detailResult?.xdl_draw_extends_dto?.need_id_num == 1) {
                                // When identity is required, the bind popup collects it first,
                                // prefilled with pre_activity_id_num. The join starts only from
                                // its success callback, so dismissing the popup sends nothing.
                                XPopup.Builder(requireActivity())
                                    .enableDrag(false)
                                    .asCustom(
                                        BindUserPopup(
                                            requireActivity(),
                                            detailResult?.pre_activity_id_num,
                                            detailResult?.code,
                                            BindUserPopup.BindSuccessListener {
                                                // Unlike the other branches, this callback opens the
                                                // points sheet whenever free_draw_times is 0 and
                                                // does not check draw_used_point.
                                                if (detailResult?.xdl_draw_extends_dto?.free_draw_times == 0) {
                                                    JoinPointBottomFragment().showFragment(
                                                        requireActivity(),
                                                        childFragmentManager,
                                                        detailResult
                                                    ) { i ->
                                                        mViewModel.joinActivityData(
                                                            detailResult?.code,
                                                            i,
                                                            selectStore?.shop_id,
                                                            selectStore?.shop_name
                                                        )
                                                    }
                                                } else {
                                                    mViewModel.joinActivityData(
                                                        detailResult?.code,
                                                        1,
                                                        selectStore?.shop_id,
                                                        selectStore?.shop_name
                                                    )
                                                }
                                            })
                                    ).show()
                            } else {
                                // Identity is not required here, so the points rule is the same as
                                // in the branch with an identity number.
                                if (detailResult?.xdl_draw_extends_dto?.free_draw_times == 0 && detailResult?.xdl_draw_extends_dto?.draw_used_point!! > 0) {
                                    //显示积分弹窗
                                    JoinPointBottomFragment().showFragment(
                                        requireActivity(),
                                        childFragmentManager,
                                        detailResult
                                    ) { i ->
                                        mViewModel.joinActivityData(
                                            detailResult?.code,
                                            i,
                                            selectStore?.shop_id,
                                            selectStore?.shop_name
                                        )
                                    }
                                } else {
                                    mViewModel.joinActivityData(
                                        detailResult?.code,
                                        1,
                                        selectStore?.shop_id,
                                        selectStore?.shop_name
                                    )
                                }
                            }

                        }
                    } else {
                        //已经参与过后
                        if (detailResult?.xdl_draw_extends_dto?.draw_upper_total == detailResult?.xdl_activity_user_dtos!!.size) {
                            // Reached when the entry count equals draw_upper_total. Only a toast
                            // is shown and no request is sent.
                            BLToast.showToast(requireActivity(), "参与抽签次数已达上限")
                        } else {
                            // Further draws cost points once the entries reach free_draw_times and
                            // the cost is positive. Example: free_draw_times 1, draw_upper_total
                            // 3, draw_used_point 10 and one entry gives 1 >= 1 and 10 > 0, so the
                            // sheet opens. With free_draw_times 2, the same user joins again for
                            // free with 1.
                            if (detailResult?.xdl_activity_user_dtos!!.size >= detailResult?.xdl_draw_extends_dto?.free_draw_times!! && detailResult!!.xdl_draw_extends_dto?.draw_used_point!! > 0) {
                                //显示积分弹窗
                                JoinPointBottomFragment().showFragment(
                                    requireActivity(),
                                    childFragmentManager,
                                    detailResult
                                ) { i ->
                                    mViewModel.joinActivityData(
                                        detailResult?.code,
                                        i,
                                        selectStore?.shop_id,
                                        selectStore?.shop_name
                                    )
                                }
                            } else {
                                mViewModel.joinActivityData(
                                    detailResult?.code,
                                    1,
                                    selectStore?.shop_id,
                                    selectStore?.shop_name
                                )
                            }
                        }
                    }

                } else {
                    BLToast.showToast(requireActivity(), "本活动仅限小程序参与，快去小程序参加吧！")
                }
            }
        }

        // Opens the code dialog for the first entry, passing the store name, the state and the
        // identity number. With no entries the tap does nothing. The observer shows this tag only
        // when draw_upper_total is 1.
        ll_single_tag.setOnClickListener {
            if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) return@setOnClickListener
            LimiteCodeDialog.Builder(activity).setItemInfo(
                detailResult?.xdl_activity_user_dtos!![0], selectStore?.shop_name,
                activityState, detailResult?.current_activity_id_num
            ).create().show()
        }
        // Same guards as rl_store: state 1 and no entries yet. This one is started with request
        // code 1001 and without the new-task flag.
        rl_select_store.setOnClickListener {
            if (activityState != 1) return@setOnClickListener
            if (!detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) return@setOnClickListener
            val intent2 = Intent(requireActivity(), LimitStoreSelectActivity::class.java)
            intent2.putExtra("activityCode", detailResult?.code)
            startActivityForResult(intent2, 1001)
        }
    }

    /**
     * Requests the activity by activityCode. The response arrives in infoData and is handled in
     * createObserver.
     */
    override fun lazyLoadData() {
        mViewModel.loadInfo(activityCode)
    }

    /**
     * Three observers, all bound to viewLifecycleOwner: activity info, join result and
     * recommendations. The info observer redraws the whole page and runs again on every reload.
     */
    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner, Observer {
            // A response without xdl_draw_extends_dto is ignored entirely, which leaves the old
            // detailResult and views in place.
            if (mViewModel.infoData.value?.data?.xdl_draw_extends_dto != null) {
                detailResult = mViewModel.infoData.value!!.data
                // An empty description1 hides the intro title and text together; otherwise the
                // text is filled in.
                if (detailResult?.xdl_draw_extends_dto?.description1.isNullOrEmpty()) {
                    game_info_title.visibility = View.GONE
                    game_info.visibility = View.GONE
                } else {
                    game_info.visibility = View.VISIBLE
                    game_info.text = detailResult?.xdl_draw_extends_dto?.description1
                }
                // Recomputed on every response, so a reload after joining can move the page into a
                // different state.
                activityState = initActivityState(detailResult)
                Log.e("LimiteDetail", "activityState=$activityState");
                // The rules popup opens automatically only for a user with no entries while the
                // activity is not started or running (state 0 or 1), and only if description2 has
                // text. Tapping outside does not close it.
                if (mViewModel.infoData.value!!.data!!.xdl_activity_user_dtos.isNullOrEmpty()) {
                    if (activityState <= 1) {
                        if ((!detailResult?.xdl_draw_extends_dto?.description2.isNullOrEmpty())) {
                            XPopup.Builder(requireActivity())
                                .enableDrag(true).dismissOnTouchOutside(false)
                                .asCustom(
                                    LimitedRulesFirstPopup(
                                        requireActivity(),
                                        detailResult?.xdl_draw_extends_dto?.description2
                                    )
                                ).show()
                        }
                    }
                }

                // A store bound on the server replaces selectStore. When none is present, the
                // current selectStore and store card stay as they are.
                if (detailResult?.activity_draw_store_info_dto != null) {
                    selectStore = detailResult!!.activity_draw_store_info_dto
                    showAddress()
                }
                // The winner-list button is shown for states 2, 3 and 4 and hidden for 0, 1 and 5.
                if (activityState >= 2 && activityState != 5) {
                    btn_prize.visibility = View.VISIBLE
                    btn_prize_line.visibility = View.VISIBLE
                } else {
                    btn_prize.visibility = View.GONE
                    btn_prize_line.visibility = View.GONE
                }

                if (detailResult?.xdl_draw_extends_dto?.description3.isNullOrEmpty()) {
                    ll_detail_image.visibility = View.GONE
                } else {
                    ll_detail_image.visibility = View.VISIBLE
                    // The images are built only once from the comma list. Later responses just
                    // toggle the container's visibility.
                    if (urls.isEmpty()) {
                        urls.addAll(detailResult!!.xdl_draw_extends_dto!!.description3!!.split(","))
                        addGoodDetailImageLayout(urls)
                    }
                }

                // Recommendations load once, keyed by this activity's code. Their result is
                // handled by the recommendList observer below.
                if (mViewModel.recommendList.value == null) {
                    mViewModel.loadRecommendList(mViewModel.infoData.value!!.data!!.code)
                }

                // Only the first goods entry feeds the banner, name and price. Its goods_image_url
                // is split on commas, so "a.jpg,b.jpg" gives two banner pages.
                if (detailResult?.xdl_activity_goods_dtos != null && detailResult?.xdl_activity_goods_dtos!!.size > 0) {
                    val drawGoods = detailResult?.xdl_activity_goods_dtos!!.get(0)
                    val imagesUrl: List<String> = drawGoods.goods_image_url!!.split(",")
                    banner.setImages(imagesUrl)
                        .setImageLoader(BannerImageLoader())
                        .setOnBannerListener { }
                        .start()
                    tv_good_name.text = detailResult?.xdl_activity_goods_dtos!!.get(0).goods_name

                    // Builds the price from a small currency sign followed by the larger price
                    // text formatted by LwToolUtil.colverPrices.
                    val spannableSub = LwSpanUtils
                        .with(tv_price)
                        .append("¥")
                        .setFontSize(12, true)
                    spannableSub.append(
                        LwToolUtil.colverPrices(
                            detailResult?.xdl_activity_goods_dtos!!.get(
                                0
                            ).goods_price
                        )
                    ).setFontSize(22, true).create();
                }


                /**
                 * 0是未开始，1是进行中，2是待核销，3是验奖中，4是完成，5是待开奖
                 */
                if (activityState == 0) {
                    // State 0: grey button and a countdown to begin_time. Every countdown on this
                    // page is the difference between a response time and the response's sys_time,
                    // not the device clock.
                    tv_join.text = "活动未开始"
                    tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                    rl_title_top.visibility = View.VISIBLE
                    tv_time_text.text = "距开始还剩："
                    cv_countdown.visibility = View.VISIBLE
                    cv_countdown.start(detailResult?.begin_time!! - detailResult?.sys_time!!)
                } else if (activityState == 1) {
                    // State 1: dark button and a countdown whose target depends on how many
                    // entries the user holds.
                    rl_title_top.visibility = View.VISIBLE
                    // Once the user holds draw_upper_total entries, the countdown switches from
                    // end_time to announcement_time. Example: with draw_upper_total 2, one entry
                    // counts down to end_time and two entries count down to announcement_time.
                    if ((detailResult?.xdl_activity_user_dtos?.size ?: 0) >= detailResult!!.xdl_draw_extends_dto!!.draw_upper_total) {
                        tv_time_text.text = "距公布还剩："
                        cv_countdown.visibility = View.VISIBLE
                        cv_countdown.start(detailResult?.xdl_draw_extends_dto!!.announcement_time - detailResult?.sys_time!!)
                    } else {
                        tv_time_text.text = "距抽签结束还剩："
                        cv_countdown.visibility = View.VISIBLE
                        cv_countdown.start(detailResult?.end_time!! - detailResult?.sys_time!!)
                    }
                    tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                    // Label rules for state 1. With no entries, the points label appears only if
                    // free_draw_times is 0 and the cost is positive. At the cap: a joined label
                    // when the cap is 1, a limit label otherwise. Below free_draw_times: a free
                    // retry. Otherwise: a points retry if the cost is positive, else free.
                    // Example: free 1, cap 3, cost 20, one entry gives the label naming 20 points.
                    if (detailResult?.xdl_draw_extends_dto != null) {
                        if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                            if (detailResult?.xdl_draw_extends_dto?.free_draw_times == 0
                                && detailResult?.xdl_draw_extends_dto?.draw_used_point!! > 0
                            ) {
                                tv_join.text =
                                    "消耗" + detailResult?.xdl_draw_extends_dto?.draw_used_point + "积分参与一次"
                            } else {
                                tv_join.text = "免费参与一次抽签"
                            }
                        } else if (detailResult?.xdl_activity_user_dtos!!.size >= detailResult?.xdl_draw_extends_dto?.draw_upper_total!!) {
                            if (detailResult?.xdl_draw_extends_dto?.draw_upper_total == 1) {
                                tv_join.text = "已参与"
                            } else {
                                tv_join.text = "参与已达上限"
                            }
                        } else if (detailResult?.xdl_activity_user_dtos!!.size < detailResult?.xdl_draw_extends_dto?.free_draw_times!!) {
                            tv_join.text = "免费再抽一次"
                        } else if (detailResult?.xdl_draw_extends_dto?.draw_used_point!! > 0) {
                            tv_join.text =
                                "消耗" + detailResult?.xdl_draw_extends_dto?.draw_used_point + "积分再抽一次"
                        } else {
                            tv_join.text = "免费再抽一次"
                        }
                    }
                } else if (activityState == 5) {
                    // State 5: with no entries the draw is over for this user and the top bar is
                    // hidden. With entries, the page counts down to announcement_time.
                    if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                        rl_title_top.visibility = View.GONE
                        tv_join.text = "抽签结束"
                        tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                    } else {
                        tv_join.text = "已参与"
                        tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                        rl_title_top.visibility = View.VISIBLE
                        tv_time_text.text = "距公布还剩："
                        cv_countdown.visibility = View.VISIBLE
                        cv_countdown.start(detailResult?.xdl_draw_extends_dto!!.announcement_time - detailResult?.sys_time!!)
                    }
                } else if (activityState == 2) {
                    // State 2: only a prized draw in which one of the user's entries won counts
                    // down to verification_begin_time. Other participants see a plain joined label
                    // with no countdown.
                    if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                        rl_title_top.visibility = View.GONE
                        tv_join.text = "抽签结束"
                        tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                    } else {
                        if (detailResult?.xdl_draw_extends_dto != null
                            && detailResult?.xdl_draw_extends_dto?.is_prized == 1
                            && isGetPrize(detailResult)
                        ) {
                            tv_join.text = "已参与"
                            tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                            rl_title_top.visibility = View.VISIBLE
                            tv_time_text.text = "距核销还剩："
                            cv_countdown.visibility = View.VISIBLE
                            cv_countdown.start(detailResult?.xdl_draw_extends_dto!!.verification_begin_time!!.toLong() - detailResult?.sys_time!!)
                        } else {
                            rl_title_top.visibility = View.GONE
                            tv_join.text = "已参与"
                            tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                        }
                    }
                } else if (activityState == 3) {
                    // State 3: a winner sees a countdown to verification_end_time. The buy label
                    // appears only when nothing is paid and the store has shop_flag 1, the same
                    // guard used by the state-3 click.
                    if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                        rl_title_top.visibility = View.GONE
                        tv_join.text = "抽签结束"
                        tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                    } else {
                        // isGetPrize runs inside this condition and sets isPaid before the isPaid
                        // test just below reads it.
                        if (detailResult?.xdl_draw_extends_dto != null
                            && detailResult?.xdl_draw_extends_dto?.is_prized == 1
                            && isGetPrize(detailResult) //验奖成功
                        ) {
                            if (!isPaid && selectStore?.shop_flag == 1) {
                                tv_join.text = "立即购买"
                                tv_join.delegate.backgroundColor =
                                    ContextCompat.getColor(requireActivity(), R.color.color_333333)
                            } else {
                                tv_join.text = "已参与"
                                tv_join.delegate.backgroundColor =
                                    ContextCompat.getColor(requireActivity(), R.color.color_333333)
                            }
                            rl_title_top.visibility = View.VISIBLE
                            tv_time_text.text = "距中签码失效还剩："
                            cv_countdown.visibility = View.VISIBLE
                            cv_countdown.start(detailResult?.xdl_draw_extends_dto!!.verification_end_time!!.toLong() - detailResult?.sys_time!!)
                        } else {
                            tv_join.text = "已参与"
                            tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.color_333333)
                            rl_title_top.visibility = View.GONE
                        }
                    }
                } else {
                    // State 4 and any other value: the activity is over, the button is grey and
                    // there is no countdown.
                    rl_title_top.visibility = View.GONE
                    tv_join.text = "活动结束"
                    tv_join.delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5)
                }

                // draw_upper_total chooses the tag layout. Exactly 1 uses the single tag, and more
                // than 1 builds rows of two. Values below 1 change neither layout.
                if (detailResult?.xdl_draw_extends_dto?.draw_upper_total == 1) {
                    //单个
                    ll_single_tag.visibility = View.VISIBLE
                    ll_multiple_tag.visibility = View.GONE
                    // No entry yet: grey tag with the free-slot label.
                    if (detailResult?.xdl_activity_user_dtos.isNullOrEmpty()) {
                        rl_single_open.visibility = View.GONE
                        iv_single.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.icon_single_grey_tag
                            )
                        )
                        tv_tag_name.text = "一个空闲码位"
                        tv_tag_name.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.color_999999
                            )
                        )
                    } else {
                        // Prized draw: the code is shown in the open view, and its colours and
                        // state icon follow the first entry's is_winner and is_used.
                        if (detailResult?.xdl_draw_extends_dto?.is_prized == 1) {
                            rl_single_open.visibility = View.VISIBLE
                            tv_open_tag_name.text = detailResult?.xdl_activity_user_dtos!![0].draw_code
                            // In state 4, an unused winning entry is drawn greyed with the
                            // disabled icon. The return ends this observer call, and nothing else
                            // in it was still to run.
                            if (activityState == 4 && detailResult?.xdl_activity_user_dtos!!.get(0).is_winner && !detailResult?.xdl_activity_user_dtos!!.get(
                                    0
                                ).is_used
                            ) {
                                //完成 是中奖者未核销
                                tv_open_tag_name.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.color_999999
                                    )
                                )
                                iv_single.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_single_grey_tag
                                    )
                                )
                                iv_single_state.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_tag_disable
                                    )
                                )
                                return@Observer
                            }
                            // Not a winner: grey text, grey tag and the no-prize icon.
                            if (!detailResult?.xdl_activity_user_dtos!!.get(0).is_winner) {
                                //没有中奖
                                tv_open_tag_name.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.color_999999
                                    )
                                )
                                iv_single.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_single_grey_tag
                                    )
                                )
                                iv_single_state.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_tag_none
                                    )
                                )
                            } else {
                                //中奖了
                                if (!detailResult?.xdl_activity_user_dtos!!.get(0).is_used) {
                                    //未核销
                                    tv_open_tag_name.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.c_ffe5b0
                                        )
                                    )
                                    iv_single.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_single_black_tag
                                        )
                                    )
                                    iv_single_state.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_tag_prize
                                        )
                                    )
                                } else {
                                    //已经核销
                                    tv_open_tag_name.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.c_ffe5b0
                                        )
                                    )
                                    iv_single.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_single_black_tag
                                        )
                                    )
                                    iv_single_state.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_tag_used
                                        )
                                    )
                                }
                            }
                        } else {
                            // Draw not prized yet: the code goes in the plain label and the tag is
                            // black. The state icon is not set here.
                            rl_single_open.visibility = View.GONE
                            tv_tag_name.text = detailResult?.xdl_activity_user_dtos!![0].draw_code
                            //未开奖
                            iv_single.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.icon_single_black_tag
                                )
                            )
                        }
                    }

                } else if (detailResult!!.xdl_draw_extends_dto!!.draw_upper_total > 1) {
                    //多个
                    ll_single_tag.visibility = View.GONE
                    // Several slots are laid out two per row, one inflated limit_tag_view_layout
                    // per row.
                    ll_multiple_tag.visibility = View.VISIBLE
                    var lineSize = 0
                    // lineSize is draw_upper_total divided by two and rounded up, so a total of 4
                    // gives 2 rows and a total of 5 gives 3 rows.
                    lineSize = if (detailResult!!.xdl_draw_extends_dto!!.draw_upper_total % 2 == 0) {
                        detailResult!!.xdl_draw_extends_dto!!.draw_upper_total / 2
                    } else {
                        detailResult!!.xdl_draw_extends_dto!!.draw_upper_total / 2 + 1
                    }
                    // Rows are rebuilt on every response, so the container is cleared first;
                    // otherwise rows from the previous response would remain above the new ones.
                    ll_multiple_tag.removeAllViews()
                    for (i in 0 until lineSize) {
                        val view: View =
                            LayoutInflater.from(requireActivity())
                                .inflate(R.layout.limit_tag_view_layout, null)
                        val rlLeft: RelativeLayout = view.findViewById(R.id.rl_left)
                        val rlRight: RelativeLayout = view.findViewById(R.id.rl_right)
                        val ivLeft: ImageView = view.findViewById(R.id.iv_left)
                        val tvLeft: TextView = view.findViewById(R.id.tv_tag_left)
                        val tvLeftOpen: TextView = view.findViewById(R.id.tv_open_tag_left)
                        val ivRight: ImageView = view.findViewById(R.id.iv_right)
                        val tvRight: TextView = view.findViewById(R.id.tv_tag_right)
                        val tvRightOpen: TextView = view.findViewById(R.id.tv_open_tag_right)
                        // Only the last row of an odd total hides its right slot. It uses
                        // INVISIBLE, which still takes up its space in the row.
                        if (i == lineSize - 1) {
                            if (detailResult!!.xdl_draw_extends_dto!!.draw_upper_total % 2 == 0) {
                                rlRight.visibility = View.VISIBLE
                            } else {
                                rlRight.visibility = View.INVISIBLE
                            }
                        } else {
                            rlRight.visibility = View.VISIBLE
                        }
                        // Row i shows entries 2i and 2i+1. size is the number of entries the user
                        // holds, and any slot at or past it is a free placeholder. Example: cap 5
                        // with two entries shows both codes in row 0 and free slots in rows 1 and
                        // 2.
                        val position = i * 2
                        val size: Int = detailResult?.xdl_activity_user_dtos?.size ?: 0
                        // Tapping a free slot does nothing, and an occupied slot opens its code
                        // dialog. position and size are captured when the row is built, not when
                        // it is tapped.
                        rlLeft.setOnClickListener {
                            if (position >= size) return@setOnClickListener
                            LimiteCodeDialog.Builder(activity).setItemInfo(
                                detailResult?.xdl_activity_user_dtos!![position],
                                selectStore?.shop_name, activityState,
                                detailResult?.current_activity_id_num
                            ).create().show()
                        }
                        rlRight.setOnClickListener {
                            if ((position + 1) >= size) return@setOnClickListener
                            LimiteCodeDialog.Builder(activity).setItemInfo(
                                detailResult?.xdl_activity_user_dtos!![position + 1],
                                selectStore?.shop_name, activityState,
                                detailResult?.current_activity_id_num
                            ).create().show()
                        }

                        // Left slot holds an entry.
                        if (position < size) {
                            // Prized draw: the open label shows the code, coloured by the winner
                            // and used flags in the same way as the single tag.
                            if (detailResult?.xdl_draw_extends_dto != null && detailResult?.xdl_draw_extends_dto?.is_prized == 1) {
                                tvLeftOpen.visibility = View.VISIBLE
                                tvLeftOpen.text = detailResult?.xdl_activity_user_dtos!![position].draw_code
                                tvLeft.visibility = View.GONE
                                // State 4 with a winning entry that is still unused gets grey text
                                // and the disabled icon.
                                if (activityState == 4 && detailResult?.xdl_activity_user_dtos!![position].is_winner && detailResult?.xdl_activity_user_dtos!![position].is_used == false) {
                                    tvLeftOpen.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.color_999999
                                        )
                                    )
                                    ivLeft.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_double_disable
                                        )
                                    )

                                } else {
                                    if (!detailResult?.xdl_activity_user_dtos!![position].is_winner) {
                                        //未中奖
                                        tvLeftOpen.setTextColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.color_999999
                                            )
                                        )
                                        ivLeft.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                requireActivity(),
                                                R.mipmap.icon_double_no_tag
                                            )
                                        )
                                    } else {
                                        //中奖
                                        if (detailResult?.xdl_activity_user_dtos!![position].is_used == false) {
                                            tvLeftOpen.setTextColor(
                                                ContextCompat.getColor(
                                                    requireActivity(),
                                                    R.color.c_ffe5b0
                                                )
                                            )
                                            ivLeft.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    requireActivity(),
                                                    R.mipmap.icon_double_use_black
                                                )
                                            )
                                        } else {
                                            // A winner whose entry is already used gets black text
                                            // and the yellow icon.
                                            tvLeftOpen.setTextColor(
                                                ContextCompat.getColor(
                                                    requireActivity(),
                                                    R.color.black
                                                )
                                            )

                                            ivLeft.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    requireActivity(),
                                                    R.mipmap.icon_double_use_yellow
                                                )
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Draw not prized yet: plain label with the code in the light
                                // colour and a black tag.
                                tvLeftOpen.visibility = View.GONE
                                tvLeft.visibility = View.VISIBLE
                                tvLeft.text = detailResult?.xdl_activity_user_dtos!![position].draw_code
                                tvLeft.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.c_ffe5b0
                                    )
                                )
                                ivLeft.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_double_black_tag
                                    )
                                )
                            }
                            // Right slot of the same row, entry position + 1, following the same
                            // rules as the left slot.
                            if ((position + 1) < size) {
                                if (detailResult?.xdl_draw_extends_dto != null && detailResult?.xdl_draw_extends_dto?.is_prized == 1) {
                                    tvRightOpen.visibility = View.VISIBLE
                                    tvRightOpen.text = detailResult?.xdl_activity_user_dtos!![position + 1].draw_code
                                    tvRight.visibility = View.GONE
                                    if (activityState == 4 && detailResult?.xdl_activity_user_dtos!![position + 1].is_winner && detailResult?.xdl_activity_user_dtos!![position + 1].is_used == false) {
                                        tvRightOpen.setTextColor(
                                            ContextCompat.getColor(
                                                requireActivity(),
                                                R.color.color_999999
                                            )
                                        )
                                        ivRight.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                requireActivity(),
                                                R.mipmap.icon_double_disable
                                            )
                                        )
                                    } else {
                                        if (!detailResult?.xdl_activity_user_dtos!![position + 1].is_winner) {
                                            //未中奖
                                            tvRightOpen.setTextColor(
                                                ContextCompat.getColor(
                                                    requireActivity(),
                                                    R.color.color_999999
                                                )
                                            )
                                            ivRight.setImageDrawable(
                                                ContextCompat.getDrawable(
                                                    requireActivity(),
                                                    R.mipmap.icon_double_no_tag
                                                )
                                            )
                                        } else {
                                            //中奖
                                            if (detailResult?.xdl_activity_user_dtos!![position + 1].is_used == false) {
                                                //没核销
                                                tvRightOpen.setTextColor(
                                                    ContextCompat.getColor(
                                                        requireActivity(),
                                                        R.color.c_ffe5b0
                                                    )
                                                )
                                                ivRight.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        requireActivity(),
                                                        R.mipmap.icon_double_use_black
                                                    )
                                                )
                                            } else {
                                                tvRightOpen.setTextColor(
                                                    ContextCompat.getColor(
                                                        requireActivity(),
                                                        R.color.black
                                                    )
                                                )
                                                ivRight.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        requireActivity(),
                                                        R.mipmap.icon_double_use_yellow
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    tvRightOpen.visibility = View.GONE
                                    tvRight.visibility = View.VISIBLE
                                    tvRight.text =
                                        detailResult?.xdl_activity_user_dtos!![position + 1].draw_code
                                    tvRight.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(),
                                            R.color.c_ffe5b0
                                        )
                                    )
                                    ivRight.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_double_black_tag
                                        )
                                    )
                                }

                            } else {
                                // The right slot is free while the left one holds an entry.
                                ivRight.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_double_grey_tag
                                    )
                                )
                                tvRightOpen.visibility = View.GONE
                                tvRight.visibility = View.VISIBLE
                                tvRight.text = "一个空闲码位"
                                tvRight.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.color_999999
                                    )
                                )
                            }
                        } else {
                            // Neither slot in this row has an entry, so both become free
                            // placeholders. This includes a right slot that is INVISIBLE on the
                            // last row of an odd total.
                            ivLeft.setImageDrawable(
                                ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_double_grey_tag)
                            )
                            tvLeftOpen.visibility = View.GONE
                            tvLeft.visibility = View.VISIBLE
                            tvLeft.text = "一个空闲码位"
                            tvLeft.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.color_999999
                                )
                            )

                            ivRight.setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.icon_double_grey_tag
                                )
                            )

                            tvRightOpen.visibility = View.GONE
                            tvRight.visibility = View.VISIBLE
                            tvRight.text = "一个空闲码位"
                            tvRight.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.color_999999
                                )
                            )
                        }
                        // Rows are appended in index order, so the entries read left to right and
                        // top to bottom.
                        ll_multiple_tag.addView(view)
                    }

                }
            }
        })

        // Join result: code 0 shows a success toast and reloads the info. The reload reruns the
        // info observer, which redraws labels and tags with the new entry. Any other code shows
        // the server message.
        mViewModel.joinPointData.observe(viewLifecycleOwner, Observer {
            if (mViewModel.joinPointData.value != null && mViewModel.joinPointData.value!!.code == 0) {
                BLToast.showToast(requireActivity(), "抽签成功")
                mViewModel.loadInfo(activityCode)
            } else {
                BLToast.showToast(requireActivity(), mViewModel.joinPointData.value!!.message)
            }
        })

        // A null data field hides the recommendation section; otherwise addRecommendListLayout
        // decides what to show.
        mViewModel.recommendList.observe(viewLifecycleOwner, Observer {
            if (mViewModel.recommendList.value?.data != null) {
                addRecommendListLayout(mViewModel.recommendList.value!!.data)
            } else {
                ll_activity_recommend.visibility = View.GONE
            }
        })
    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    /**
     * Removes the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Store card: without a store that has a shop_id, only the select prompt is shown. Otherwise
     * the card shows the store name and either a fixed shipping line, or the address and hours
     * with the map and phone actions.
     */
    private fun showAddress() {
        if (selectStore == null || TextUtils.isEmpty(selectStore?.shop_id)) {
            rl_select_store.visibility = View.VISIBLE
            rl_store.visibility = View.GONE
        } else {
            rl_select_store.visibility = View.GONE
            rl_store.visibility = View.VISIBLE
            store_name.text = selectStore?.shop_name
            // A store whose shop_id contains either listed id is forced to shop_flag 1 on the
            // shared bean. This also affects the state-3 buy label and click guard.
            if (selectStore?.shop_id?.contains("200490") == true || selectStore?.shop_id?.contains("200327") == true) {
                selectStore?.shop_flag = 1
            }
            if (selectStore?.shop_flag == 1) {
                store_address.text = "支持全国直邮发货"
                store_time.visibility = View.GONE
                action_map.visibility = View.GONE
                action_phone.visibility = View.GONE
            } else {
                store_address.text = selectStore?.shop_address
                store_time.text = "营业时间：周一至周日 " + selectStore?.business_hours
                store_time.visibility = View.VISIBLE
                action_map.visibility = View.VISIBLE
                action_phone.visibility = View.VISIBLE
            }
            // The change-store hint follows the same rule as the store click handlers: it is shown
            // only while the user has no entries.
            if (detailResult?.xdl_activity_user_dtos == null || detailResult?.xdl_activity_user_dtos!!.isEmpty()) {
                tv_change_store.visibility = View.VISIBLE
            } else {
                tv_change_store.visibility = View.GONE
            }
        }
    }

    private fun jumpSelectStoreActivity() {
        val intent = Intent(requireActivity(), LimitCitySelectActivity::class.java)
        intent.putExtra("activityCode", detailResult?.code)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * 活动状态 0是未开始，1是进行中，2是待核销，3是验奖中，4是完成，5是待开奖
     */
    private fun initActivityState(result: LimitedActivityListEntity?): Int {
        // Compares the response's sys_time with the bounds in this order: begin_time, end_time,
        // announcement_time, verification_begin_time, verification_end_time. It returns the state
        // of the first bound not yet reached, so the bounds must ascend. Example: sys_time 300,
        // begin 100, end 200 and announcement 400 gives 5.
        if (result?.sys_time!! < result.begin_time!!) {
            return 0 //未开始
        } else if (result.sys_time!! < result.end_time!!) {
            return 1 //进行中
        } else if (result.sys_time!! < result.xdl_draw_extends_dto!!.announcement_time) {
            return 5 //待开奖
        } else if (result.sys_time!! < result.xdl_draw_extends_dto?.verification_begin_time!!) {
            return 2 //待核销
        } else if (result.sys_time!! < result.xdl_draw_extends_dto?.verification_end_time!!) {
            return 3 //验奖中
        } else {
            // At or past verification_end_time.
            return 4
        }
    }

    /**
     * Returns true if any entry is a winner. It also sets the fragment's isPaid when any entry is
     * paid, and it only ever sets it to true. The entry list must be non-null.
     */
    private fun isGetPrize(entity: LimitedActivityListEntity?): Boolean {
        var prizeStatue = false
        for (i in 0 until entity?.xdl_activity_user_dtos!!.size) {
            if (entity?.xdl_activity_user_dtos!!.get(i).is_winner) {
                prizeStatue = true
            }
            if (entity.xdl_activity_user_dtos!!.get(i).is_paid) {
                isPaid = true
            }
        }
        return prizeStatue
    }

    /**
     * Inflates one detail_pic_item per URL and adds it in list order to the detail column.
     */
    private fun addGoodDetailImageLayout(urls: List<String>?) {
        if (urls.isNullOrEmpty()) {
            ll_detail_image.visibility = View.GONE
        } else {
            ll_detail_image.visibility = View.VISIBLE
            for (i in 0 until urls.size) {
                val view: View =
                    LayoutInflater.from(requireActivity()).inflate(R.layout.detail_pic_item, null)
                var im_pic: ImageView = view.findViewById(R.id.im_pic)
                // ImUrlUtil.onChangeUrl receives the raw URL and the target view before loading.
                // The same colour is used for both the placeholder and the error image. The image
                // is loaded at its original size.
                Glide.with(requireActivity())
                    .load(ImUrlUtil.onChangeUrl(urls[i], im_pic))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                        //设置优先级
                    .priority(Priority.HIGH)
                        //淡入淡出 1000ms（切换效果）
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(im_pic)
                ll_detail_image.addView(view)
            }
        }
    }


    /**
     * Builds one recommend_limite_list row per record, skipping the activity shown on this page by
     * comparing activity_id.
     */
    private fun addRecommendListLayout(recommend: LimitedActivityEntity?) {
        if (recommend == null || recommend.records == null || recommend.records.isEmpty()) {
            ll_activity_recommend.visibility = View.GONE
        } else {
            // A list holding only this activity would be empty after the skip, so the section is
            // hidden and the method returns.
            if (recommend.records!!.size == 1
                && recommend.records!![0].xdl_draw_extends_dto!!.activity_id
                == detailResult?.xdl_draw_extends_dto?.activity_id
            ) {
                ll_activity_recommend.visibility = View.GONE
                return
            }
            ll_activity_recommend.visibility = View.VISIBLE
            var initState = 0
            for (i in 0 until recommend.records.size) {
                val entity: LimitedActivityListEntity = recommend.records!![i]
                // Records are compared by activity_id, not by code.
                if (entity?.xdl_draw_extends_dto!!.activity_id != detailResult?.xdl_draw_extends_dto?.activity_id) {
                    val holo: View =
                        LayoutInflater.from(requireActivity()).inflate(R.layout.recommend_limite_list, null)
                    val image: ImageView = holo.findViewById(R.id.iv_pic)
                    val tv_title: TextView = holo.findViewById(R.id.tv_title)
                    val tv_account: TextView = holo.findViewById(R.id.tv_account)
                    val tv_join: TextView = holo.findViewById(R.id.tv_join)
                    val cvCountdownView: CountdownView = holo.findViewById(R.id.cv_countdown)
                    val ivHaveTag: ImageView = holo.findViewById(R.id.iv_tag)
                    val tvTimerDown: TextView = holo.findViewById(R.id.tv_down_timer)
                    val llTimerDown: LinearLayout = holo.findViewById(R.id.ll_timer_down)
                    val tvState: TextView = holo.findViewById(R.id.tv_state)
                    val tvEndTimer: TextView = holo.findViewById(R.id.tv_end_timer)
                    // Each row opens a new detail screen for its own activity code.
                    holo.setOnClickListener {
                        val intent = Intent(requireActivity(), LimitActivityDetailActivity::class.java)
                        intent.putExtra("activityCode", entity.code)
                        requireActivity().startActivity(intent)
                    }
                    // Uses the same state codes as this page, derived from the record's own
                    // sys_time and bounds.
                    initState = initActivityState(entity)
                    //判断是否中奖，完成抽签
                    if (entity.sys_time!! > entity.end_time!!) {
                        if (entity.xdl_activity_user_dtos!!.size > 0
                            && entity.xdl_draw_extends_dto.is_prized == 1
                        ) {
                            ivHaveTag.visibility = View.VISIBLE
                            var isWinner = false
                            var isPaid = false
                            for (ii in 0 until entity.xdl_activity_user_dtos!!.size) {
                                if (entity.xdl_activity_user_dtos!![ii].is_winner) {
                                    isWinner = true
                                }
                                if (entity.xdl_activity_user_dtos!![ii].is_paid) {
                                    isPaid = true
                                }
                            }
                            if (isWinner) {
                                if (isPaid) {
                                    //已中奖已支付
                                    ivHaveTag.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_winner_pay
                                        )
                                    )
                                } else {
                                    //中奖未支付
                                    ivHaveTag.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            requireActivity(),
                                            R.mipmap.icon_win_ballot
                                        )
                                    )
                                }
                            } else {
                                //未中奖
                                ivHaveTag.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireActivity(),
                                        R.mipmap.icon_un_win_ballot
                                    )
                                )
                            }
                        } else {
                            ivHaveTag.visibility = View.GONE
                        }
                    } else {
                        ivHaveTag.visibility = View.GONE
                    }

                    when (initState) {
                        // Not started: counts down to begin_time with a grey join label.
                        0 -> {
                            tvState.text = "活动未开始"
                            tvState.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.color_999999
                                )
                            )
                            tvState.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.limite_av_state_white
                            )
                            tvEndTimer.visibility = View.GONE
                            cvCountdownView.visibility = View.VISIBLE
                            tvTimerDown.text = "后开始抽签"
                            cvCountdownView.start(entity.begin_time!! - entity.sys_time!!)
                            tv_join.text = "未开始"
                            tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_a8a8a8))
                            tv_join.background = ContextCompat.getDrawable(requireActivity(), R.mipmap.prize_av_end)
                        }
                        // Running: counts down to announcement_time once the user holds
                        // draw_upper_total entries, otherwise to end_time, the same rule as on
                        // this page. The join label depends on whether the user has any entries.
                        1 -> {
                            tvState.text = "活动进行中"
                            tvState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                            tvState.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.limite_av_state_black
                            )
                            tvEndTimer.visibility = View.GONE
                            cvCountdownView.visibility = View.VISIBLE
                            if (entity.xdl_activity_user_dtos!!.size >= entity.xdl_draw_extends_dto.draw_upper_total) {
                                tvTimerDown.text = "后公布中签结果"
                                cvCountdownView.start(entity.xdl_draw_extends_dto.announcement_time - entity.sys_time!!)
                            } else {
                                tvTimerDown.text = "后抽签结束"
                                cvCountdownView.start(entity.end_time!! - entity.sys_time!!)
                            }
                            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos!!.size > 0) {
                                tv_join.text = "已参与"
                                tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_joined
                                )
                            } else {
                                tv_join.text = "立即参与"
                                tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_join
                                )
                            }
                        }
                        // Awaiting verification: winners of prized draws see a countdown to
                        // verification_begin_time. Everyone else sees verification_end_time
                        // formatted with DateUtil.DEFAULT_FORMAT.
                        2 -> {
                            tvState.text = "活动进行中"
                            tvState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                            tvState.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.limite_av_state_black
                            )
                            // isGetPrize is called with this record, so it can also set the page's
                            // own isPaid field.
                            if (entity.xdl_draw_extends_dto.is_prized == 1 && isGetPrize(entity)) {
                                cvCountdownView.visibility = View.VISIBLE
                                tvEndTimer.visibility = View.GONE
                                tvTimerDown.text = "后开始核销"
                                cvCountdownView.start(entity.xdl_draw_extends_dto.verification_begin_time!!.toLong() - entity.sys_time!!)
                            } else {
                                tvEndTimer.visibility = View.VISIBLE
                                cvCountdownView.visibility = View.GONE
                                tvEndTimer.text = DateUtil.getTimeStr(
                                    entity.xdl_draw_extends_dto.verification_end_time!!,
                                    DateUtil.DEFAULT_FORMAT
                                )
                                tvTimerDown.text = "活动结束"
                            }
                            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos!!.size > 0) {
                                tv_join.text = "已参与"
                                tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_joined
                                )
                            } else {
                                tv_join.text = "抽签结束"
                                tv_join.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.c_a8a8a8
                                    )
                                )
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_end
                                )
                            }
                        }
                        // Verifying: winners count down to verification_end_time, and everyone
                        // else sees that time as a fixed date.
                        3 -> {
                            tvState.text = "活动进行中"
                            tvState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                            tvState.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.limite_av_state_black
                            )
                            if (entity.xdl_draw_extends_dto.is_prized == 1 && isGetPrize(entity)) {
                                cvCountdownView.visibility = View.VISIBLE
                                tvEndTimer.visibility = View.GONE
                                tvTimerDown.text = "后中签码失效"
                                cvCountdownView.start(entity.xdl_draw_extends_dto.verification_end_time!!.toLong() - entity.sys_time!!)
                            } else {
                                tvEndTimer.visibility = View.VISIBLE
                                cvCountdownView.visibility = View.GONE
                                tvEndTimer.text = DateUtil.getTimeStr(
                                    entity.xdl_draw_extends_dto.verification_end_time!!,
                                    DateUtil.DEFAULT_FORMAT
                                )
                                tvTimerDown.text = "活动结束"
                            }
                            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos!!.size > 0) {
                                tv_join.text = "已参与"
                                tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_joined
                                )
                            } else {
                                tv_join.text = "抽签结束"
                                tv_join.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.c_a8a8a8
                                    )
                                )
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_end
                                )
                            }
                        }
                        // Awaiting the draw: counts down to announcement_time. tvState is not set
                        // in this branch and keeps the value from the inflated layout.
                        5 -> {
                            tvEndTimer.visibility = View.GONE
                            cvCountdownView.visibility = View.VISIBLE
                            tvTimerDown.text = "后开始公布"
                            cvCountdownView.start(entity.xdl_draw_extends_dto.announcement_time - entity.sys_time!!)
                            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos!!.size > 0) {
                                tv_join.text = "已参与"
                                tv_join.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_joined
                                )
                            } else {
                                tv_join.text = "抽签结束"
                                tv_join.setBackgroundColor(
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.c_a8a8a8
                                    )
                                )
                                tv_join.background = ContextCompat.getDrawable(
                                    requireActivity(),
                                    R.mipmap.prize_av_end
                                )
                            }
                        }
                        else -> {
                            // State 4 and any other value: the record is shown as ended, with the
                            // verification end date.
                            tvState.text = "活动已结束"
                            tvState.setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.color_999999
                                )
                            )
                            tvState.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.limite_av_state_white
                            )
                            tvEndTimer.visibility = View.VISIBLE
                            cvCountdownView.visibility = View.GONE
                            tvEndTimer.text = DateUtil.getTimeStr(
                                entity.xdl_draw_extends_dto.verification_end_time!!,
                                DateUtil.DEFAULT_FORMAT
                            )
                            tvTimerDown.text = "活动结束"
                            tv_join.text = "已结束"
                            tv_join.setBackgroundColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.c_a8a8a8
                                )
                            )
                            tv_join.background = ContextCompat.getDrawable(
                                requireActivity(),
                                R.mipmap.prize_av_end
                            )
                        }
                    }
                    // The title, participant count and image come from the first goods entry, and
                    // only the first comma-separated image URL is loaded.
                    if (entity.xdl_activity_goods_dtos!!.size > 0) {
                        tv_title.text = entity.xdl_activity_goods_dtos!![0].goods_name
                        tv_account.text = entity.xdl_draw_extends_dto.participants_total.toString() + "人已参与"
                        val pics: Array<String> = entity.xdl_activity_goods_dtos!![0].goods_image_url!!.split(",").toTypedArray()
                        if (entity.xdl_activity_goods_dtos != null && entity.xdl_activity_goods_dtos!!.size > 0) {
                            if (!pics.isNullOrEmpty()) Glide.with(requireActivity()).load(pics[0]).error(R.color.F7F7F7).into(image)
                        }
                    }
                    // Rows are appended in record order below any rows already in the section.
                    ll_activity_recommend.addView(holo)
                }
            }
        }
    }

}
