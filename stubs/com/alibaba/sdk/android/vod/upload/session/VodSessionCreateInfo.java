// Stand-in for the Aliyun VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload), an
// outside upload service that is not reachable here. Written from the app's callers only.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

/**
 * One upload: the local video and cover image, the temporary (STS) credentials, the video's
 * info and the part size (bytes) the upload goes in. The stand-in keeps the upload on this
 * machine, so the expiry time, transcoding, video info and HTTP settings are taken and not kept.
 */
public class VodSessionCreateInfo {
    String imagePath;
    String videoPath;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    long partSize;

    private VodSessionCreateInfo() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public long getPartSize() {
        return partSize;
    }

    public static class Builder {
        private final VodSessionCreateInfo info = new VodSessionCreateInfo();

        public Builder setImagePath(String imagePath) {
            info.imagePath = imagePath;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            info.videoPath = videoPath;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            info.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            info.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            info.securityToken = securityToken;
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            return this;
        }

        public Builder setIsTranscode(boolean isTranscode) {
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            return this;
        }

        public Builder setPartSize(long partSize) {
            info.partSize = partSize;
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig config) {
            return this;
        }

        public VodSessionCreateInfo build() {
            return info;
        }
    }
}
