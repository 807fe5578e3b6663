/*
 * Shows the user's followed contacts in an indexed list and, when one is tapped, asks for
 * confirmation and opens a one-to-one chat that carries the JSON passed in the "param" extra.
 * onCreate reads that extra, creates the presenter and then binds the adapter to contractList
 * before asking the presenter for the list. The presenter answers through returnConcernLists,
 * which refills the same contractList in place. The toolbar's right icon opens
 * SearchFriendActivity.
 */
package com.draterio.app.message.contact.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.IMContactAdapter
import com.draterio.app.message.contact.constract.ContractPresenter
import com.draterio.app.message.contact.constract.view.ContractView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgJumpUtil
import me.yokeyword.indexablerv.IndexableLayout

class IMContactActivity : AppCompatActivity(), ContractView {

    /**
     * Created in initData and bound to contractList; returnConcernLists dereferences it with !!,
     * so a presenter answer must not arrive before initData has run.
     */
    var contactAdapter: IMContactAdapter? = null
    var mPresenter: ContractPresenter? = null
    var contractList: ArrayList<UserEntity> = ArrayList()

    /**
     * Raw JSON text from the "param" extra, read once in onCreate; shareToChat parses it only when
     * a contact is confirmed, so bad JSON fails at share time, not at start-up.
     */
    var shareData: String? = null

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareData = intent.getStringExtra("param")
        setContentView(R.layout.activity_contact)
        LwUMPushUtil.onAppStart(this)

        LwStatusBarUtil.setTranslateColor(
            this,
            ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )

        // initPst has to run before initData, because initData issues the list request through
        // mPresenter; without it the safe call would skip the request silently.
        initPst()
        initView()

        // The right-hand toolbar icon is shown and given its image here; its click handler, which
        // opens the search screen, is attached later in initListener.
        findViewById<ImageView>(R.id.image_right).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_right)
            .setImageResource(R.mipmap.icon_add_contractor)

        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = ContractPresenter(this)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.image_right).setOnClickListener {
            startActivity(Intent(this, SearchFriendActivity::class.java))
        }
    }

    private fun initView() {
        val toolbarTitle: TextView = findViewById(R.id.toolbar_title)
        toolbarTitle.text = "联系人"

        val indexLayout: IndexableLayout = findViewById(R.id.index_layout)
        indexLayout.setLayoutManager(LinearLayoutManager(this))
    }

    private fun initData() {
        contactAdapter = IMContactAdapter(this)
        val indexLayout: IndexableLayout = findViewById(R.id.index_layout)
        indexLayout.setAdapter(contactAdapter)
        // The adapter gets the same list instance that returnConcernLists later clears and
        // refills, so contractList must be changed in place and never reassigned, or the adapter
        // would keep showing the old list.
        contactAdapter!!.setDatas(contractList)

        val concernCode: String = ""
        mPresenter?.getUserConcernLists(concernCode)

        indexLayout.setOverlayStyle_MaterialDesign(Color.RED)
        indexLayout.setCompareMode(1)
        // A tap with a null entity is ignored; otherwise the confirmation dialog opens for that
        // contact.
        contactAdapter!!.setOnItemContentClickListener { v, originalPosition, currentPosition,
                                                         entity ->
            entity?.let {
                onItemContentClick(it)
            }
        }
    }

    private fun onItemContentClick(entity: UserEntity) {
        // Confirming shares to the tapped contact and then dismisses; cancelling only dismisses,
        // so nothing is sent.
        val dialog = LwAverageDialog.Builder(this)
            .setMessage("分享给${entity.concerned_users_nick_name}")
            .setPositiveButton("确定",
                DialogInterface.OnClickListener { dialog, which ->
                    shareToChat(entity)
                    dialog.dismiss()
                })
            .setNegativeButton(
                "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }
            ).create()
        dialog.show()
    }

    /**
     * Parses shareData as a JSON object, which fails when shareData is not an object; nothing is
     * sent when shareData is null. The
     * result is sent as {"peer": contact code, "shareData": parsed object}.
     */
    private fun shareToChat(entity: UserEntity) {
        val jsonParser = JsonParser()
        val jsonElement: JsonElement = jsonParser.parse(shareData ?: return)
        val jsonObject = jsonElement.asJsonObject
        val newJson = JsonObject()
        newJson.addProperty("peer", entity.concerned_users_code)
        newJson.add("shareData", jsonObject)
        MsgJumpUtil.gotoC2CChat(
            this, newJson.toString()
        )
    }

    /**
     * A null answer keeps the contacts already shown; any other list, even an empty one, replaces
     * the contents and redraws.
     */
    override fun returnConcernLists(list: ArrayList<UserEntity>?) {
        if (list == null) {
            return
        }
        contractList.clear()
        contractList.addAll(list)
        contactAdapter!!.notifyDataSetChanged()
    }
}
