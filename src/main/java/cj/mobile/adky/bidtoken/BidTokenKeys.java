/*
 * Exposes the shared exclude-ids key from KeyConstants to bid token code.
 */
package cj.mobile.adky.bidtoken;

import cj.mobile.adky.util.KeyConstants;

public abstract class BidTokenKeys {

    /**
     * 排除的id数组
     */
    public final static String EXCLUDE_IDS_KEY = KeyConstants.EXCLUDE_IDS_KEY;
}
