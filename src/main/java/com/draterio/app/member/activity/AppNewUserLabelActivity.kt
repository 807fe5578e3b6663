/*
 * Shows a three-column grid of labels fetched from a remote service, lets the user toggle any
 * number of them, and stores the chosen label codes before opening the main view. queryLabelData
 * fills mList once at creation, and item clicks keep mSelectedList, each entity's is_select flag
 * and the next button's styling in step. Tapping next with at least one selection shows a loading
 * GIF, waits 2.7 seconds, then saveLabels sends the codes to the network when a member is logged
 * in, or only to local storage otherwise. Both routes, and the skip button, clear the first-launch
 * flag, open the main view and finish.
 */
package com.draterio.app.member.activity

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.member.R
import com.draterio.app.member.adapter.UserNewLabelAdapter
import com.draterio.app.member.bean.AppUserLabelInfo
import com.draterio.app.member.entity.FirstLabelData
import com.draterio.app.member.entity.FirstLabelEntity
import com.draterio.app.member.utils.ActivityManager
import com.draterio.app.member.utils.AppLabelUtil
import com.draterio.app.member.utils.AppViewUtils
import com.draterio.app.member.utils.FirstEnterUtil
import kotlinx.android.synthetic.main.activity_new_user_label.*

import java.lang.ref.SoftReference

class AppNewUserLabelActivity : AppCompatActivity() {

