/*
 * Receives the URL of an image uploaded by PublishImgUtils.uploadImageToYun.
 */
package com.aliyun.svideo.base.utils;

public interface UploadImageCallback {
    void onCallBack(String url);
}
