/*
 * Shows and manages two linked profile accounts on one screen, the tt_* row and the book_* row,
 * each with add, change and unbind actions, plus a tag list and an activity period. The screen is
 * drawn from the view model's infoData: onResume calls loadInfo, and the infoData observer
 * rebuilds the tags and sets each row's views from its status code 0 to 3. The add buttons show a
 * loading dialog, save the typed address in homeUrl and call toAccountChange. The
 * accountChangeData observer hides the dialog and reloads on success, and the change, unbind and
 * userInfoData popups also call loadInfo through callbacks so the screen refreshes after each
 * action.
 */
package com.draterio.app.koc.koc.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.activity.KocTagSelectActivity
import com.draterio.app.koc.koc.entity.KocAccountUserEntity
import com.draterio.app.koc.koc.pop.AccounChangePopup
import com.draterio.app.koc.koc.pop.AccounUnbingPopup
import com.draterio.app.koc.koc.pop.AccounUserInfoPopup
import com.draterio.app.koc.koc.pop.BingAccountFailedPopup
import com.draterio.app.koc.koc.pop.TagSelectInfoPopup
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocAccountManagerViewModel

/**
 * The view model comes from BaseVmFragment's type parameter. Every handler and observer reads
 * mViewModel with !!, so it must be non-null before initView and createObserver run.
 */
class KocAccountManagerFragment : BaseVmFragment<KocAccountManagerViewModel>() {
    /**
     * Created on the first call to the no-argument showLoading and reused for later adds.
     * disLoading cancels it but does not clear the field.
     */
    private var mLoading: LoadingProgressDialog? = null
    /**
     * Copied from the user_status argument in initView, with 0 as the default. It is used only to
     * toggle no_join.
     */
    private var user_status = 0
    /**
     * Address most recently submitted by either add button. It stays null until one is tapped, and
     * the userInfoData observer later passes it to AccounUserInfoPopup.
     */
    private var homeUrl: String? = null

    /**
     * Left empty because data is requested in onResume, so it is fetched again each time the
     * fragment returns to the foreground.
     */
    override fun lazyLoadData() {}

    override fun layoutId(): Int {
        return R.layout.fragment_account_mamager
    }

