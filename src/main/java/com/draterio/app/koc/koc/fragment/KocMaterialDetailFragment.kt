/*
 * Shows one topic's detail screen: title, cover, publish count, tags, a rotating caption and a
 * three-column grid of materials the user can multi-select and save to the gallery. initView reads
 * the arguments and builds the grid, lazyLoadData asks the view model to load by topicId and
 * activityCode, and createObserver fills the views and replaces mList whenever infoData emits. The
 * save button downloads each selected video through DownloaderManager, one task per video, and
 * hands pictures to MediaStoreUtils. mVideoDown holds the videos queued by the latest save tap,
 * and only the last of them drives the progress overlay.
 */
package com.draterio.app.koc.koc.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.svideo.base.downloadmanager.DownloaderManager
import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback
import com.aliyun.svideo.base.downloadmanager.FileDownloaderModel
import com.aliyun.svideo.base.utils.PermissionUtils
import com.aliyun.vod.common.utils.CommonUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.adapter.KocMaterialPicAdapter
import com.draterio.app.koc.koc.entity.KocMaterialDetailEntity
import com.draterio.app.koc.koc.entity.KocMaterialDetailResult
import com.draterio.app.koc.koc.pop.AccounSelectPopup
import com.draterio.app.koc.koc.util.KocUtils
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.util.ApkUtil
import com.draterio.app.util.MediaStoreUtils
import com.draterio.app.util.SdcardUtils
import com.lxj.xpopup.XPopup
import com.liulishuo.filedownloader.BaseDownloadTask

import java.io.File

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocMaterialDetailViewModel

