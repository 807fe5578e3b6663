/*
 * Shows a bottom sheet of share actions for one video content item. A caller hands over the entity
 * and callback through shareFragment, which then shows the sheet; onCreateDialog inflates the
 * layout and initListener wires the buttons. Most buttons pass the entity and a fixed numeric code
 * to the callback and dismiss. Copy-link builds a URL and puts it on the clipboard. Download
 * checks storage permission, shows a progress dialog, refreshes the media library on finish and
 * starts an async watermark call.
 */
package com.draterio.app.recommend.fragment

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.aliyun.svideo.base.downloadmanager.FileDownloaderCallback
import com.aliyun.svideo.base.music.DownLoader
import com.aliyun.svideo.base.utils.PermissionUtils
import com.billy.cc.core.component.CC
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.util.SdcardUtils
import com.liulishuo.filedownloader.BaseDownloadTask

import java.io.File

class BottomShareFragment() : BottomSheetDialogFragment() {
    /**
     * Created lazily by showLoadingDialog and reused for later downloads; setDownLoadProgress and
     * dismissLoadingDialog act on this same instance.
     */
    var loadingDiaLog: DownLoadDialogFragment? = null
    var mCallBack: BottomShareCallBack? = null
    /**
     * initListener reads this while the dialog is being created, so it must be set before the
     * sheet is shown, as shareFragment does.
     */
    var mItemEntity: VideoContentEntity? = null // 提前传入entity