    /**
     * Wires every click listener and then sets no_join. It uses requireView(), which throws if the
     * fragment has no view yet.
     */
    override fun initView(savedInstanceState: Bundle?) {
        user_status = arguments?.getInt("user_status", 0)!!
        initListener()
        // A value of 1 shows no_join. Any other value hides it, including 0 when the argument is
        // missing.
        if (user_status == 1) {
            requireView().findViewById<View>(R.id.no_join).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.no_join).visibility = View.GONE
        }
    }

    /**
     * The base-class loading hooks do nothing here. Progress is shown through the private mLoading
     * dialog, using the no-argument showLoading and disLoading.
     */
    override fun dismissLoading() {}

    /**
     * This is separate from the private no-argument showLoading below, which is the overload the
     * add buttons call.
     */
    override fun showLoading(message: String) {}

    /**
     * Attaches every click handler once. The change, unbind and tag-edit handlers read
     * infoData.value with !!, so they expect a load to have completed first.
     */
    fun initListener() {
        requireView().findViewById<View>(R.id.tt_add).setOnClickListener {
            // Only an empty field is rejected. The text is not trimmed, so a field holding only
            // spaces is sent as it is.
            if (requireView().findViewById<EditText>(R.id.tt_edit).text.toString().isEmpty()) {
                BLToast.showToast(requireActivity(), "请输入抖音个人首页地址")
                return@setOnClickListener
            } else {
                // The dialog shown here is cancelled by the accountChangeData observer when the
                // result arrives. homeUrl is saved here so the userInfoData popup can show it.
                showLoading()
                homeUrl = requireView().findViewById<EditText>(R.id.tt_edit).text.toString()
                // The second argument 1 marks the tt row; the book handler passes 0 for the same
                // parameter.
                mViewModel!!.toAccountChange(requireView().findViewById<EditText>(R.id.tt_edit).text.toString(), 1, 0)
            }
        }
        requireView().findViewById<View>(R.id.tv_book_add).setOnClickListener {
            if (requireView().findViewById<EditText>(R.id.book_edit).text.toString().isEmpty()) {
                BLToast.showToast(requireActivity(), "请输入小红书个人首页地址")
                return@setOnClickListener
            } else {
                // Same flow as the tt row, but it reads book_edit and passes 0 as the second
                // argument to toAccountChange.
                showLoading()
                homeUrl = requireView().findViewById<EditText>(R.id.book_edit).text.toString()
                mViewModel!!.toAccountChange(requireView().findViewById<EditText>(R.id.book_edit).text.toString(), 0, 0)
            }
        }
        // Opens a web page built from the H5 base URL plus koc-share with type=2; the book row's
        // link below uses type=1.
        requireView().findViewById<View>(R.id.tv_home_address).setOnClickListener { v: View? -> LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "koc-share?type=2", "") }
        requireView().findViewById<View>(R.id.tv_book_address).setOnClickListener { v: View? -> LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "koc-share?type=1", "") }
        // Shows an information popup with drag-to-dismiss turned off, as every XPopup in this
        // fragment does.
        requireView().findViewById<View>(R.id.tv_tag_info).setOnClickListener {
            XPopup.Builder(requireActivity()).enableDrag(false)
                .asCustom(TagSelectInfoPopup(requireActivity())).show()
        }
        // Opens the tag editor in edit mode and passes the whole current infoData object as JSON
        // under the tag_list key, not just its tags. onResume reloads the info when the user comes
        // back.
        requireView().findViewById<View>(R.id.tv_edit_tag).setOnClickListener {
            val intent = Intent(requireActivity(), KocTagSelectActivity::class.java)
            intent.putExtra("is_editor", true)
            intent.putExtra("tag_list", Gson().toJson(mViewModel!!.infoData.value!!))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Taps do nothing while ongoing_flag is set or while tiktok_status is 1. These are the
        // same cases in which the infoData observer greys this button, so the grey look and the
        // ignored tap always go together.
        requireView().findViewById<View>(R.id.tt_change).setOnClickListener {
            if (!mViewModel!!.infoData.value!!.ongoing_flag) {
                if (mViewModel!!.infoData.value!!.tiktok_status != 1) {
                    // The popup receives 1 for the tt row and calls loadInfo through its callback,
                    // so the screen refreshes after a change.
                    XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                        AccounChangePopup(
                            requireActivity(), 1
                        ) { mViewModel!!.loadInfo() }).show()
                }
            }
        }
        // Book version of tt_change: it checks red_status instead of tiktok_status and passes 0 to
        // the popup.
        requireView().findViewById<View>(R.id.tv_book_change).setOnClickListener {
            if (!mViewModel!!.infoData.value!!.ongoing_flag) {
                if (mViewModel!!.infoData.value!!.red_status != 1) {
                    XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                        AccounChangePopup(
                            requireActivity(), 0
                        ) { mViewModel!!.loadInfo() }).show()
                }
            }
        }
        // Uses the same checks as tt_change. The popup also receives the current infoData and a
        // RefreshAccountListener that reloads the info after unbinding.
        requireView().findViewById<View>(R.id.tt_unbind).setOnClickListener {
            if (!mViewModel!!.infoData.value!!.ongoing_flag) {
                if (mViewModel!!.infoData.value!!.tiktok_status != 1) {
                    XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                        AccounUnbingPopup(
                            requireActivity(),
                            1,
                            mViewModel!!.infoData.value!!,
                            AccounUnbingPopup.RefreshAccountListener { mViewModel!!.loadInfo() })).show()
                }
            }
        }
        // Book version of tt_unbind: it checks red_status and passes 0 as the row argument.
        requireView().findViewById<View>(R.id.tv_book_unbind).setOnClickListener {
            if (!mViewModel!!.infoData.value!!.ongoing_flag) {
                if (mViewModel!!.infoData.value!!.red_status != 1) {
                    XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                        AccounUnbingPopup(
                            requireActivity(),
                            0,
                            mViewModel!!.infoData.value!!,
                            AccounUnbingPopup.RefreshAccountListener { mViewModel!!.loadInfo() })).show()
                }
            }
        }
    }

    /**
     * Reloads on every resume. This is how the screen picks up changes made in
     * KocTagSelectActivity or on the web pages opened from the address links.
     */
    override fun onResume() {
        super.onResume()
        mViewModel!!.loadInfo()
    }

    /**
     * All three observers are bound to viewLifecycleOwner, so they stop delivering once the
     * fragment's view is destroyed.
     */
    override fun createObserver() {
        // Reads userInfoData.value instead of the lambda argument. The success popup needs code 0
        // and a non-null account_id, and because && short-circuits, data is cast to
        // KocAccountUserEntity only when code is 0. For example, code 0 with a null account_id
        // leads to the failure popup, which shows the response message.
        mViewModel!!.userInfoData.observe(viewLifecycleOwner, { loginResponse: XEntity<*>? ->
                if (mViewModel!!.userInfoData.value!!.code == 0 && (mViewModel!!.userInfoData.value!!.data as KocAccountUserEntity).account_id != null) {
                    // Passes homeUrl, the last address typed into an add field, and a callback
                    // that reloads the info.
                    XPopup.Builder(requireActivity()).enableDrag(false).asCustom(
                        AccounUserInfoPopup(
                            requireActivity(),
                            mViewModel!!.userInfoData.value!!.data,
                            homeUrl, { mViewModel!!.loadInfo() })).show()
                } else {
                    XPopup.Builder(requireActivity()).enableDrag(false)
                        .asCustom(BingAccountFailedPopup(requireActivity(), mViewModel!!.userInfoData.value!!.message))
                        .show()
                }
            }
        )
        // Handles the result of toAccountChange. The dialog is cancelled first in both cases; on
        // success a toast is shown and the info is reloaded, and on failure the server message is
        // shown.
        mViewModel!!.accountChangeData.observe(viewLifecycleOwner, {
            disLoading()
            if (mViewModel!!.accountChangeData.value!!.code == 0) {
                BLToast.showToast(requireActivity(), "添加成功")
                mViewModel!!.loadInfo()
            } else {
                BLToast.showToast(requireActivity(), mViewModel!!.accountChangeData.value!!.message)
            }
        })
        // Redraws the whole screen from infoData on each emission. A null value leaves the current
        // views as they are.
        mViewModel!!.infoData.observe(viewLifecycleOwner, {
            if (mViewModel!!.infoData.value == null) {
                return@observe
            }
            // Clearing first keeps repeated emissions, such as the reload on each resume, from
            // adding duplicate tags.
            requireView().findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
            // isNullOrEmpty also covers a null tag_list, so the loop runs only when there is at
            // least one tag.
            if (!mViewModel!!.infoData.value!!.tag_list.isNullOrEmpty()) {
                for (tag_name in mViewModel!!.infoData.value!!.tag_list) {
                    // Inflated with a null parent, so the layout's root layout_* attributes are
                    // not applied and ll_tag gives each tag its default layout params.
                    val view = LayoutInflater.from(requireActivity())
                        .inflate(R.layout.adapter_material_tag, null)
                    (view.findViewById<View>(R.id.tv_tag) as TextView).text = tag_name.tag_name
                    requireView().findViewById<LinearLayout>(R.id.ll_tag).addView(view)
                }
            }
            // The activity period is shown only when an account is verified and both dates are present
            if (mViewModel!!.infoData.value!!.tiktok_status != 2 && mViewModel!!.infoData.value!!.red_status != 2 ||
                TextUtils.isEmpty(mViewModel!!.infoData.value!!.valid_time) || TextUtils.isEmpty(
                    mViewModel!!.infoData.value!!.expire_time)
            ) {
                // Because && binds tighter than ||, tiktok_status 2 with red_status 0 and both
                // dates set makes the condition false, so both views are shown. If neither status
                // is 2, or either date is empty, both views are hidden.
                requireView().findViewById<View>(R.id.no_editor).visibility = View.GONE
                requireView().findViewById<View>(R.id.activity_timer).visibility = View.GONE
            } else {
                // The start date is formatted with YMD_FORMAT_THREE and the end date with
                // YMD_FORMAT_SIX. Both are parsed from DEFAULT_FORMAT and joined with a hyphen
                // after the activity-time label.
                requireView().findViewById<View>(R.id.no_editor).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.activity_timer).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.activity_timer) as TextView).text =
                    ("活动时间" + DateUtil.changeDateTimeFormat(
                        mViewModel!!.infoData.value!!.valid_time, DateUtil.DEFAULT_FORMAT,
                        DateUtil.YMD_FORMAT_THREE
                    ) +
                            "-" + DateUtil.changeDateTimeFormat(mViewModel!!.infoData.value!!.expire_time,
                        DateUtil.DEFAULT_FORMAT,
                        DateUtil.YMD_FORMAT_SIX))
            }
            // Each tt status sets the row's views itself. Status 0 shows the edit field, address
            // link and add button with a not-added label. A status outside 0 to 3 matches no
            // branch and leaves the previous rendering in place.
            if (mViewModel!!.infoData.value!!.tiktok_status == 0) {
                requireView().findViewById<View>(R.id.tt_edit).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_home_url).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_home_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_add).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_unbind).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_change).visibility = View.GONE
                // Builds a two-part label: a bold dark prefix followed by a light, normal-weight
                // status text.
                LwSpanUtils.with(requireView().findViewById(R.id.tv_tt_name))
                    .append("抖音账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    .append("未添加")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.lw_cccccc))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
            } else if (mViewModel!!.infoData.value!!.tiktok_status == 1) {
                // Status 1 shows the saved address, greyed unbind and change buttons and an
                // in-verification label. The click handlers ignore taps in this status.
                requireView().findViewById<View>(R.id.tt_edit).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_home_url).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_home_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_add).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_unbind).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_change).visibility = View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tt_unbind).delegate
                    .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                requireView().findViewById<RoundTextView>(R.id.tt_unbind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                requireView().findViewById<RoundTextView>(R.id.tt_change).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                requireView().findViewById<RoundTextView>(R.id.tt_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                // The address text is replaced only when tiktok_home is non-empty; otherwise
                // tt_home_url keeps the text it already had.
                if (mViewModel!!.infoData.value != null && !TextUtils.isEmpty(mViewModel!!.infoData.value!!.tiktok_home)) {
                    (requireView().findViewById<View>(R.id.tt_home_url) as TextView).text =
                        mViewModel!!.infoData.value!!.tiktok_home
                }
                LwSpanUtils.with(requireView().findViewById(R.id.tv_tt_name))
                    .append("抖音账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append("认证中")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.lw_cccccc))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
            } else if (mViewModel!!.infoData.value!!.tiktok_status == 2) {
                // Status 2 puts tiktok_name into a single bold label, shows the saved address and
                // hides the add field, add button and address link.
                LwSpanUtils.with(requireView().findViewById(R.id.tv_tt_name))
                    .append("抖音账号：" + mViewModel!!.infoData.value!!.tiktok_name)
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD).create()
                if (mViewModel!!.infoData.value != null && !TextUtils.isEmpty(mViewModel!!.infoData.value!!.tiktok_home)) {
                    (requireView().findViewById<View>(R.id.tt_home_url) as TextView).text =
                        mViewModel!!.infoData.value!!.tiktok_home
                }
                requireView().findViewById<View>(R.id.tt_edit).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_home_url).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_home_address).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_add).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_unbind).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_change).visibility = View.VISIBLE
                // The buttons are greyed while ongoing_flag is set, matching the click handlers
                // that ignore taps in that case.
                if (mViewModel!!.infoData.value!!.ongoing_flag) {
                    requireView().findViewById<RoundTextView>(R.id.tt_unbind).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                    requireView().findViewById<RoundTextView>(R.id.tt_unbind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                    requireView().findViewById<RoundTextView>(R.id.tt_change).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                    requireView().findViewById<RoundTextView>(R.id.tt_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                }
            } else if (mViewModel!!.infoData.value!!.tiktok_status == 3) {
                // Status 3 shows a red verification-failed label and puts the row back in the same
                // add layout as status 0.
                LwSpanUtils.with(requireView().findViewById(R.id.tv_tt_name))
                    .append("抖音账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append("校验失败,请重新添加").setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_ff1100)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
                requireView().findViewById<View>(R.id.tt_edit).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_home_url).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_home_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_add).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tt_unbind).visibility = View.GONE
                requireView().findViewById<View>(R.id.tt_change).visibility = View.GONE
            }
            // The book row follows the same 0 to 3 mapping as the tt row, using red_status,
            // red_home and red_name.
            if (mViewModel!!.infoData.value!!.red_status == 0) {
                requireView().findViewById<View>(R.id.book_edit).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.book_home_url).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_add).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_unbind).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_change).visibility = View.GONE
                LwSpanUtils.with(requireView().findViewById(R.id.tv_book_name))
                    .append("小红书账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    .append("未添加")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.lw_cccccc))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
            } else if (mViewModel!!.infoData.value!!.red_status == 1) {
                // Status 1 for the book row: the saved address is shown, the add controls are
                // hidden, and the unbind and change buttons are greyed below.
                requireView().findViewById<View>(R.id.tv_book_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_add).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_unbind).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_change).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.book_edit).visibility = View.GONE
                requireView().findViewById<View>(R.id.book_home_url).visibility = View.VISIBLE
                // Only a non-empty red_home replaces the shown address; otherwise book_home_url
                // keeps its earlier text.
                if (mViewModel!!.infoData.value != null && !TextUtils.isEmpty(mViewModel!!.infoData.value!!.red_home)) {
                    (requireView().findViewById<View>(R.id.book_home_url) as TextView).text =
                        mViewModel!!.infoData.value!!.red_home
                }
                requireView().findViewById<RoundTextView>(R.id.tv_book_unbind).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                requireView().findViewById<RoundTextView>(R.id.tv_book_unbind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                requireView().findViewById<RoundTextView>(R.id.tv_book_change).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                requireView().findViewById<RoundTextView>(R.id.tv_book_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                LwSpanUtils.with(requireView().findViewById(R.id.tv_book_name))
                    .append("小红书账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append("认证中")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.lw_cccccc))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
            } else if (mViewModel!!.infoData.value!!.red_status == 2) {
                // Status 2 shows red_name in a single bold label and hides the address link and
                // add button.
                LwSpanUtils.with(requireView().findViewById(R.id.tv_book_name))
                    .append("小红书账号：" + mViewModel!!.infoData.value!!.red_name)
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD).create()
                requireView().findViewById<View>(R.id.tv_book_address).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_add).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_unbind).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_change).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.book_edit).visibility = View.GONE
                requireView().findViewById<View>(R.id.book_home_url).visibility = View.VISIBLE
                if (mViewModel!!.infoData.value != null && !TextUtils.isEmpty(mViewModel!!.infoData.value!!.red_home)) {
                    (requireView().findViewById<View>(R.id.book_home_url) as TextView).text =
                        mViewModel!!.infoData.value!!.red_home
                }
                // The book buttons are greyed while ongoing_flag is set, matching the handlers
                // that ignore taps then.
                if (mViewModel!!.infoData.value!!.ongoing_flag) {
                    requireView().findViewById<RoundTextView>(R.id.tv_book_unbind).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                    requireView().findViewById<RoundTextView>(R.id.tv_book_unbind).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                    requireView().findViewById<RoundTextView>(R.id.tv_book_change).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5))
                    requireView().findViewById<RoundTextView>(R.id.tv_book_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                }
            } else if (mViewModel!!.infoData.value!!.red_status == 3) {
                // Status 3 shows the red verification-failed label and restores the add layout
                // used for status 0.
                LwSpanUtils.with(requireView().findViewById(R.id.tv_book_name))
                    .append("小红书账号：")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append("校验失败,请重新添加")
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_ff1100))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)).create()
                requireView().findViewById<View>(R.id.tv_book_address).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_add).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.tv_book_unbind).visibility = View.GONE
                requireView().findViewById<View>(R.id.tv_book_change).visibility = View.GONE
                requireView().findViewById<View>(R.id.book_edit).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.book_home_url).visibility = View.GONE
            }
        })
    }

    /**
     * Creates the dialog with an empty message on first use and reuses it afterwards, so repeated
     * adds share one dialog instance.
     */
    private fun showLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(requireActivity(), "")
            mLoading?.show()
        } else {
            mLoading!!.show()
        }
    }

    /**
     * Cancels the dialog if it was ever created. It is called only from the accountChangeData
     * observer and does nothing if no add has run yet.
     */
    private fun disLoading() {
        if (mLoading != null) {
            if (mLoading != null) {
                mLoading!!.cancel()
            }
        }
    }
}
