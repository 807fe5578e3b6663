/*
 * Shows the feedback screen as the FeedBackView of a FeedBackPresenter created with this activity.
 * onCreate sets the layout, reports the start and colours the status bar. It then builds the
 * presenter before setting the title and wiring the back button, and only the back button is wired
 * here.
 */
package com.draterio.app.setting.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.constract.FeedBackPresenter
import com.draterio.app.setting.constract.view.FeedBackView

public class FeedBackActivity : AppCompatActivity(), FeedBackView {
    /**
     * Null until initPst runs in onCreate, so it is only set once onCreate has reached that step.
     */
    var mPresenter: FeedBackPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(
            this, ContextCompat.getColor(
                this,
                R.color.color_FFFFFF
            ), 0
        )
        initPst()
        initView()
        initListener()
    }

    private fun initPst() {
        // The activity passes itself as the view the presenter works with.
        mPresenter = FeedBackPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "意见反馈"
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back)
        .setOnClickListener {
            finish()
        }
    }

}
