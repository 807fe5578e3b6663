/*
 * Searches users by the typed text, pages the results with load-more, and lets the user follow or
 * unfollow a user, message them, or open their page. A search from the keyboard's search key
 * stores the text in lastQuery and asks the presenter for the first page; load-more asks for later
 * pages with lastQuery. The presenter answers through returnConcernLists, using isRefresh to tell
 * a first page from later pages, and through returnUserConcernState after a follow action. The
 * adapter is built over the shared list in initData, which has to run before initListener attaches
 * handlers to it.
 */
package com.draterio.app.message.contact.ui

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.SearchFriendAdapter
import com.draterio.app.message.contact.constract.SearchFriendPresenter
import com.draterio.app.message.contact.constract.view.SearchFriendView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.contact.entity.UserEntityData
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.SoftwareUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SearchFriendActivity : AppCompatActivity(), SearchFriendView {

    /**
     * Handed to the adapter at construction and only ever cleared or appended to, so the adapter
     * always reads this same instance.
     */
    private var list = ArrayList<UserEntity>()
    /**
     * Set only when a non-empty search starts, so load-more keeps paging the query that produced
     * the list on screen.
     */
    private var lastQuery = ""
    var searchFriendAdapter: SearchFriendAdapter? = null
    var mPresenter: SearchFriendPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_friend)
        LwUMPushUtil.onAppStart(this)

        LwStatusBarUtil.setTranslateColor(
            this,
            ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )

        initPst()

        val refresh: SmartRefreshLayout = findViewById(R.id.refresh_layout)
        // Pull-down refresh is turned off, so this layout starts paging only through load-more;
        // first pages come from the keyboard search action.
        refresh.setEnableRefresh(false)

        initView()
        // initData before initListener: initListener uses searchFriendAdapter with !!, which is
        // null until initData creates it.
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchFriendPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initView() {
        val rvList: RecyclerView = findViewById(R.id.rv)
        rvList.layoutManager = LinearLayoutManager(this)

        val editText: EditText = findViewById(R.id.search_input)
        editText.requestFocus()
    }

    private fun initListener() {
        val smartRefreshLayout =
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more reuses the query of the last search, so editing the box between pages
                // does not change the query for the next page.
                mPresenter?.searchUser(lastQuery, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Unlike load-more, this reads the current box text and does not update lastQuery.
                mPresenter?.searchUser(findViewById<EditText>(R.id.search_input).text.toString(), true)
            }
        })

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            findViewById<ImageView>(R.id.input_clear).visibility = View.GONE
            SoftwareUtil.hideSoftWare(this)
            // finishAfterTransition exists only from API 21, so older devices fall back to a plain
            // finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }

        findViewById<ImageView>(R.id.input_clear).setOnClickListener {
            var editText: EditText = findViewById(R.id.search_input)
            editText.setText("")
        }

        findViewById<EditText>(R.id.search_input).setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchFriendAction()
                }
            }
            // Returning false leaves the editor's default handling of the action in place, even
            // after a search has started.
            false
        }

        findViewById<EditText>(R.id.search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear icon shows only while there is text; INVISIBLE keeps its space in the
            // layout, while the cancel button uses GONE.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.input_clear).visibility =
                        View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.input_clear).visibility =
                        View.INVISIBLE
                }
            }

        })

        searchFriendAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as UserEntity
            if (view.id == R.id.action_attention) {
                // A logged-out user is sent to login and no follow request is made.
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.startLogin(this)
                    return@OnItemChildClickListener
                }
                // is_follow values "1" and "2" pass true to actionUserConcern; any other value,
                // null included, passes false.
                if (entity.is_follow == "1" || entity.is_follow == "2") {
                    mPresenter?.actionUserConcern(entity, true)
                } else {
                    mPresenter?.actionUserConcern(entity, false)
                }
            } else if (view.id == R.id.iv_send) {
                // The chat payload holds only the "peer" key with the user's code, with no share
                // data attached.
                val obj = JsonObject()
                obj.addProperty("peer", entity.user_code)
                MsgJumpUtil.gotoC2CChat(
                    this,
                    obj.toString()
                )
            }
        })
        searchFriendAdapter!!.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as UserEntity
            // Rows without a user code are ignored, which keeps the !! on the next line from
            // failing.
            if (entity.user_code.isNullOrEmpty()) return@setOnItemClickListener
            mPresenter?.gotoAtNameUserCenter(this, entity.user_code!!)
        }
    }

    private fun searchFriendAction() {
        val nickName: String =
            findViewById<EditText>(R.id.search_input).text.toString()
        // Empty text shows a prompt toast and returns before lastQuery changes, so load-more keeps
        // the previous query.
        if (TextUtils.isEmpty(nickName)) {
            BLToast.showToast(this, "请输入成员名称/手机号")
            return
        }
        if (nickName.isEmpty()) return
        lastQuery = nickName
        mPresenter?.searchUser(nickName, true)
    }

    private fun initData() {
        searchFriendAdapter = SearchFriendAdapter(list)
        findViewById<RecyclerView>(R.id.rv).adapter = searchFriendAdapter
    }

    override fun returnConcernLists(data: UserEntityData?, isRefresh: Boolean) {
        // Called first on every answer so the load-more spinner stops whichever branch follows.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        if (isRefresh){
            // An empty first page takes the last search's users away, shows the empty view and
            // stops load-more. On later pages a null data ends the load-more without changes.
            if (data == null || data.list.isNullOrEmpty()) {
                list.clear()
                searchFriendAdapter?.notifyDataSetChanged()
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError(
                    "没有找到搜索内容~",
                    R.drawable.lw_icon_empty_two,
                    R.color.c_F7F7F7
                )
                return
            }
        }
        // Reached by a non-empty first page and by every later page, null data included, so the
        // empty view is cleared before the list changes.
        findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        if (isRefresh) {
            list.clear()
            // Turns load-more back on after an earlier search reached its last page.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
        }
        if (data == null) return
        if (data?.last_page!!) {
            // The last item of the final page is flagged with is_last = true, which the adapter
            // can read. A final page with an empty list flags nothing.
            data.list?.lastOrNull()?.is_last = true
        }
        // Example: a first page of 10 users with last_page false leaves 10 rows and load-more on;
        // a next page of 4 with last_page true flags the 4th, makes 14 rows and closes load-more.
        list.addAll(data.list!!)
        searchFriendAdapter?.notifyDataSetChanged()
        if (data?.last_page!!) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Redraws every row rather than one position, so whatever the presenter changed on the shared
     * entity shows wherever it appears.
     */
    override fun returnUserConcernState(item: UserEntity) {
        searchFriendAdapter!!.notifyDataSetChanged()

        // 完成关注任务
        LwJumpUtil.onFollowFriendsIntegral(this, item.user_code)
    }

    /**
     * true shows the white empty view with its message and icon; false shows the connected state.
     */
    private fun setEmptyViewVisible(visible: Boolean) {
        if (visible) {
            findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError(
                "没有找到搜索内容",
                R.drawable.lw_icon_empty_two
            )
        } else {
            findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        }
    }
}
