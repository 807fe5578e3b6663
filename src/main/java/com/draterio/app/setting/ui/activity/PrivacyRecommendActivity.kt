/*
 * Privacy center screen with two entries: one opens the privacy page in a web view, and the other
 * opens PersonRecommendActivity. The back icon finishes the screen.
 */
package com.draterio.app.setting.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.setting.R

class PrivacyRecommendActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_recommend)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_privacy).setOnClickListener {
            // The page path is appended straight to the H5 base URL with no separator, so the base
            // must end with a slash; a base ending in /h5/ gives /h5/user-hide. Only the builder's
            // string form reaches the web view.
            val builder: Uri.Builder = Uri.parse(NetworkConfig.getH5Url()
                    + "user-hide").buildUpon()
            builder.build()
            LwJumpUtil.startWebView(this, builder.toString())
        }
        findViewById<RelativeLayout>(R.id.rl_recommend).setOnClickListener {
            startActivity(Intent(this, PersonRecommendActivity::class.java))
        }
    }

    private fun initView() {
       findViewById<TextView>(R.id.toolbar_title).text = "隐私中心"
    }

}
