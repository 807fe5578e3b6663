/*
 * Response wrapper pairing a status code and message with a CircleTokenInfo payload.
 */
package com.draterio.app.circle.upload;

/**
 * 上传视频
 */

public class CircleTokenResult {
    public int code;
    public String message;

    public CircleTokenInfo data;
}
