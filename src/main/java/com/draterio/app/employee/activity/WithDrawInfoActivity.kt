/*
 * Shows a static page with a fixed title and one image, loaded from the pic intent extra. It uses
 * activity_draw_info and hosts no fragment, unlike the fragment-hosting layout of the other
 * screens.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.draterio.app.employee.R
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

/**
 * 提现说明页面
 */
class WithDrawInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_info)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        findViewById<TextView>(R.id.tv_title).text = "提现说明"
        // Without pic, iv_pic keeps whatever the layout sets. With it, the value goes through
        // ImUrlUtil.onChangeUrl before Glide loads it into iv_pic.
        if (intent.getStringExtra("pic") != null) {
            val pic = intent.getStringExtra("pic")
            Glide.with(this).load(ImUrlUtil.onChangeUrl(pic)).into(findViewById<ImageView>(R.id.iv_pic))
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    }
}
