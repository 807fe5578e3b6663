package com.draterio.app.koc.lottery.dialog

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R

/**
 * Bottom sheet showing one set of ichiban rules (draw, delivery or order rules) under a title. The
 * rules come from the server as rich text; null shows an empty sheet.
 */
class LotteryRuleBottomPopup(context: Context, title: String?, rules: String?) :
    BottomSheetDialog(context) {
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_lottery_rule, null)
        setContentView(view)
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        view.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_rules).text =
            if (rules == null) "" else Html.fromHtml(rules, Html.FROM_HTML_MODE_LEGACY)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
