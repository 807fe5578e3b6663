package com.draterio.app.address.dialog;

import java.util.List;

/**
 * List helpers of the region selector.
 */
public class AddressListView {

    /**
     * True when the list holds at least one entry.
     */
    public static boolean notEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }
}
