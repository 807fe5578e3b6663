/*
 * Shows the detail screen of a draw-card activity as one vlayout list with a title section, a
 * goods list and a footer. It also reacts to the view model's LiveData by filling the adapters and
 * chaining further requests. Each resume asks the view model for the detail by activityCode. When
 * the detail arrives, its id drives the lucky-info, goods-limit and total-goods requests, and its
 * resource entries supply the title, background and share URLs. The background image's URL is also
 * queried over OkHttp for an average colour, which is painted onto the item layout on the UI
 * thread. A successful draw refreshes totals and lucky info, then shows a popup whose callback
 * scrolls the list back to the top.
 */
package com.draterio.app.drawcard.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.Target
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.adapter.CardDetailBottomAdapter
import com.draterio.app.drawcard.adapter.CardDetailListAdapter
import com.draterio.app.drawcard.adapter.CardDetailTitleAdapter
import com.draterio.app.drawcard.entity.BoxGoodsItemEntity
import com.draterio.app.drawcard.entity.DrawCardResult
import com.draterio.app.drawcard.pop.GetOneCardPopup
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.BLToast
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.DrawCardDetailViewModel
import java.io.IOException

/**
 * 盲盒详情
 */
class NewDrawCardDetailFragment : BaseVmFragment<DrawCardDetailViewModel>() {
    /**布局管理器*/
    private var layoutManager: VirtualLayoutManager? = null

    /**Adapter管理*/
    private var delegateAdapter: DelegateAdapter? = null

    /**标题Adapter*/
    private var cardTitleAdapter: CardDetailTitleAdapter? = null

    /**图标商品Adapter*/
    private var cardListAdapter: CardDetailListAdapter? = null
    /**
     * These three URLs are fields, so they keep their value across detail refreshes; a later
     * response lacking a given resource type leaves the previous URL in place.
     */
    private var titleUrl: String = ""
    private var bgUrl: String = ""
    private var shareUrl: String = ""

    /*活动编码*/
    private var activityCode: String = ""