    /**
     * The layout is built once per dialog creation, so button visibility reflects mItemEntity as
     * it stood at that moment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val contentView =
            View.inflate(context, R.layout.fragment_share_bottom, null) //布局
        initListener(contentView)
        dialog.setContentView(contentView)
        // The parent only exists once setContentView has attached the view, so this cast must
        // follow it; clearing its colour lets the layout's own background show through.
        val parent = contentView.getParent() as View
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent))
        return dialog
    }


    private fun initView() {}

    private fun initData() {}

    //分享调用
    fun shareFragment(manager: FragmentManager?, item: VideoContentEntity, callBack: BottomShareCallBack) {
        this.mCallBack = callBack
        this.mItemEntity = item
        if (manager != null) {
            show(manager, "")
        }
    }

    private fun initListener(contentView: View?) {
        contentView?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismiss() }
        contentView?.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener { dismiss() }
        contentView?.findViewById<TextView>(R.id.action_cool_friend)?.setOnClickListener { //酷圈好友
            dismiss()
        }

        //微信好友
        contentView?.findViewById<TextView>(R.id.action_wechat)?.setOnClickListener {
            // The callback is force-unwrapped, so showing the sheet without shareFragment makes
            // any share tap throw.
            mCallBack!!.onShareClick(mItemEntity, 51)
            dismiss()
        }
        //微信朋友圈
        contentView?.findViewById<TextView>(R.id.action_wechat_circle)?.setOnClickListener {
            mCallBack!!.onShareClick(mItemEntity, 52)
            dismiss()
        }

        //QQ好友
        contentView?.findViewById<TextView>(R.id.action_qq)?.setOnClickListener {
            mCallBack!!.onShareClick(mItemEntity, 49)
            dismiss()
        }
        //QQ空间
        contentView?.findViewById<TextView>(R.id.action_qq_space)?.setOnClickListener {
            mCallBack!!.onShareClick(mItemEntity, 50)
            dismiss()
        }

        //新浪微博
        contentView?.findViewById<TextView>(R.id.action_weibo)?.setOnClickListener {
            mCallBack!!.onShareClick(mItemEntity, 54)
            dismiss()
        }

        //下载 视频才显示
        if (mItemEntity?.resource_type == "1") {
            contentView?.findViewById<TextView>(R.id.action_download)?.setOnClickListener {
                downLoadVideo()
            }
        } else {
            contentView?.findViewById<TextView>(R.id.action_download)?.setVisibility(View.GONE)
        }

        // Hides the report button when the logged-in member's id equals the item's release_code.
        if ((mItemEntity != null) && MemberInfoUtil.getMemberUsrNumId() == mItemEntity!!.release_code) {
            contentView?.findViewById<TextView>(R.id.action_report)?.setVisibility(View.GONE)
        }

        //不感兴趣
        contentView?.findViewById<TextView>(R.id.action_no_interested)?.setOnClickListener {

        }

        //复制链接
        contentView?.findViewById<TextView>(R.id.action_copy_link)?.setOnClickListener {
            // With content_code "abc", type "1" gives H5 base + "?content_code=abc", otherwise H5
            // base + "share-details?content_code=abc"; a logged-in member with id 7 then gets
            // "&usr_num_id=7" appended.
            var shareUrl = ""
            shareUrl = if ("1" == mItemEntity?.resource_type) {
                NetworkConfig.getH5Url() + "?content_code=" + mItemEntity?.content_code
            } else {
                NetworkConfig.getH5Url() + "share-details?content_code=" + mItemEntity?.content_code
            }
            if (MemberInfoUtil.isLogin()) {
                shareUrl = "$shareUrl&usr_num_id=${MemberInfoUtil.getMemberUsrNumId()}"
            }
            copy(shareUrl, this!!.context!!)
            dismiss()
        }
        contentView?.findViewById<TextView>(R.id.action_qr_code)?.setOnClickListener {
            mCallBack!!.onQRCodeClick(mItemEntity)
            dismiss()
        }

    }


    /**
     * 下载视频
     */
    private fun downLoadVideo() {
        // Without both storage permissions the request is made with code 0 and a toast is shown,
        // but this call returns without downloading, so the user must tap again.
        if (!PermissionUtils.checkPermissionsGroup(
                activity, arrayOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            PermissionUtils.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                0
            )
            BLToast.showToast(activity, "请开启读取储存卡权限")

            return
        }
        val videoPlayPath: String? = ContentInfoUtils.getVideoPlayPath(mItemEntity)
        // An empty or null play path ends the download silently, before any dialog is shown.
        if (videoPlayPath.isNullOrEmpty()) {
            return
        }
        // The progress dialog is shown before the download starts so onProgress has an instance to
        // update.
        showLoadingDialog()
        val downLoader: DownLoader = DownLoader(context, 4)
        downLoader.downloadVideo(
            videoPlayPath!!,mItemEntity!!.content_code,
            object : FileDownloaderCallback() {
                //下载进度回调
                override fun onProgress(
                    downloadId: Int,
                    soFarBytes: Long,
                    totalBytes: Long,
                    speed: Long,
                    progress: Int
                ) {
                    super.onProgress(
                        downloadId,
                        soFarBytes,
                        totalBytes,
                        speed,
                        progress
                    )
                    // Forwards the integer progress to the loading dialog.
                    setDownLoadProgress(progress);
                }

                override fun onFinish(
                    downloadId: Int,
                    path: String?
                ) {
                    super.onFinish(downloadId, path)
                    dismissLoadingDialog();
                    // Context is null once the fragment is detached; the media update, toast and
                    // watermark call are then skipped.
                    if (context == null) {
                        return;
                    }
                    //更新媒体库
                    SdcardUtils.updateMedia(
                        context,
                        SdcardUtils.getVideoFile() + File.separator + mItemEntity!!.content_code + ".mp4"
                    );

                    BLToast.showToast(context!!, "下载完成");

                    //下载成功后自动执行加水印
                    CC.obtainBuilder("shortVideoComponent")
                        .setActionName("addWater")
                        .addParam("context", activity)
                        .addParam("path",SdcardUtils.getVideoFile() + File.separator + mItemEntity!!.content_code + ".mp4")
                        .build().callAsync();
                    // The sheet closes only after a finished download; on error only the loading
                    // dialog is dismissed and the sheet stays open.
                    dismiss()
                }

                override fun onError(
                    task: BaseDownloadTask?,
                    e: Throwable?
                ) {
                    super.onError(task, e)
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Shown through childFragmentManager, so the loading dialog lives inside this sheet's fragment
     * lifecycle.
     */
    fun showLoadingDialog() {
        if (loadingDiaLog == null) {
            loadingDiaLog = DownLoadDialogFragment()
        }
        loadingDiaLog!!.show(childFragmentManager, "DownLoadDialogFragment")
    }

    fun dismissLoadingDialog() {
        if (loadingDiaLog == null) {
            return
        }
        // Dismissing only when added avoids touching a dialog that is not attached; state loss is
        // allowed because this can run while the app is in the background.
        if (loadingDiaLog!!.isAdded()) {
            loadingDiaLog!!.dismissAllowingStateLoss()
        }
    }

    fun setDownLoadProgress(progress: Int) {
        // Force-unwrapped: calling this before showLoadingDialog throws, which downLoadVideo
        // avoids by showing the dialog first.
        loadingDiaLog!!.setProgress(progress)
    }

    /**
     * 复制链接
     */
    fun copy(content: String, context: Context) {
        // 得到剪贴板管理器
        val cmb: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current clipboard content with the plain-text URL, then confirms it with a
        // toast.
        cmb.text = content
        BLToast.showToast(context!!, "链接已复制,快去分享吧");
    }


}
