/*
 * Lists the suffixes that NetworkConfig.getUrl joins to the environment type to look up base urls.
 */
package com.draterio.app.lib.network;

public interface UrlType {
    String H5 = "h5";
    String APP_MW = "appMw";
    String OPEN_API = "openApi";
    String DOWNLOAD_PAGE = "downloadPage";
}
