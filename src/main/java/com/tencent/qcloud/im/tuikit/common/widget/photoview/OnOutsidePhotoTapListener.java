/*
 * Single-method callback that receives the ImageView for a tap reported outside the photo.
 */
package com.tencent.qcloud.im.tuikit.common.widget.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
