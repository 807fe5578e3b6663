/*
 * Builds the tab's pages once the presenter returns the community labels, with a fixed three-page
 * fallback, and keeps the indicator, the pager and any pending page request in step. The
 * publishing rows are a filtered copy of the drafts stored by SpListDataSave. They are reloaded
 * each time the tab resumes or shows, and upload progress arrives as PublishEvent through
 * EventBus. Changes to drafts are written back by matching imgPath, which works as the key in
 * saveDraft and deleteDraft.
 */
package com.draterio.app.recommend.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aliyun.svideo.base.event.PublishEvent
import com.aliyun.svideo.base.utils.FastClickUtil
import com.aliyun.svideo.base.utils.SpListDataSave
import com.bumptech.glide.Glide
import com.draterio.app.baseresource.draftBean.DraftBean
import com.draterio.app.baseresource.draftBean.DraftListBean
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.event.ChangeCommunityPosition
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.SimpleTransitionPagerTitleView
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.DraftViewAdapter
import com.draterio.app.recommend.adapter.vp.CoolShowVpAdapter
import com.draterio.app.recommend.constract.ShowPresenter
import com.draterio.app.recommend.constract.view.ShowView
import com.draterio.app.recommend.entity.ActivityEntrance
import com.draterio.app.recommend.entity.CommunityLabel
import com.draterio.app.recommend.entity.RmImMsgEvent
import com.draterio.app.recommend.entity.RmMsgGoneEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.google.gson.Gson
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The community tab (社区): the pages 关注 / 推荐 / 圈子 under tabs named by the server's community
 * labels, the search and message buttons, the publish button and the activity entrance, and a
 * row per post being published (its upload progress, or retry / edit when it failed). The feeds
 * inside hear through ParentVisibleEvent whether the tab is on screen.
 */
class ShowFragment : Fragment(), ShowView {

