/*
 * Mutable holder for one cached video's URL, file path and download progress.
 */
package cj.mobile.adky.cache;

public final class VideoCacheInfo {
    public String url;
    public String filePath;
    public int readyRate;
    public long downloadSize;
    public long totalSize;
}
