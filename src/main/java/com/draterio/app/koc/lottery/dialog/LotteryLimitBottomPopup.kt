/*
 * Bottom-sheet dialog that shows limit rules. It inflates its layout, fills four text views from
 * the optional DTO, wires the close icon to dismiss, and opens fully expanded.
 */
package com.draterio.app.koc.lottery.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryLimitInfoDto

class LotteryLimitBottomPopup(context: Context, limitInfoDto: LotteryLimitInfoDto?) :
    BottomSheetDialog(context) {
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_lottery_limit, null)
        setContentView(view)
        // Removes the sheet container's default background so the layout's own background shows
        // through.
        window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        view.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            dismiss()
        }
        // With a null DTO, each of these four texts is set to null and the fields show empty.
        view.findViewById<TextView>(R.id.tv_top).text = limitInfoDto?.title
        view.findViewById<TextView>(R.id.tv_rules).text = limitInfoDto?.rules
        view.findViewById<TextView>(R.id.tv_title).text = limitInfoDto?.summary
        view.findViewById<TextView>(R.id.tv_sub_title).text = limitInfoDto?.summary2

        // Together with a peek height of 0 and skipCollapsed, the sheet never rests in a partly
        // shown state and skips collapsed when dragged down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = 0
        behavior.skipCollapsed = true

    }
}