class KocMaterialDetailFragment : BaseVmFragment<KocMaterialDetailViewModel>() {
    /**
     * Set from the arguments; together with bingTiktok it decides what the to_koc button opens,
     * and both true shows a chooser popup.
     */
    private var bingRed = false
    private var bingTiktok = false
    private var topicId: String? = null
    private var activityCode: String? = null
    private var adapter: KocMaterialPicAdapter? = null
    private val mList = ArrayList<KocMaterialDetailEntity>()
    /**
     * Multi-select mode. tv_select turns it on, tv_cancel turns it off, and each change is passed
     * to the adapter.
     */
    private var isEditor = false
    /**
     * Rebuilt on every save tap. It holds only the selected videos whose target file did not
     * already exist, in mList order, so its last element is the video whose progress is shown.
     */
    private val mVideoDown = ArrayList<KocMaterialDetailEntity>()
    private val mPicDown = ArrayList<KocMaterialDetailEntity>()
    /**
     * Index into document_list for the caption on screen. It wraps to 0, so with three captions
     * taps go 0→1→2→0.
     */
    private var contentPosition = 0
    private val permissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    override fun layoutId(): Int {
        return R.layout.fragment_material_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each argument only overwrites the default when it is present, or true for the booleans,
        // so missing keys leave null or false.
        if (arguments?.getString("topicId") != null) {
            topicId = arguments?.getString("topicId")
        }
        if (arguments?.getString("activityCode") != null) {
            activityCode = arguments?.getString("activityCode")
        }
        if (arguments?.getBoolean("bingRed", false) == true) {
            bingRed = arguments?.getBoolean("bingRed", false)!!
        }
        if (arguments?.getBoolean("bingTiktok", false) == true) {
            bingTiktok = arguments?.getBoolean("bingTiktok", false)!!
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireActivity(), 3)
        adapter = KocMaterialPicAdapter(requireActivity(), mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Listeners are attached after the adapter exists, because tv_select and tv_cancel call
        // into it.
        initListener()
    }

    fun initListener() {
        // The first tap enters edit mode and relabels the button; every later tap while editing
        // marks all items selected.
        requireView().findViewById<RoundTextView>(R.id.tv_select).setOnClickListener {
            if (mList.isEmpty()) {
                BLToast.showToast(requireActivity(), "暂时没有素材")
                return@setOnClickListener
            }
            if (isEditor) {
                for (index in mList.indices) {
                    mList[index].is_select = true
                }
                adapter?.notifyDataSetChanged()
            } else {
                isEditor = !isEditor
                requireView().findViewById<RoundTextView>(R.id.tv_select).setText("全选")
                requireView().findViewById<RoundTextView>(R.id.tv_cancel).visibility = View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tv_save).visibility = View.VISIBLE
                adapter?.setChangeEditor(isEditor)
            }

        }

        // When neither account flag is set, the tap does nothing.
        requireView().findViewById<RoundTextView>(R.id.to_koc).setOnClickListener {
            if (bingRed && bingTiktok) {
                XPopup.Builder(requireActivity())
                    .enableDrag(false)
                    .asCustom(AccounSelectPopup(requireActivity()))
                    .show()
            } else if (bingRed && !bingTiktok) {
                KocUtils.openRedBook(requireActivity())
            } else if (!bingRed && bingTiktok) {
                KocUtils.openTiktok(requireActivity())
            }
        }

        // The list access uses !!, so this handler relies on infoData having loaded.
        requireView().findViewById<RoundTextView>(R.id.change_content).setOnClickListener {
            if (mViewModel.infoData.value!!.document_list.size <= 1) {
                BLToast.showToast(requireActivity(), "没有可更换文案")
                return@setOnClickListener
            }
            // Wraps to the first caption after the last one. It then rebuilds tv_content with the
            // same two-colour "#topic caption" layout as the observer.
            if (contentPosition == mViewModel.infoData.value!!.document_list.size - 1) {
                contentPosition = 0
            } else contentPosition++
            LwSpanUtils.with(requireView().findViewById<TextView>(R.id.tv_content))
                .append("#" + mViewModel.infoData.value!!.topic_name)
                .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))
                .append(" " + mViewModel.infoData.value!!.document_list[contentPosition].content)
                .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                .create()
        }

        // Leaves edit mode and hides the save and cancel buttons. The items' is_select flags are
        // left unchanged.
        requireView().findViewById<RoundTextView>(R.id.tv_cancel).setOnClickListener {
            isEditor = !isEditor
            requireView().findViewById<RoundTextView>(R.id.tv_select).setText("多选")
            requireView().findViewById<RoundTextView>(R.id.tv_cancel).visibility = View.GONE
            requireView().findViewById<RoundTextView>(R.id.tv_save).visibility = View.GONE
            adapter?.setChangeEditor(isEditor)
        }

        requireView().findViewById<RoundTextView>(R.id.tv_save).setOnClickListener {
            if (mList.isEmpty()) {
                BLToast.showToast(requireActivity(), "暂时没有素材")
                return@setOnClickListener
            }
            // Without storage permission it requests it, shows the explanation card and stops, so
            // the user must tap save again after granting. onRequestPermissionsResult hides the
            // card.
            if (!PermissionUtils.checkPermissionsGroup(requireActivity(), permissions)) {
                PermissionUtils.requestPermissions(requireActivity(), permissions, 0)
                requireView().findViewById<CardView>(R.id.card_permission).visibility = View.VISIBLE
                BLToast.showToast(requireActivity(), "请开启读取储存卡权限")
                return@setOnClickListener
            }
            if (!CommonUtil.hasNetwork(requireActivity())) {
                BLToast.showToast(requireActivity(), " 网络没有连接，请检查网络")
                return@setOnClickListener
            }
            mVideoDown.clear()
            mPicDown.clear()
            for (index in mList.indices) {
                if (mList[index].is_select) {
                    // material_type 2 is handled as a video; every other type is saved as a
                    // picture.
                    if (mList[index].material_type == 2) {
                        val url = mList[index].resource_url
                        // The file name is the last "/" segment of the URL, e.g. ".../v/clip.mp4"
                        // gives "clip.mp4".
                        val urlNames = url.split("/")
                        val videoName = urlNames[urlNames.size - 1]
                        var videoPath = ""
                        //保存到相册
                        if (Build.VERSION.SDK_INT <= 29) {
                            videoPath =
                                Environment.getExternalStorageDirectory().absolutePath + File.separator + "klcw"
                        } else {
                            videoPath =
                                SdcardUtils.getCoverImgPath(ApkUtil.getPackageName(requireActivity()))

                        }

                        val file = File(videoPath)
                        // mkdir creates only the last directory level.
                        if (!file.exists()) {
                            file.mkdir()
                        }
                        val path = "$videoPath/$videoName"
                        // A video whose file already exists is neither downloaded nor added to
                        // mVideoDown.
                        if (!File(path).exists()) {
                            requireView().findViewById<RoundRelativeLayout>(R.id.rl_downloader).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_progress).text = "正在保存到相册(0%)"
                            // The download starts before the item joins mVideoDown. isTrackedVideo
                            // is evaluated when each callback runs, against the last element at
                            // that moment.
                            toDownLoader(mList[index].resource_url, path, videoName, index)
                            mVideoDown.add(mList[index])
                        }
                    } else {
                        mPicDown.add(mList[index])
                    }
                }
            }

            // The boolean is true for at most one call: the first picture, and only when no video
            // was queued.
            if (!mPicDown.isEmpty() || !mVideoDown.isEmpty()) {
                val picLengths = mPicDown.size
                for (i in 0 until picLengths) {
                    if (mVideoDown.isEmpty() && i == 0) {
                        MediaStoreUtils.downloadImageToPhotoNoToast(requireActivity(), mPicDown[i].resource_url, true)
                    } else {
                        MediaStoreUtils.downloadImageToPhotoNoToast(requireActivity(), mPicDown[i].resource_url, false)
                    }

                }

            } else {
                // Reached both when nothing is selected and when every selected item is a video
                // whose file already exists.
                BLToast.showToast(requireActivity(), "已下载到相册")
            }


        }

        requireView().findViewById<RoundTextView>(R.id.copy_writing).setOnClickListener {
            // Copies the displayed text, so the result includes the "#topic" prefix as well as the
            // caption.
            LwToolUtil.copyText(requireActivity(), requireView().findViewById<TextView>(R.id.tv_content).text.toString(), "复制文案成功！")
        }
        requireView().findViewById<RoundTextView>(R.id.copy_topic).setOnClickListener {
            // Returns silently before data loads. The copied text is "#" plus the topic name and a
            // trailing space.
            val info = mViewModel.infoData.value ?: return@setOnClickListener
            LwToolUtil.copyText(
                requireActivity(),
                "#${info.topic_name} ",
                "复制话题成功！"
            )
        }
    }

    override fun lazyLoadData() {
        // topicId and activityCode stay null if the arguments lacked them.
        mViewModel.loadInfo(topicId, activityCode)
    }

    /**
     * Loading callbacks do nothing on this screen.
     */
    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun createObserver() {
        // Each emission rebuilds every section, reading infoData.value again instead of the lambda
        // parameter.
        mViewModel.infoData.observe(viewLifecycleOwner) {

            if (mViewModel.infoData.value == null) {
                return@observe
            }
            requireView().findViewById<TextView>(R.id.tv_title).text = "#${mViewModel.infoData.value!!.topic_name}"
            Glide.with(requireActivity())
                .load(mViewModel.infoData.value!!.topic_pic)
                .error(R.color.c_F7F7F7)
                .placeholder(R.color.c_F7F7F7)
                .transform(CenterCrop())
                .into(requireView().findViewById<LwImageView>(R.id.pic))
            requireView().findViewById<TextView>(R.id.tv_publish_count).text = "${mViewModel.infoData.value!!.issue_count}人发布"

            // Hides the change button in the same case where its click handler would refuse to
            // act.
            if (mViewModel.infoData.value!!.document_list.size <= 1) {
                requireView().findViewById<RoundTextView>(R.id.change_content).visibility = View.GONE
            } else {
                requireView().findViewById<RoundTextView>(R.id.change_content).visibility = View.VISIBLE
            }
            if (mViewModel.infoData.value!!.tag_list != null && mViewModel.infoData.value!!.tag_list.isNotEmpty()) {
                // The container is cleared before tags are inflated, so repeated emissions don't
                // duplicate them. An empty tag list leaves the previous tags in place.
                requireView().findViewById<LinearLayout>(R.id.ll_tag).removeAllViews()
                for (tag in mViewModel.infoData.value!!.tag_list) {
                    val linearLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.adapter_material_tag, null)
                    linearLayout.findViewById<TextView>(R.id.tv_tag).text = tag
                    requireView().findViewById<LinearLayout>(R.id.ll_tag).addView(linearLayout)
                }

            }

            if (mViewModel.infoData.value!!.document_list != null && mViewModel.infoData.value!!.document_list.isNotEmpty()) {
                // Uses the current contentPosition, so a reload keeps the caption index the user
                // had reached.
                val content = " " + mViewModel.infoData.value!!.document_list[contentPosition].content
                LwSpanUtils.with(requireView().findViewById<TextView>(R.id.tv_content))
                    .append("#" + mViewModel.infoData.value!!.topic_name)
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))
                    .append(content)
                    .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                    .create()
            }

            // An empty or null material_list keeps whatever mList held before.
            if (mViewModel.infoData.value!!.material_list != null && mViewModel.infoData.value!!.material_list.isNotEmpty()) {
                // Materials replace whatever mList held before.
                mList.clear()
                mList.addAll(mViewModel.infoData.value!!.material_list)
                adapter?.notifyDataSetChanged()
            }


        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hides the permission card whatever the user answered.
        requireView().findViewById<CardView>(R.id.card_permission).visibility = View.GONE

    }

    /**
     * True only when the item at position is the very same object as the last queued video.
     * getOrNull gives false when position is beyond the list.
     */
    private fun isTrackedVideo(position: Int): Boolean {
        return mVideoDown.isNotEmpty() && mList.getOrNull(position) === mVideoDown.last()
    }

    /**
     * 下载视频
     */
    fun toDownLoader(url: String, videoPath: String, videoName: String, position: Int) {
        DownloaderManager.getInstance().dbController.getResourceByType(4)
        var download: FileDownloaderModel? = null
        // The task model is filed with effectType 4 and isunzip 0, and its path is the full file
        // path, not the folder.
        val model = FileDownloaderModel()
        model.url = url
        model.name = videoName
        model.isunzip = 0
        model.path = videoPath
        model.effectType = 4
        // The application context is captured so onFinish can still register the file with the
        // gallery after the fragment detaches; view updates use view?. and are skipped then.
        val appContext = requireActivity().applicationContext
        val callback: FileDownloaderCallback = object : FileDownloaderCallback() {
            override fun onProgress(downloadId: Int, soFarBytes: Long, totalBytes: Long, speed: Long, progress: Int) {
                // Only the most recently queued video drives the progress text and bar, and only its
                // finish hides the overlay. Other downloads update no progress UI.
                if (isTrackedVideo(position)) {
                    view?.findViewById<TextView>(R.id.tv_progress)?.text = "正在保存到相册($progress%)"
                    view?.findViewById<ProgressBar>(R.id.video_progress)?.progress = progress
                }

            }

            // Every finished download is added to the gallery, but only the tracked video hides
            // the overlay and deletes its task.
            override fun onFinish(downloadId: Int, path: String) {
                if (isTrackedVideo(position)) {
                    view?.findViewById<RoundRelativeLayout>(R.id.rl_downloader)?.visibility = View.GONE
                    DownloaderManager.getInstance().deleteTask(model.taskId)
                }
                if (Build.VERSION.SDK_INT <= 29) {
                    // Up to API 29 the media scanner is asked to index the file; later versions
                    // save it through MediaStoreUtils.
                    val uri = Uri.fromFile(File(videoPath))
                    appContext.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                        )
                    )
                } else {
                    MediaStoreUtils.saveVideoToAlbumAfterQ(appContext, videoPath)
                }

            }

            // Any failed download hides the overlay, removes its task from the manager and its
            // database, and shows a toast if the fragment is attached.
            override fun onError(task: BaseDownloadTask?, e: Throwable?) {
                DownloaderManager.getInstance().deleteTaskByTaskId(download!!.taskId)
                DownloaderManager.getInstance().dbController.deleteTask(download?.taskId)
                view?.findViewById<RoundRelativeLayout>(R.id.rl_downloader)?.visibility = View.GONE
                activity?.let { BLToast.showToast(it, "保存失败") }
            }
        }
        // download is assigned here, before the task starts, so onError can read its taskId.
        download = DownloaderManager.getInstance().addTask(model, url)
        // The task is started only if the same id and path is not already downloading.
        if (!DownloaderManager.getInstance().isDownloading(download!!.taskId, download!!.path)) {
            DownloaderManager.getInstance().startTask(download!!.taskId, callback)
        }
        // The listener is replaced on every call, so cancel stops only the most recently queued
        // download; earlier ones keep running.
        requireView().findViewById<TextView>(R.id.tv_progress_cancel).setOnClickListener {
            DownloaderManager.getInstance().pauseTask(model.taskId)
            DownloaderManager.getInstance().deleteTask(model.taskId)
            requireView().findViewById<RoundRelativeLayout>(R.id.rl_downloader).visibility = View.GONE
        }
    }


}
