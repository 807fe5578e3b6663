/*
 * Plays one video in a loop, taking its path from the ENTER_VIDEO_PATH extra and returning early
 * when that is missing or empty. The player is paused on pause and stop, started again on resume,
 * and released on destroy. A NetWorkChangeReceiver is registered for connectivity changes in
 * onCreate and unregistered in onDestroy. Page events go to LwUMPushUtil.
 */
package com.draterio.app.recommend.activity

import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dueeeke.videoplayer.player.PlayerConfig
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.NetWorkChangeReceiver
import com.draterio.app.recommend.videocontroller.SimpleVideoController
import kotlinx.android.synthetic.main.activity_simple_video.*

class SimpleVideoActivity : AppCompatActivity(){

    // Kept so onDestroy can unregister the same instance that onCreate registered.
    var networkChangeReceiver: NetWorkChangeReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_video)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.color_333333))
        initData()
        initListener()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChangeReceiver = NetWorkChangeReceiver()
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    private fun initData() {
        // The !! throws if the activity was started with no extras at all.
        var path = intent.extras!!.get(Constans.ENTER_VIDEO_PATH) as String?
        if (path.isNullOrEmpty()) return
        startVideo(path)
    }

    //视频播放
    private fun startVideo(url: String) {
        ijk_video.screenScale = 0
        //准备控制器
        val controller = SimpleVideoController(this) //继承BaseVideoController
        // The controller supplies the cover image view that Glide fills on the next line.
        ijk_video.setVideoController(controller) //设置控制器
        Glide.with(this).load(ContentInfoUtils.getCompressionUrl("", controller.getIvCover()))
            .transition(DrawableTransitionOptions.withCrossFade(1000)).into(controller.getIvCover())
        ijk_video.setUrl(url)
        // setLooping makes the video restart when it ends instead of stopping.
        ijk_video.playerConfig = PlayerConfig.Builder().setLooping().build()
        ijk_video.start() //播放
    }

    private fun initListener(){
        action_back.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        ijk_video.pause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    override fun onResume() {
        super.onResume()
        ijk_video.start()
        ijk_video.resume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onDestroy() {
        ijk_video.pause()
        ijk_video.release()
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onStop() {
        // Pausing in onStop as well as onPause keeps the video from playing while the screen is
        // hidden.
        ijk_video.pause()
        super.onStop()
    }

}
