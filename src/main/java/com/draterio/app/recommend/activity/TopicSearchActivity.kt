/*
 * Lets the user pick one topic from a hot-topic list, a live search or a stored history of recent
 * picks, then reports it to the previous screen with an EventBus TopicSelectEvent and finishes.
 * onCreate reads the titles already chosen, blurs the background and creates the presenter. It
 * then wires views, loads data and attaches listeners, in that order, because the load-more and
 * hot-list calls need the presenter. The presenter answers through returnHotTopicList and
 * returnSearchTopicList. Picks from the hot or search lists are also saved to SpTopicListDataSave
 * as history, newest first and capped at ten. Every pick is refused when three titles are already
 * chosen or when the title is among them.
 */
package com.draterio.app.recommend.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.svideo.base.event.TopicSelectEvent
import com.aliyun.svideo.base.utils.FastClickUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.HotTopicListAdapter
import com.draterio.app.recommend.constract.TopicSearchPresenter
import com.draterio.app.recommend.constract.view.TopicSearchView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.TopicEntity
import com.draterio.app.recommend.utils.SpTopicListDataSave
import com.draterio.app.recommend.widget.LineBreakLayout

import kotlinx.android.synthetic.main.activity_topic_search.*

import org.greenrobot.eventbus.EventBus

class TopicSearchActivity : AppCompatActivity(), TopicSearchView {
    var mTitle: String? = null
    var adapter: HotTopicListAdapter? = null
    var searchAdapter: HotTopicListAdapter? = null
    var mPresenter: TopicSearchPresenter? = null
    var hotList = ArrayList<AppTopicDetailDto>()
    val mlist: List<String> = ArrayList()
    /**
     * Titles already chosen by the caller. Each click handler compares the picked title against
     * these and refuses a pick once the list holds three.
     */
    var topics: List<String>? = emptyList()
    var repeatList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_search)
        LwUMPushUtil.onAppStart(this)
        // The extra is a comma-separated list, so "a,b" becomes two entries. Without the extra,
        // topics stays the empty default.
        val str = intent.getStringExtra("topics")
        if (str != null) {
            topics = str.split(",")
        }
        val bmp =
            BitmapFactory.decodeResource(resources, R.mipmap.img_topic_search_bg)
        // Radius 20 lies within the 0–25 range that ScriptIntrinsicBlur accepts.
        val blurBmp = blur(bmp, 20)
        findViewById<RelativeLayout>(R.id.rl_layout).setBackground(BitmapDrawable(null, blurBmp)) //设置背景
        val animation = AlphaAnimation(0.0F, 1.0f)
        animation.setDuration(300)
        // The presenter must exist before initView and initData, since the load-more listener and
        // the hot-list request are skipped while mPresenter is null.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = TopicSearchPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    fun initView() {
        val manager = LinearLayoutManager(this)
        rv_topic.layoutManager = manager
        adapter = HotTopicListAdapter(hotList)
        rv_topic.adapter = adapter;
        val manager1 = LinearLayoutManager(this)
        rv_search.layoutManager = manager1
        searchAdapter = HotTopicListAdapter(null)
        rv_search.adapter = searchAdapter;
        // Paging passes false as the refresh flag with the current trimmed query, so
        // returnSearchTopicList appends the next page instead of replacing the results.
        searchAdapter!!.setOnLoadMoreListener({
            if (mPresenter != null) mPresenter!!.getSearchTopicList(
                this,
                false,
                et_search.text.trim().toString()
            )
        }, rv_search)


        adapter?.setOnItemClickListener { adapter, view, position ->
            if (FastClickUtil.isFastClick()) {
                return@setOnItemClickListener
            }
            // Without the "topics" extra no topic is joined yet. With three topics already
            // joined, no further one can be picked.
            if (topics!!.size >= 3) {
                BLToast.showToast(this, "最多参与3个话题～")
                return@setOnItemClickListener
            }
            val saveBean = adapter.data[position] as AppTopicDetailDto
            for (topic in topics!!) {
                if (saveBean.topic_title.equals(topic)) {
                    BLToast.showToast(this, "话题已经选择了哦～")
                    return@setOnItemClickListener
                }
            }
            // The pick is written to history before the event is posted and the screen closes.
            saveTopic(saveBean)
            EventBus.getDefault()
                .post(TopicSelectEvent(saveBean.topic_title, saveBean.isnew, saveBean.topic_code))
            finish()
        }
        searchAdapter?.setOnItemClickListener { adapter, view, position ->
            if (topics!!.size >= 3) {
                BLToast.showToast(this, "最多参与3个话题～")
                return@setOnItemClickListener
            }
            val saveBean = searchAdapter!!.data[position] as AppTopicDetailDto
            for (topic in topics!!) {
                if (saveBean.topic_title.equals(topic)) {
                    BLToast.showToast(this, "话题已经选择了哦～")
                    return@setOnItemClickListener
                }
            }
            saveTopic(saveBean)
            EventBus.getDefault()
                .post(TopicSelectEvent(saveBean.topic_title, saveBean.isnew, saveBean.topic_code))
            finish()
        }
    }


    /**
     * Rewrites the stored history with the picked topic at the front. Any older entry with the
     * same title is dropped, so a title appears once.
     */
    private fun saveTopic(saveBean: AppTopicDetailDto) {
        val allTopicEntity = TopicEntity()
        val spTopicListDataSave =
            SpTopicListDataSave(this)
        if (spTopicListDataSave.isExitSp()) {
            val dataList: List<AppTopicDetailDto> =
                spTopicListDataSave.getDataList()
            val topicEntities: ArrayList<AppTopicDetailDto> = ArrayList()
            if (!dataList.isEmpty()) {
                for (entity in dataList) {
                    if (!entity.topic_title!!.equals(saveBean.topic_title)) {
                        topicEntities.add(entity)
                    }
                }
            }
            // For example, the stored list [A..J] plus a pick of K gives [K, A..J], 11 entries,
            // and the next step drops J. Picking C instead gives [C, A, B, D..J], still 10
            // entries.
            topicEntities.add(0, saveBean)

            // The old data is cleared before setDataList writes the rebuilt list.
            spTopicListDataSave.clear()
            // Removing the single entry at index 10 keeps the list at ten entries, as long as the
            // stored list held at most ten.
            if (topicEntities.size > 10) topicEntities.removeAt(10)
            allTopicEntity.list = topicEntities
        } else {
            val topicEntities: ArrayList<AppTopicDetailDto> = ArrayList()
            topicEntities.add(saveBean)
            allTopicEntity.list = topicEntities
        }
        spTopicListDataSave.setDataList(allTopicEntity)
    }

    fun initData() {
        val sp =
            SpTopicListDataSave(this)
        if (sp.isExitSp()) {
            val dataList = sp.dataList
            if (!dataList.isEmpty()) {
                findViewById<RelativeLayout>(R.id.history_layout).visibility = View.VISIBLE
                findViewById<LineBreakLayout>(R.id.tag_layout).visibility = View.VISIBLE
                // A history tag checks for a duplicate before checking the limit. It posts the
                // event without calling saveTopic, so picking from history leaves the stored order
                // unchanged.
                findViewById<LineBreakLayout>(R.id.tag_layout).setLables(dataList, true,
                    object : LineBreakLayout.OnCheckedChangedListener {
                        override fun onCheckedChanged(bean: AppTopicDetailDto?) {
                            for (topic in topics!!) {
                                if (bean!!.topic_title.equals(topic)) {
                                    BLToast.showToast(this@TopicSearchActivity, "话题已经选择了哦～")
                                    return
                                }
                            }
                            if (topics!!.size >= 3) {
                                BLToast.showToast(this@TopicSearchActivity, "最多参与3个话题～")
                                return
                            }
                            EventBus.getDefault().post(
                                TopicSelectEvent(
                                    bean?.topic_title,
                                    bean?.isnew == true, bean?.topic_code
                                )
                            )
                            finish()
                        }
                    })
            } else {
                // Stored but empty history hides both the header and the tag row. When nothing is
                // stored, the layout's own visibility applies.
                findViewById<RelativeLayout>(R.id.history_layout).visibility = View.GONE
                findViewById<LineBreakLayout>(R.id.tag_layout).visibility = View.GONE
            }
        }
        val onFocusChangeListener = findViewById<LineBreakLayout>(R.id.tag_layout).onFocusChangeListener
        // The hot topics arrive later through returnHotTopicList. They are requested whether or
        // not history exists.
        if (mPresenter != null) mPresenter!!.getHotTopicList(this)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_search_delete).setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText(null)
        }
        findViewById<ImageView>(R.id.iv_his_dele).setOnClickListener {
            // The button labelled cancel only dismisses the dialog. The one labelled confirm hides
            // the history views and clears the store.
            val dialog = LwAverageDialog.Builder(this)
                .setMessage("是否删除历史记录？")
                .setPositiveButton(
                    "取消"
                ) { dialogInterface, i -> dialogInterface.dismiss() }
                .setNegativeButton(
                    "确定"
                )
                { dialogInterface, i ->
                    findViewById<RelativeLayout>(R.id.history_layout).visibility = View.GONE
                    findViewById<LineBreakLayout>(R.id.tag_layout).visibility = View.GONE
                    val sp =
                        SpTopicListDataSave(this)
                    if (sp.isExitSp()) {
                        sp.clear()
                    }
                    dialogInterface.dismiss()
                }.create()
            dialog.show()

        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Each edit starts a fresh search (refresh = true) with the trimmed text. Clearing
                // the field brings back the history and hot-topic content and hides the results
                // and the delete icon.
                mTitle = et_search.text.trim().toString()
                if (mTitle!!.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.rv_search).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_search_delete).visibility = View.VISIBLE
                    if (mPresenter != null) mPresenter!!.getSearchTopicList(this@TopicSearchActivity,  true, mTitle!!)
                }

            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * A refresh replaces the search results. A later page is appended, and paging stops on an
     * empty page.
     */
    override fun returnSearchTopicList(list: ArrayList<AppTopicDetailDto>, isRefresh: Boolean) {
        if (isRefresh) {
            searchAdapter?.setNewData(list)
        } else {
            if (list.isNotEmpty()) {
                searchAdapter?.loadMoreComplete()
                searchAdapter?.addData(list)
                // A page shorter than ten items is treated as the last one. For example, 7 results
                // are appended and load-more ends.
                if (list.size < 10) {
                    searchAdapter?.loadMoreEnd()
                }
            } else {
                searchAdapter?.loadMoreEnd()
            }
        }
    }

    override fun returnHotTopicList(list: ArrayList<AppTopicDetailDto>) {
        // Hot topics are appended to what the adapter already shows, not used to replace it.
        adapter?.addData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Blurs the bitmap in place and returns the same Bitmap object it was given.
     */
    private fun blur(bmp: Bitmap, radius: Int): Bitmap {
        val rs: RenderScript = RenderScript.create(this)
        val input: Allocation = Allocation.createFromBitmap(rs, bmp)
        val script: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, input.element)
        script.setInput(input)
        script.setRadius(radius.toFloat())
        // The blur writes its output back into the input allocation. copyTo then overwrites the
        // pixels of bmp.
        script.forEach(input)
        input.copyTo(bmp)
        // The RenderScript context is released only after the pixels have been copied out.
        rs.destroy()
        return bmp
    }
}