    /**
     * Backing list handed to the adapter, so entries added here appear only after a notify call on
     * mAdapter.
     */
    var mList : ArrayList<FirstLabelEntity> = arrayListOf()
    /**
     * Entries the user picked, in click order; their label codes become the saved array, and
     * removal compares against entries taken from mList.
     */
    var mSelectedList : ArrayList<FirstLabelEntity> = arrayListOf()
    var mAdapter : UserNewLabelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.SplashTheme)
        setContentView(R.layout.activity_new_user_label)
        LwUMPushUtil.onAppStart(this@AppNewUserLabelActivity)
        // Order matters: initView creates mAdapter, which initListener needs to attach the item
        // click listener and which the query callback later notifies.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page start with an empty page name; onPause reports the matching end.
        LwUMPushUtil.onResumePageStart(this@AppNewUserLabelActivity, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this@AppNewUserLabelActivity, "")
    }

    private fun initView() {
        // ActivityManager gets a soft reference, so it can reach this activity without keeping it
        // strongly reachable.
        ActivityManager.addActivity(SoftReference(this))
        val gridLayoutManager = GridLayoutManager(this@AppNewUserLabelActivity,3)
        recyclerView.layoutManager = gridLayoutManager
        mAdapter = UserNewLabelAdapter(mList)
        recyclerView.adapter = mAdapter
    }

    private fun initData() {
        queryLabelData()
    }

    private fun initListener() {
        if (mAdapter != null) {
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The flag is read before it is flipped below, so a selected item is removed
                    // and an unselected one added, keeping mSelectedList equal to the items whose
                    // is_select is true.
                    if (mList!![position].is_select) {
                        mSelectedList!!.remove(mList!![position])
                    } else {
                        mSelectedList!!.add(mList!![position])
                    }
                    // Example: with one label selected, tapping it again drops the size to 0 and
                    // the button returns to the grey styling.
                    if(mSelectedList!!.size > 0) {
                        tv_next.setTextColor(ContextCompat.getColor(this@AppNewUserLabelActivity,R.color.color333333))
                        iv_next.setImageDrawable(ContextCompat.getDrawable(this@AppNewUserLabelActivity, R.mipmap.icon_select_label_black))
                        ll_next.setBackground(ContextCompat.getDrawable(this@AppNewUserLabelActivity,R.drawable.shape_yellow_stroke_concerned))
                    }else {
                        tv_next.setTextColor(ContextCompat.getColor(this@AppNewUserLabelActivity,R.color.color666666))
                        ll_next.setBackground(ContextCompat.getDrawable(this@AppNewUserLabelActivity,R.drawable.splash_grey_shape))
                        iv_next.setImageDrawable(ContextCompat.getDrawable(this@AppNewUserLabelActivity, R.mipmap.icon_grey_label_select))
                    }
                    // Flipping only after the list update, then notifying just this position,
                    // redraws only the tapped cell.
                    mList!![position].is_select = !mList!![position].is_select
                    mAdapter?.notifyItemChanged(position)
                }
            })
        }

        ll_next!!.setOnClickListener {
            // With nothing selected a toast is shown and nothing is saved.
            if(mSelectedList.size <= 0) {
                BLToast.showToast(this@AppNewUserLabelActivity,"请选择标签")
            } else {
                rl_all.setVisibility(View.VISIBLE)
                Glide.with(this@AppNewUserLabelActivity).asGif().load(R.mipmap.img_label_loading)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_loading)
                // The save runs on the main thread after a fixed 2700 ms delay, giving the loading
                // GIF time to play.
                Handler().postDelayed({
                    //这里执行要跳转的下一页面
                    saveLabels()
                }, 2700)
            }
        }

        // Skipping stores no labels but still clears the first-launch flag before opening the main
        // view.
        jump_out.setOnClickListener {
            //取消上次首次启动标识
            FirstEnterUtil.getInstance().setIsFirst(this@AppNewUserLabelActivity,"false")
            //跳转主页
            AppViewUtils.openMainView(this@AppNewUserLabelActivity, true)
            finish()
        }
    }

    private fun saveLabels() {
        var jsonArray = JsonArray()
        // Codes are added in selection order, e.g. picking codes A then B yields ["A","B"].
        for(item in mSelectedList.indices) {
            jsonArray.add(mSelectedList[item].label_code)
        }
        // Logged-in members go through the network call, which ends in the local save; guests go
        // straight to the local save.
        if(MemberInfoUtil.isLogin()) {
            saveLabelsToNet(jsonArray)
        }else {
            saveLabelsToLocal(jsonArray)
        }
    }

    private fun saveLabelsToLocal(selectLabels : JsonArray) {
        //保存本地数据
        var labelInfo = AppUserLabelInfo()
        // An empty array leaves mSelectLabels at whatever AppUserLabelInfo defaults to, rather
        // than storing the text of an empty array.
        if (selectLabels.size() != 0) {
            labelInfo.mSelectLabels=(selectLabels.toString())
        }
        AppLabelUtil.getInstance().saveUserLabelInfo(this@AppNewUserLabelActivity, labelInfo)
        // The first-launch flag is cleared only after the labels are stored, so this screen is not
        // the entry point on later launches.
        FirstEnterUtil.getInstance().setIsFirst(this@AppNewUserLabelActivity,"false")
        //跳转主页
        AppViewUtils.openMainView(this@AppNewUserLabelActivity, true)
        finish()
    }

    //保存标签信息到网络
    private fun saveLabelsToNet(selectLabels : JsonArray) {
        // An empty selection skips the request and saves locally instead.
        if (selectLabels.size() < 1) {
            saveLabelsToLocal(selectLabels)
            return
        }
        var jsonObject = JsonObject()
        try {
            // The same member id is sent as both connect_code and creater.
            jsonObject.addProperty("connect_code",
                MemberInfoUtil.getMemberUsrNumId())
            jsonObject.add("label_codes", selectLabels)
            jsonObject.addProperty("creater",
                MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("label_class_code","1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppLabelConnectService.insertPersonalLabelConnect", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, response: String) {}
                override fun onFailed(result: CCResult) {}
                // The local save and navigation sit in onFinally, with empty success and failure
                // handlers, so the request's outcome does not change what happens next.
                override fun onFinally(result: CCResult) {
                    saveLabelsToLocal(selectLabels)
                }
            })
    }

    private fun queryLabelData() {
        var jsonObject = JsonObject()
        try {
            // Asks for a single page of up to 1000 labels of one class.
            jsonObject.addProperty("label_class_code","6")
            jsonObject.addProperty("page_num","1")
            jsonObject.addProperty("page_size","1000")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppLabelService.selectLabels",
            jsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
                override fun onSuccess(result: CCResult, response: String) {
                    // The anonymous TypeToken keeps the generic XEntity<FirstLabelData> type for
                    // Gson-style parsing, and the result is then cast.
                    var firstLabelEntity = JsonConvertUtils.jsonToObject(response,
                        object : TypeToken<XEntity<FirstLabelData?>?>() {}.type
                    ) as XEntity<FirstLabelData>
                    // Only code 0 with a non-empty list adds items; any other response, like a
                    // failed request, leaves the grid empty.
                    if (firstLabelEntity.code == 0) {
                        if (firstLabelEntity.data != null && firstLabelEntity.data!!.list != null
                            && firstLabelEntity.data!!.list!!.size > 0
                        ){
                            // Entries are appended, not replaced, so mList grows with each call;
                            // it is called once, from onCreate.
                            for(i in 0 until firstLabelEntity.data!!.list!!.size) {
                                mList!!.add(firstLabelEntity.data!!.list!![i])
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
    }
}
