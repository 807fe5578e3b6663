/*
 * Shared network strings: token error codes, the response data key, the token service name and URL
 * scheme prefixes.
 */
package com.draterio.app.lib.network.constant;

public interface NetworkConstant {

    String EMPTY_TOKEN = "BL10015";
    String INVALID_TOKEN = "BL10012";

    String KEY_DATA_RESPONSE = "obj";

    String SERVICE_GET_TOKEN = "token";

    String HTTP = "http://";
    String HTTPS = "https://";
}