    override fun layoutId(): Int = R.layout.fragment_draw_card_home
    override fun createObserver() {
        /**盲盒奖池*/
        mViewModel.cardGoodListBean.observe(viewLifecycleOwner) {
            // Each observer reads the LiveData's current value with !! rather than the lambda
            // argument, so it throws if a null is ever posted.
            cardTitleAdapter?.setDrawCardGoodsBean(mViewModel.cardGoodListBean.value!!)
        }

        /**中奖信息*/
        mViewModel.drawCardLucky.observe(viewLifecycleOwner) {
            cardTitleAdapter?.setCardLuckyBean(mViewModel.drawCardLucky.value!!)
            cardTitleAdapter?.notifyDataSetChanged()
        }

        /**藏品信息*/
        mViewModel.collectGoodsList.observe(viewLifecycleOwner) {
            // This observer also dereferences drawCardInfo with !!, so goods-list data must arrive
            // only after the activity detail has been loaded.
            if (cardListAdapter != null) {
                cardListAdapter!!.setCollectList(
                    mViewModel.collectGoodsList.value!!,
                    mViewModel!!.drawCardInfo.value!!.blacklist
                )
            }
            cardListAdapter?.notifyDataSetChanged()
        }

        /**活动信息*/
        mViewModel.drawCardInfo.observe(viewLifecycleOwner) {
            // Every detail emission, including the ones caused by onResume and by failed draws,
            // reissues these three id-based requests.
            val id = mViewModel.drawCardInfo.value!!.id
            mViewModel.getDrawCardLuckyInfo(id)
            mViewModel.limitGoodsList(id)
            mViewModel.getTotalGoodsData(id, mViewModel.drawCardInfo.value!!.code)
            if (mViewModel.drawCardInfo.value!!.resource != null && !mViewModel.drawCardInfo.value!!.resource.isEmpty()) {
                // The resource type picks the field: "10" sets titleUrl, "2" sets bgUrl and starts
                // the colour lookup and image load, and "1" sets shareUrl. If two entries share a
                // type, the later one wins.
                for (i in mViewModel.drawCardInfo.value!!.resource.indices) {
                    if (TextUtils.equals(
                            mViewModel.drawCardInfo.value!!.resource[i].sub_type, "10"
                        )
                    ) {
                        if (mViewModel.drawCardInfo.value!!.resource[i].sub_type == null || mViewModel.drawCardInfo.value!!.resource[i].sub_type.isEmpty()) {
                            continue
                        } else {
                            titleUrl = mViewModel.drawCardInfo.value!!.resource[i].url
                        }
                    } else if (TextUtils.equals(
                            mViewModel.drawCardInfo.value!!.resource[i].sub_type, "2"
                        )
                    ) {
                        bgUrl = mViewModel.drawCardInfo.value!!.resource[i].url
                        //获取背景色
                        getBgColor()
                        // The image loads at its original size with high priority into iv_bg. On
                        // error it shows the c_F7F7F7 colour resource instead.
                        Glide.with(this)
                                .load(ImUrlUtil.onChangeUrl(bgUrl, requireView().findViewById<ImageView>(R.id.iv_bg)))
                                .error(R.color.c_F7F7F7)
                                .priority(Priority.HIGH)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .into(requireView().findViewById(R.id.iv_bg) as ImageView)
                    } else if (TextUtils.equals(
                            mViewModel.drawCardInfo.value!!.resource[i].sub_type, "1"
                        )
                    ) {
                        shareUrl = mViewModel.drawCardInfo.value!!.resource[i].url
                    }
                }
            }
            // The adapter receives the whole detail plus the three URLs collected above, so the
            // loop must finish before this call.
            if (cardTitleAdapter != null) {
                cardTitleAdapter!!.setDetailListBean(
                    mViewModel.drawCardInfo.value!!, titleUrl, bgUrl, shareUrl
                )
            }
            if (cardTitleAdapter != null) {
                cardTitleAdapter!!.notifyDataSetChanged()
            }
        }

        /**抽卡数据*/
        mViewModel.drawCardResult.observe(viewLifecycleOwner) {
            // A draw counts as successful only when code is 0 and data is non-null. Any other
            // result marks the adapter as failed, shows the server message and reloads the detail
            // to resync state.
            if (mViewModel.drawCardResult.value!!.data != null && mViewModel.drawCardResult.value!!.code == 0) {
                cardTitleAdapter?.setDrawCardResultFailure(false)
                mViewModel.getDrawCardLuckyInfo(mViewModel.drawCardInfo.value!!.id)
                // On success, no notifyDataSetChanged is called here; redrawing is left to
                // setDrawCardResult or to the lucky-info observer, which does notify.
                cardTitleAdapter?.setDrawCardResult(mViewModel.drawCardResult.value!!.data as DrawCardResult)
            } else {
                if (cardTitleAdapter != null) {
                    cardTitleAdapter!!.setDrawCardResultFailure(true)
                    cardTitleAdapter!!.notifyDataSetChanged()
                }
                BLToast.showToast(
                    requireActivity(), mViewModel.drawCardResult.value!!.message
                )
                mViewModel.getDrawCardDetail(activityCode)
            }
        }

        /**抽卡成功*/
        mViewModel.getDrawCardBean.observe(viewLifecycleOwner) {
            //刷新抽卡结果
            mViewModel.getTotalGoodsData(
                mViewModel.drawCardInfo.value!!.id,
                mViewModel.drawCardInfo.value!!.code
            )
            // After a draw these two refreshes update the totals and winners before the popup
            // appears. The popup's callback uses the fragment's view, so it assumes the view still
            // exists when the callback runs.
            mViewModel.getDrawCardLuckyInfo(mViewModel.drawCardInfo.value!!.id)
            XPopup
                    .Builder(requireActivity())
                    .enableDrag(false)
                    .asCustom(GetOneCardPopup(requireActivity()) {
                        //返回顶部
                        requireView().findViewById<RecyclerView>(R.id.rv).scrollToPosition(0)

                    } as BasePopupView).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The detail is reloaded on every resume, not only the first time. Returning from another
        // screen therefore restarts the whole request chain in the detail observer.
        mViewModel.getDrawCardDetail(activityCode)
    }


    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments
        // The key reads the "activityCode" argument. Because toString is called on a nullable
        // result, a missing argument becomes the four-letter text "null" rather than an empty
        // string.
        activityCode = bundle?.getString("activityCode").toString()
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        initDelegateAdapter()
    }

