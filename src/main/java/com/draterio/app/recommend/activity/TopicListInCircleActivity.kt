/*
 * Shows the topics of one circle in a vertical list. onCreate reads the circle code from the
 * launching intent, creates the presenter, binds the adapter to mDataList, then asks the presenter
 * for that circle's topics. The presenter answers through returnTopicInCircle, which either fills
 * the shared list and refreshes the adapter or shows an empty-state panel. The adapter holds this
 * same list instance, so new rows appear only after notifyDataSetChanged.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.TopicListInCircleAdapter
import com.draterio.app.recommend.constract.TopicListInCirclePresenter
import com.draterio.app.recommend.constract.view.TopicListInCircleView
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteAndContentResult

/**
 * 圈子内所有话题列表
 */
class TopicListInCircleActivity : AppCompatActivity(), TopicListInCircleView {

    private var mAdapter: TopicListInCircleAdapter? = null
    var mPresenter: TopicListInCirclePresenter? = null
    private var selectCount = 0
    private lateinit var mDataList: ArrayList<TopicVoteAndContentItem>

    private var circleCode: String = ""

    /**
     * The list is created before onCreate runs, so initView can hand this instance to the adapter.
     */
    init {
        mDataList = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_list_circle)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // A missing "circleCode" extra becomes an empty string, which is still sent to the
        // presenter.
        circleCode = intent.getStringExtra("circleCode") ?: ""
        // initPst must run before initData: otherwise mPresenter is null and the ?. call skips the
        // request without error.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = TopicListInCirclePresenter(this)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }

    fun initView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        mAdapter = TopicListInCircleAdapter(this, mDataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    private fun initData() {
        mPresenter?.getCircleTopics(circleCode)
    }

    override fun returnTopicInCircle(data: TopicVoteAndContentResult?) {
        // A null result, a null list and an empty list all take the empty-state branch.
        if (data?.list != null && data.list.isNotEmpty()) {
            findViewById<NeterrorLayout>(R.id.error_layout).visibility=View.GONE
            // The title counts only this response, so a list of 5 items gives "共5个话题".
            findViewById<TextView>(R.id.tv_title).text = "共${data?.list?.size}个话题"
            // Items are appended rather than replaced, so a second response adds to the rows
            // already shown.
            mDataList.addAll(data.list)
            mAdapter?.notifyDataSetChanged()
        } else {
            findViewById<NeterrorLayout>(R.id.error_layout).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = "共0个话题"
            findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError(
                "空空如也~",
                R.drawable.lw_icon_empty_two,
                R.color.c_F7F7F7
            )
        }
    }
}
