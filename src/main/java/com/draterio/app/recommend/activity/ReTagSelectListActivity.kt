/*
 * Lets the user pick interest tags in a three-column grid, then saves the choice through
 * ReListTagPresenter and reports success to the CC caller named by the callId extra. The presenter
 * fills two lists: the selectable tags shown in the grid, and a separate hot-tag list used when
 * the user skips. selectCount mirrors how many shown tags are selected and drives the confirm
 * button's colours. Both buttons write the first-entry flag to shared preferences before anything
 * else. The screen then finishes either at once or when returnSaveTagSuccess fires.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.FirstEnterTagAdapter
import com.draterio.app.recommend.constract.ReListTagPresenter
import com.draterio.app.recommend.constract.view.ReListTagView
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.activity_re_tag_list.*

class ReTagSelectListActivity : AppCompatActivity(), ReListTagView {

    private var mAdapter: FirstEnterTagAdapter? = null
    // Backs the adapter. The same list object is passed to saveTagViewList on confirm, so its
    // selected flags are what gets saved.
    private val mDataList = ArrayList<ReTagListBean>()
    // Hot tags fetched alongside the main list. They are never shown in the grid and are only
    // saved when the user skips.
    private val mHotDataList = ArrayList<ReTagListBean>()
    var mPresenter: ReListTagPresenter? = null
    private var mLoading: LoadingProgressDialog? = null
    // Number of selected entries in mDataList. It is seeded from server-side preselections and
    // adjusted by each tap.
    private var selectCount = 0
    // Id of the CC call that opened this screen. The button and save-success paths answer it with
    // success.
    private var callId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_re_tag_list)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "")
        }
        callId = intent.getStringExtra("callId")
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = ReListTagPresenter(this)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initListener() {
        tv_confirm.setOnClickListener {
            SharedPreferenceUtil.setStringDataIntoSP(this, "HOME_RECOMMEND_TAG", "is_first", "1")
            // With nothing selected there is nothing to save, so the call is answered and the
            // screen closes at once.
            if (selectCount > 0) {
                mPresenter?.saveTagViewList(mDataList, false)
            } else {
                CC.sendCCResult(callId, CCResult.success())
                finish()
            }
        }
        tv_skip.setOnClickListener {
            SharedPreferenceUtil.setStringDataIntoSP(this, "HOME_RECOMMEND_TAG", "is_first", "1")
            // Skipping saves the hot tags instead, with the flag true. If none have arrived yet,
            // it just answers the call and closes.
            if (mHotDataList.size > 0) {
                mPresenter?.saveTagViewList(mHotDataList, true)
            } else {
                CC.sendCCResult(callId, CCResult.success())
                finish()
            }
        }
    }

    fun initView() {
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Each tap reads the old flag before flipping it, so selectCount moves by one in the
        // matching direction. For example, with a count of 2, tapping an already selected tag
        // gives 1.
        mAdapter = FirstEnterTagAdapter(this, mDataList) { position ->
            if (mDataList[position].selected) {
                selectCount--
            } else {
                selectCount++
            }
            mDataList[position].selected = !mDataList[position].selected
            mAdapter?.notifyDataSetChanged()
            if (selectCount > 0) {
                tv_confirm.setTextColor(ContextCompat.getColor(this, R.color.black))
                tv_confirm.delegate.backgroundColor = ContextCompat.getColor(this, R.color.c_FFE100)
            } else {
                tv_confirm.setTextColor(ContextCompat.getColor(this, R.color.lw_cccccc))
                tv_confirm.delegate.backgroundColor = ContextCompat.getColor(this, R.color.rc_f4f4f4)
            }
        }
        recyclerView.adapter = mAdapter
    }

    private fun initData() {
        mPresenter?.getTagViewList()
        mPresenter?.getOtherTabData()
    }

    override fun returnTagListData(result: ReTagListResult) {
        mLoading?.dismiss()
        // Preselected tags from the server add to selectCount, so the confirm button starts in the
        // matching enabled or greyed state.
        if (result.data.records != null && result.data.records.size > 0) {
            mDataList.addAll(result.data.records)
            mAdapter?.notifyDataSetChanged()
            for (i in result.data.records.indices) {
                if (result.data.records[i].selected) {
                    selectCount++
                }
            }
            if(selectCount >0){
                tv_confirm.setTextColor(ContextCompat.getColor(this, R.color.black))
                tv_confirm.delegate.backgroundColor = ContextCompat.getColor(this, R.color.c_FFE100)
            }else{
                tv_confirm.setTextColor(ContextCompat.getColor(this, R.color.lw_cccccc))
                tv_confirm.delegate.backgroundColor = ContextCompat.getColor(this, R.color.rc_f4f4f4)
            }
        }
    }

    override fun returnHotTagListData(result: ReTagListResult) {
        if (result.data.records != null && result.data.records.size > 0) {
            mHotDataList.addAll(result.data.records)
        }
    }

    override fun returnSaveTagSuccess() {
        CC.sendCCResult(callId, CCResult.success())
        finish()
    }

}