    override fun lazyLoadData() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /*获取背景颜色*/
    private fun getBgColor() {
        // The average-hue colour is requested from an OSS image-processing variant of the
        // background URL, so bgUrl must be set before this call.
        val bgColorUrl: String = "$bgUrl?x-oss-process=image/average-hue"
        val client = OkHttpClient()
        val request: Request = Request.Builder()
                .url(bgColorUrl)
                .get()
                .build()
        val call: Call = client.newCall(request)
        // The Ref holder starts with the request URL and is overwritten with the RGB string in
        // onResponse. The same mutable object is later read on the UI thread.
        call.enqueue(BgColorCallback(Ref.ObjectRef<String>().apply { element = bgColorUrl }, this))
    }


    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        // Up to 100 recycled views of view type 0 are kept in a pool owned by this RecyclerView.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter

        // The title adapter's callbacks route user actions back into the view model. A refresh
        // reloads by activityCode, while lucky-info reloads by the id the adapter passes in.
        cardTitleAdapter = CardDetailTitleAdapter(requireActivity(), object : CardDetailTitleAdapter.OnActionClickListener {
            override fun toDrawCardClick(code: String) {
                mViewModel.toDrawCard(code)
            }

            override fun refreshCardInfo() {
                mViewModel.getDrawCardDetail(activityCode)
            }

            override fun getDrawCardLuckyInfo(id: String) {
                mViewModel.getDrawCardLuckyInfo(id)
            }

            override fun scrollListView() {
                // The list scrolls down by 500dp, converted to pixels for the current screen
                // density.
                requireView().findViewById<RecyclerView>(R.id.rv).scrollBy(0, UIUtil.dip2px(requireActivity(), 500.0),)
            }
        })

        // The order of addAdapter calls fixes the vertical order of sections: title, then goods
        // list, then footer.
        delegateAdapter!!.addAdapter(cardTitleAdapter!!)

        //图标商品
        cardListAdapter = CardDetailListAdapter(
                requireActivity(),
                object : CardDetailListAdapter.OnCollectClickListener {
                    override fun getCardClick(
                            groupCode: String,
                            type: String,
                            list: ArrayList<BoxGoodsItemEntity>
                    ) {
                        // The draw request combines the current detail's code and id with the
                        // group, type and items chosen in the list. It throws if the detail has
                        // not loaded yet.
                        mViewModel.getDrawCard(
                            mViewModel.drawCardInfo.value!!.code,
                            mViewModel.drawCardInfo.value!!.id,
                            groupCode,
                            type,
                            list
                        )
                    }

                })

        delegateAdapter!!.addAdapter(cardListAdapter!!)

        //底部
        val cardDetailBottomAdapter = CardDetailBottomAdapter(requireActivity())
        delegateAdapter!!.addAdapter((cardDetailBottomAdapter as CardDetailBottomAdapter?)!!)
    }

    /**
     * A static nested class holds an explicit fragment reference. The callback may outlive the
     * fragment's view, so every view access below is guarded.
     */
    private class BgColorCallback(private val bgColorUrl: Ref.ObjectRef<String>,private val fragment: NewDrawCardDetailFragment): Callback {
        /**
         * A network failure is silently ignored, and the background keeps whatever colour it had.
         */
        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                // The body can be read only once; if it is null, the !! below throws and the catch
                // returns early.
                val body = response.body?.string()
                val jsonObject = JSONObject(body!!)
                // The endpoint is expected to answer with a JSON object whose "RGB" field holds a
                // colour written with a "0x" prefix; a missing body or field is caught here on the
                // network thread, before any view is touched, and the background stays as it was.
                bgColorUrl.element = jsonObject.getString("RGB")
            } catch (e: Exception) {
                // Returning here ensures no UI work is scheduled when the body or the RGB field is
                // missing.
                e.printStackTrace()
                return
            }
            // OkHttp calls onResponse off the main thread, so the view is changed through
            // runOnUiThread. If the fragment is no longer attached, activity is null and the
            // update is skipped.
            fragment.activity?.runOnUiThread {
                try {
                    (fragment.requireView().findViewById<View>(R.id.item_layout) as RelativeLayout)
                            .setBackgroundColor(
                                    Color.parseColor(bgColorUrl.element!!.replace("0x", "#")))
                } catch (e: Exception) {
                    // Failures here, such as a detached view in requireView or a colour string
                    // that Color.parseColor rejects, are only logged.
                    e.printStackTrace()
                }
            }
        }
    }
}
