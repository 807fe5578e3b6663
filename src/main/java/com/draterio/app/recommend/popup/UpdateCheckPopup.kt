/*
 * Dismissable update prompt that shows the title when one is present and the release notes, with a
 * close icon. Its download and install flow matches MandatoryUpdatePopup: progress callbacks
 * update the bar and label, finish dismisses and installs from the cache path, and error restores
 * the buttons. saveUpdateInfo is separate from the dialog flow: it overwrites edition with the
 * version name given to the constructor and stores the entity as JSON in shared preferences. The
 * download file name reads edition at tap time, so calling saveUpdateInfo before the tap changes
 * which file is downloaded and installed.
 */
package com.draterio.app.recommend.popup

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View

import androidx.core.content.ContextCompat

import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback
import com.aliyun.svideo.base.music.DownLoader
import com.google.gson.Gson
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.ViersionInfoEntity
import com.draterio.app.recommend.utils.InstallUtil
import com.draterio.app.recommend.widget.TBProgressView
import com.draterio.app.util.SdcardUtils
import com.draterio.app.util.SharedPreferenceUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.lxj.xpopup.core.CenterPopupView

class UpdateCheckPopup(
        context: Context, bean: ViersionInfoEntity, versionName: String
) : CenterPopupView(context) {

    var mVersioninfo: ViersionInfoEntity = bean
    var mVersionName : String = versionName

    override fun getImplLayoutId(): Int {
        return R.layout.popup_version_check
    }

    override fun onCreate() {
        super.onCreate()
        val progressBar: TBProgressView = findViewById(R.id.progressbar)
        val tvProgress: TextView = findViewById(R.id.tv_progress)
        findViewById<TextView>(R.id.tv_update).background = ContextCompat.getDrawable(context, R.drawable.bg_right_update_shape)
        // A null title leaves the layout's default title text in place.
        if (mVersioninfo.title != null) {
            val titleView : TextView = findViewById(R.id.update_title)
            titleView.text = mVersioninfo.title
        }
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_download).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_btn).visibility = View.GONE
            val loader = DownLoader(context, 3);
            // edition is read when the button is tapped; if saveUpdateInfo ran first with version
            // name "1.0.3", the file becomes "klcw1.0.3".
            val fileName = "klcw${mVersioninfo.edition}"
            loader.downloadFile(mVersioninfo.loading, fileName, object : FileDownloaderCallback() {
                override fun onProgress(downloadId: Int, soFarBytes: Long, totalBytes: Long, speed: Long, progress: Int) {
                    super.onProgress(downloadId, soFarBytes, totalBytes, speed, progress)
                    progressBar.setProgress(progress)
                    tvProgress.text = "Loading ${progress}%"

                }

                override fun onFinish(downloadId: Int, path: String?) {
                    super.onFinish(downloadId, path)
                    dismiss()
                    // The apk path is rebuilt from the same cache directory and file name, so it
                    // must stay in step with fileName above.
                    InstallUtil.installApk(context, SdcardUtils.getVideoCachePath(context.packageName) + fileName + ".apk")
                }

                override fun onError(task: BaseDownloadTask, e: Throwable) {
                    super.onError(task, e)
                    // Bringing the button row back lets the user retry or close after a failed
                    // download.
                    findViewById<LinearLayout>(R.id.ll_download).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_btn).visibility = View.VISIBLE
                }
            })
        }
        findViewById<TextView>(R.id.tv_content).text = mVersioninfo.logs
        // Closing only dismisses the popup; nothing here cancels a download already in progress.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Changes mVersioninfo in place, so both the stored JSON and any later download in this popup
     * see the new edition.
     */
    fun saveUpdateInfo() {
        mVersioninfo.edition = mVersionName
        val versionGson = Gson().toJson(mVersioninfo)
        // The whole entity is written as one JSON string under file "sp_update_info" and key
        // "version_info", replacing any earlier value.
        SharedPreferenceUtil.setStringDataIntoSP(
                context,
                "sp_update_info",
                "version_info",
                versionGson
        )
    }
}
