/*
 * Declares network operations: download a file, post a body with headers, fetch JSON text.
 */
package com.allevia.socialsdk.adapter;

import java.io.File;
import java.util.Map;

public interface IRequestAdapter {

    File getFile(String url);

    String postData(String httpUrl, Map<String, String> header, String body, String mediaType);

    String getJson(String url);

}