    private var mPresenter: ShowPresenter? = null
    private var vp: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null
    private var commonNavigator: CommonNavigator? = null
    /**
     * Read live by the navigator adapter and handed to the pager adapter, so both show the same
     * labels.
     */
    private val titles = ArrayList<CommunityLabel>()
    private val publishDrafts = ArrayList<DraftBean>()
    private var draftAdapter: DraftViewAdapter? = null
    /**
     * A page asked for before the pager has pages; -1 means none.
     */
    private var pendingPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        mPresenter = ShowPresenter(this)
        initView(view)
        initListener(view)
        // The answers arrive in returnSelectLabels and returnActivityEntrance.
        mPresenter?.selectTabLabels()
        mPresenter?.selectActivityEntrance()
    }

    private fun initView(view: View) {
        val statusBar = view.findViewById<View>(R.id.vi_status_bar)
        val params = statusBar.layoutParams
        // The spacer takes the height that RmUtils.getNavigationBarHeight reports.
        params.height = RmUtils.getNavigationBarHeight(requireActivity())
        statusBar.layoutParams = params

        vp = view.findViewById(R.id.vp)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        commonNavigator = CommonNavigator(context)
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            // Empty until the labels arrive, which is why returnSelectLabels calls
            // notifyDataSetChanged.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = SimpleTransitionPagerTitleView(context)
                title.setPadding(UIUtil.dip2px(context, 12.0), 0, UIUtil.dip2px(context, 12.0), 0)
                title.text = titles[index].label_name
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                title.normalColor = Color.parseColor("#FF999999")
                title.selectedColor = Color.parseColor("#FF333333")
                // The indicator follows the page through the ViewPagerHelper binding.
                title.setOnClickListener { vp?.currentItem = index }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a line of the fixed lineWidth rather than the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.setColors(Color.parseColor("#FFE100"))
                return indicator
            }
        }
        magicIndicator?.navigator = commonNavigator

        val rvPublish = view.findViewById<RecyclerView>(R.id.rv_publish_view)
        rvPublish.layoutManager = LinearLayoutManager(context)
        draftAdapter = DraftViewAdapter(requireContext(), publishDrafts) { position ->
            // Closing a row takes the post off this tab; it stays in the draft box.
            if (position in publishDrafts.indices) {
                // The bounds check drops stale positions. showHome "0" keeps loadPublishDrafts
                // from listing the draft again, and needUpload false keeps it from uploading; the
                // change is stored before the list redraws.
                val draft = publishDrafts.removeAt(position)
                draft.showHome = "0"
                draft.needUpload = false
                saveDraft(draft)
                draftAdapter?.notifyDataSetChanged()
            }
        }
        rvPublish.adapter = draftAdapter
    }

    private fun initListener(view: View) {
        view.findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // A second tap in quick succession is ignored.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            UserActionUtils.startHistoryContentAvy(context, "")
        }
        view.findViewById<View>(R.id.fr_message).setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            UserActionUtils.startMessage(context)
        }
        view.findViewById<ImageView>(R.id.im_publish).setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            UserActionUtils.publishComponent(context, "")
        }
    }

    override fun onResume() {
        super.onResume()
        // Drafts are read again on each resume, so posts saved elsewhere appear.
        loadPublishDrafts()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EventBus.getDefault().post(ParentVisibleEvent(!hidden))
        if (!hidden) {
            loadPublishDrafts()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called by the main screen when a permission answer arrives: the permission card goes.
     */
    fun onRequestPermissionsResult() {
        // The card is only hidden here; onShowPermission shows it.
        view?.findViewById<CardView>(R.id.card_permission)?.visibility = View.GONE
    }

    override fun returnSelectLabels(labelEntity: ArrayList<CommunityLabel>?) {
        titles.clear()
        if (labelEntity.isNullOrEmpty()) {
            // the three pages are fixed; without labels from the server they keep their own names
            for (name in arrayOf("关注", "推荐", "圈子")) {
                titles.add(CommunityLabel(label_name = name))
            }
        } else {
            titles.addAll(labelEntity)
        }
        val pager = vp ?: return
        // The pager adapter is rebuilt on each answer; the "param" argument is passed on, or ""
        // when it is absent.
        pager.adapter = CoolShowVpAdapter(titles, childFragmentManager, arguments?.getString("param") ?: "")
        // Every page stays alive while off screen.
        pager.offscreenPageLimit = titles.size
        commonNavigator?.notifyDataSetChanged()
        ViewPagerHelper.bind(magicIndicator, pager)
        // 推荐 first, unless the main screen asked for another page
        pager.currentItem = if (pendingPosition in titles.indices) pendingPosition else Math.min(1, titles.size - 1)
        pendingPosition = -1
    }

    override fun returnActivityEntrance(activityEntrance: ActivityEntrance?) {
        val entrance = view?.findViewById<ImageView>(R.id.fb_send_gift) ?: return
        // A missing entrance, or is_delete "1", hides the button.
        if (activityEntrance == null || TextUtils.equals("1", activityEntrance.is_delete)) {
            entrance.visibility = View.GONE
            return
        }
        entrance.visibility = View.VISIBLE
        // Glide ties the image load to this fragment's lifecycle.
        Glide.with(this).load(activityEntrance.activity_img).into(entrance)
        entrance.setOnClickListener {
            // An empty URL makes the tap do nothing.
            if (!TextUtils.isEmpty(activityEntrance.activity_url)) {
                LwJumpUtil.startWebView(context, activityEntrance.activity_url)
            }
        }
    }

    /**
     * The posts of this user marked to show here: the ones still to upload start uploading.
     */
    private fun loadPublishDrafts() {
        val context = context ?: return
        val all = SpListDataSave(context).dataList ?: emptyList<DraftBean>()
        publishDrafts.clear()
        for (draft in all) {
            // Null entries, and drafts not marked showHome "1", are skipped.
            if (draft != null && TextUtils.equals("1", draft.showHome)) {
                publishDrafts.add(draft)
            }
        }
        draftAdapter?.notifyDataSetChanged()
        for (draft in publishDrafts) {
            if (draft.needUpload) {
                // The flag is cleared and saved before the upload starts, so the next reload on
                // resume or show does not start the same upload again.
                draft.needUpload = false
                saveDraft(draft)
                // The whole draft goes to the upload component as JSON.
                UserActionUtils.ConnectAndUploadComponent(context, Gson().toJson(draft))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishEvent) {
        // Events for drafts not among the rows are ignored.
        val draft = findDraft(event) ?: return
        when {
            // Progress 200 is handled as done: the row and the stored draft are removed, and
            // RefreshEvent is posted.
            event.progress == 200 -> {
                publishDrafts.remove(draft)
                deleteDraft(draft)
                BLToast.showToast(context, "发布成功")
                EventBus.getDefault().post(RefreshEvent())
            }
            // Negative progress is stored, so it survives the next reload; other values live only
            // in memory.
            event.progress < 0 -> {
                draft.state = event.progress.toString()
                saveDraft(draft)
            }
            else -> draft.state = event.progress.toString()
        }
        draftAdapter?.notifyDataSetChanged()
    }

    /**
     * The row the event belongs to: the one with its cover, else the only one of its type still
     * uploading.
     */
    private fun findDraft(event: PublishEvent): DraftBean? {
        val eventDraft = event.draftBean
        if (eventDraft != null) {
            // A match on the cover path wins.
            publishDrafts.firstOrNull { TextUtils.equals(it.imgPath, eventDraft.imgPath) }?.let { return it }
        }
        // The fallback is the first draft of the same resource type whose state is neither "-1"
        // nor "-2". For example, two video rows with states "-1" and "35" give the second.
        return publishDrafts.firstOrNull {
            TextUtils.equals(it.resourceType, event.resourceType) && !TextUtils.equals(it.state, "-1") && !TextUtils.equals(it.state, "-2")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangePosition(event: ChangeCommunityPosition) {
        val pager = vp
        // A request that cannot be applied now, including an index out of range, is kept for
        // returnSelectLabels, which applies it only if it fits.
        if (pager?.adapter != null && event.position in titles.indices) {
            pager.currentItem = event.position
        } else {
            pendingPosition = event.position
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishVisible(event: PublishVisibleEvent) {
        // Only an explicit false hides the publish group; true or null shows it.
        view?.findViewById<View>(R.id.fb_group)?.visibility = if (event.isVisible == false) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermission(event: RequestPermissionShowEvents) {
        // Other show types leave the card as it is.
        if (event.showType == 1) {
            view?.findViewById<CardView>(R.id.card_permission)?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageDot(event: RmImMsgEvent) {
        view?.findViewById<TextView>(R.id.tv_dot)?.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageDotGone(event: RmMsgGoneEvent) {
        view?.findViewById<TextView>(R.id.tv_dot)?.visibility = View.GONE
    }

    /**
     * Reads the whole stored list, replaces the entry with the same imgPath and writes the list
     * back. No stored list or no match saves nothing, so a new draft is never added here.
     */
    private fun saveDraft(draft: DraftBean) {
        val context = context ?: return
        val save = SpListDataSave(context)
        val list = save.dataList ?: return
        val index = list.indexOfFirst { it != null && TextUtils.equals(it.imgPath, draft.imgPath) }
        if (index < 0) return
        list[index] = draft
        val listBean = DraftListBean()
        listBean.draftBeanList = list
        save.setDataList(listBean)
    }

    private fun deleteDraft(draft: DraftBean) {
        val context = context ?: return
        val save = SpListDataSave(context)
        val list = save.dataList ?: return
        // Every entry with the same imgPath is removed before the list is written back.
        list.removeAll { it != null && TextUtils.equals(it.imgPath, draft.imgPath) }
        val listBean = DraftListBean()
        listBean.draftBeanList = list
        save.setDataList(listBean)
    }
}
