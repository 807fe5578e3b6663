/*
 * Delete, share, QR code and report actions on a content item that may be null. Report receives
 * only a nullable content code.
 */
package com.draterio.app.recommend.callback

import com.draterio.app.recommend.entity.VideoContentEntity

interface BottomShareCallBack {

  fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?)

  fun onShareClick(itemEntity: VideoContentEntity?, target: Int, channel: String)

  fun onQRCodeClick(itemEntity: VideoContentEntity?)

  fun onReportClick(contentCode: String?)
}
