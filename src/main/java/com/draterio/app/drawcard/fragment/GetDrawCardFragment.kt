/*
 * Shows the scratch-card collection screen as a vlayout RecyclerView holding a header adapter and
 * a goods adapter, with a blurred background image. The goods adapter reads mList directly, so
 * mList is filled in place from the view model rather than replaced. Each resume requests the
 * goods list, and a non-empty result refreshes mList. Claiming an item calls getDrawCard; when
 * getDrawCardBean emits, the goods are requested again and a popup is shown whose button finishes
 * the hosting activity.
 */
package com.draterio.app.drawcard.fragment

import android.os.Bundle
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.adapter.CardListTitleAdapter
import com.draterio.app.drawcard.adapter.DrawCardListAdapter
import com.draterio.app.drawcard.entity.BoxCardListBean
import com.draterio.app.drawcard.pop.GetOneCardPopup
import com.draterio.app.image.util.ImUrlUtil
import com.lxj.xpopup.XPopup

import jp.wasabeef.glide.transformations.BlurTransformation

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.GetDrawCardViewModel

/**
 *功能：领取刮刮卡界面
 */
class GetDrawCardFragment : BaseVmFragment<GetDrawCardViewModel>() {
    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null

    private var bgUrl = ""
    var activityCode = ""
    var activityId = ""
    private var collectInfo = ""
    private var styleNumId = ""
    private var isSingeGoods: Boolean? = true

    //盲盒商品列表
    private var mList: ArrayList<BoxCardListBean> = ArrayList()

    //头部
    private var mTitleAdapter: CardListTitleAdapter? = null

    //商品列表
    private var mListAdapter: DrawCardListAdapter? = null

    //加载视图
    override fun layoutId(): Int {
        return R.layout.fragment_get_draw_card
    }

    //初始化数据
    override fun initView(savedInstanceState: Bundle?) {
        // takeIf plus the elvis operator turns a missing key or null arguments into "". For
        // example, a launch without a styleNumId extra stores null, which becomes "".
        bgUrl = arguments?.getString("bgUrl").takeIf { it != null } ?: ""
        activityCode = arguments?.getString("activityCode").takeIf { it != null } ?: ""
        activityId = arguments?.getString("activityId").takeIf { it != null } ?: ""
        collectInfo = arguments?.getString("collectInfo").takeIf { it != null } ?: ""
        styleNumId = arguments?.getString("styleNumId").takeIf { it != null } ?: ""
        isSingeGoods = arguments?.getBoolean("isSingeGoods", true)
        // Must exist before initDelegateAdapter, which hands this manager to the DelegateAdapter
        // constructor.
        layoutManager = VirtualLayoutManager(requireActivity())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = layoutManager
        initDelegateAdapter()

        //头部
        mTitleAdapter =
            CardListTitleAdapter(requireActivity(), collectInfo, styleNumId, activityId)
        // DelegateAdapter lays sub-adapters out in the order they are added, so the header stays
        // above the goods.
        delegateAdapter?.addAdapter(mTitleAdapter)

        //商品列表
        mListAdapter = DrawCardListAdapter(requireActivity(),
            mList,
            object : DrawCardListAdapter.onGetCardChangeListener {
                // position indexes mList, the same list the adapter draws, so the item's groupCode
                // and goodDetail match the tapped row.
                override fun getCard(position: Int) {
                    mViewModel.getDrawCard(
                        activityCode, activityId, mList[position]?.groupCode,
                        mList[position]?.goodDetail
                    )
                }
            })
        delegateAdapter?.addAdapter(mListAdapter)
        initViewListener()
        // The URL goes through ImUrlUtil.onChangeUrl first, then is blurred with radius 15 and
        // sampling 15 and cross-faded in.
        Glide.with(this).load(ImUrlUtil.onChangeUrl(bgUrl))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 15)))
            .transition(DrawableTransitionOptions.withCrossFade()).into(
                requireView()
                    .findViewById<ImageView>(R.id.iv_bg)
            )
    }

    /**
     * 列表适配器
     */
    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        // With false, sub-adapters may reuse the same view type numbers because each adapter's
        // types are mapped separately.
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView()
            .findViewById<RecyclerView>(R.id.recyclerView).adapter = delegateAdapter
    }

    //懒加载
    override fun lazyLoadData() {

    }

    /**
     * Both loading callbacks are empty, so no progress indicator appears while requests run.
     */
    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    //事件监听
    fun initViewListener() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the goods list is refreshed when the user comes back from
        // another screen.
        mViewModel.getTotalGoodsData(activityId, activityCode)
    }

    override fun createObserver() {
        // An empty result is ignored, so the items already shown stay on screen.
        mViewModel.goodsList!!.observe(viewLifecycleOwner, Observer { list ->
            if (mViewModel?.goodsList?.value!!.isNotEmpty()) {
                mList.clear()
                mList.addAll(mViewModel?.goodsList?.value!!)
                mListAdapter?.notifyDataSetChanged()
            }
        })
        // Requesting the goods again updates the list behind the popup; drag is disabled so the
        // popup only closes through its button, which finishes the activity.
        mViewModel.getDrawCardBean!!.observe(viewLifecycleOwner, Observer { bean ->
            mViewModel.getTotalGoodsData(activityId, activityCode)
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(GetOneCardPopup(requireActivity(),
                    object : GetOneCardPopup.OnDrawClickListener {
                        override fun onDrawClick() {
                            requireActivity().finish()
                        }

                    })).show()
        })
    }
}
