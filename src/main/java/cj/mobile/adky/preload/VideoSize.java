/*
 * Plain holder for a parsed video width and height in pixels.
 */
package cj.mobile.adky.preload;

/**
 * 视频宽高
 */
public final class VideoSize {
    public int width;
    public int height;
}
