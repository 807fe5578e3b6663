/*
 * Dialog showing a circular progress view from loading_alert, with no title and a transparent
 * window background; the owner updates it through setProgress.
 */
package com.draterio.app.recommend.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.draterio.app.recommend.R
import kotlinx.android.synthetic.main.loading_alert.*

/**
 *  功能描述: 圆形进度条
 */
class DownLoadDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before the dialog's content is set, and DialogFragment
        // sets it after onCreateView returns.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.loading_alert, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initListener() {
    }

    private fun initView() {
    }

    fun setProgress(process: Int) {
        // When the fragment is not attached, the update is dropped instead of reaching a view that
        // may not exist.
        if (isAdded) {
            progress.setProgress(process)
        }
    }
}
