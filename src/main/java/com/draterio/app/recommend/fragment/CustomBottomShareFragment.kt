/*
 * Shows a bottom-sheet share panel whose share buttons report the chosen channel to a
 * caller-supplied callback. A caller uses one of the shareFragment overloads, which store the
 * callback, flags, type and circle-owner code before showing the sheet. These fields must be set
 * before show, because onCreateDialog reads them through initView when it builds the view.
 * initListener then wires every button, and nearly every button calls the callback and then closes
 * the sheet.
 */
package com.draterio.app.recommend.fragment

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.aliyun.svideo.base.utils.PermissionUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.CustomShareCallBack

/**
 * 自定义分享面板
 */
class CustomBottomShareFragment : BottomSheetDialogFragment() {


    /**
     * If this is null, share buttons only close the sheet and report nothing.
     */
    var mCallBack: CustomShareCallBack? = null
    var mShowFirst = false            //是否显示底部第一个按钮
    /**
     * initView compares this with Constans.BOTTOM_SHARE_CIRCLE_TAG to choose the first button's
     * text and icon.
     */
    var mShareType = 0                 //显示拉取数据类型(专题还是圈子)
    var mIsShowKy = false            //是否显示 快应用
    /**
     * Only the five-argument shareFragment sets this, and initView compares it with the current
     * member's id.
     */
    private var mCircleMasterCode: String? = null //圈主code

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = View.inflate(context, R.layout.fragment_custom_share_bottom, null)
        initView(view)
        initListener(view)
        dialog.setContentView(view)
        // The parent is the bottom sheet's own container, which exists only after setContentView,
        // so this step must come after it. Making it transparent lets the inflated layout's own
        // background show.
        val parent = view.parent as View
        parent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        return dialog
    }


    /**
     * This overload leaves mShowFirst at its current value, which is false on a new instance, so
     * the first action is hidden.
     */
    fun shareFragment(manager: FragmentManager?, call: CustomShareCallBack) {
        mCallBack = call
        // With a null manager nothing is shown, but the callback is still stored.
        manager?.let { show(manager, "CustomBottomShareFragment") }
    }


    fun shareFragment(manager: FragmentManager?, call: CustomShareCallBack, showFirst: Boolean) {
        mCallBack = call
        mShowFirst = showFirst
        manager?.let { show(manager, "CustomBottomShareFragment") }
    }

    /**
     * For example, showFirst true with type equal to the circle tag shows "退出圈子" on the first
     * action.
     */
    fun shareFragment(manager: FragmentManager?, call: CustomShareCallBack, showFirst: Boolean, type: Int, userCode: String?) {
        mCallBack = call
        mShowFirst = showFirst
        mShareType = type
        mCircleMasterCode = userCode
        manager?.let { show(manager, "CustomBottomShareFragment") }
    }

    private fun initView(view: View?) {
        // TextUtils.equals treats two nulls as equal, so a null owner code with a null member id
        // also takes this branch. The branch hides only the divider and returns, so action_first
        // keeps its layout default visibility and text.
        if (TextUtils.equals(mCircleMasterCode, MemberInfoUtil.getMemberUsrNumId())) {
            //如果当前是圈主
            view?.findViewById<View>(R.id.line).let {
                it?.visibility = View.GONE
            }
            return
        }
        if (mShowFirst) {
            if (mShareType == Constans.BOTTOM_SHARE_CIRCLE_TAG) {
                view?.findViewById<TextView>(R.id.action_tv_first)?.text = "退出圈子"
            } else {
                view?.findViewById<TextView>(R.id.action_tv_first)?.text = "取消关注"
                // setCompoundDrawables draws with the bounds already set, so without setBounds the
                // icon would have zero size and not appear.
                val drawable = resources.getDrawable(R.mipmap.icon_share_exit_topic)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                view?.findViewById<TextView>(R.id.action_tv_first)?.setCompoundDrawables(null, drawable, null, null)
            }

            view?.findViewById<LinearLayout>(R.id.action_first)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.action_first)?.visibility = View.GONE
            // The divider is hidden together with the first action.
            view?.findViewById<View>(R.id.line)?.let {
                it.visibility = View.GONE
            }
        }
    }

    private fun initListener(view: View?) {
        view?.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_cool_friend)?.setOnClickListener {
            // Each channel passes its own fixed numeric code and label; the callback receives both
            // unchanged.
            mCallBack?.onClickType(57,"酷友")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_wechat)?.setOnClickListener {
            mCallBack?.onClickType(55,"微信好友")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_wechat_circle)?.setOnClickListener {
            mCallBack?.onClickType(52,"朋友圈")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_qq)?.setOnClickListener {
            mCallBack?.onClickType(49,"QQ好友")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_qq_space)?.setOnClickListener {
            mCallBack?.onClickType(50,"QQ空间")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_weibo)?.setOnClickListener {
            val permissionsArrays = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Weibo sharing needs both storage permissions. If either is missing, the code
            // requests them with request code 0, shows a toast and keeps the sheet open. Nothing
            // here retries the share after the user grants them, so the user has to tap again.
            val checkPermissionsGroup = PermissionUtils.checkPermissionsGroup(activity, permissionsArrays)
            if (!checkPermissionsGroup) {
                //这里是没有权限的情况下会执行
                PermissionUtils.requestPermissions(activity, permissionsArrays, 0)
                BLToast.showToast(activity,"请开启读取储存卡权限")
            } else {
                //如果以有权限 就不用显示了
                mCallBack?.onClickType(54,"微博")
                dismiss()
            }
        }

        view?.findViewById<LinearLayout>(R.id.action_first)?.setOnClickListener {
            // This call ignores the label chosen in initView, so the callback must tell "退出圈子"
            // from "取消关注" by its own state.
            mCallBack?.onActionFirstClick()
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_ww_api)?.setOnClickListener {
            mCallBack?.onClickType(71,"企业微信")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_dingding)?.setOnClickListener {
            mCallBack?.onClickType(56,"钉钉")
            dismiss()
        }

        view?.findViewById<LinearLayout>(R.id.action_copy_link)?.setOnClickListener {
            // Copy link uses its own callback method, not onClickType.
            mCallBack?.doCopyLink()
            dismiss()
        }
    }
}
