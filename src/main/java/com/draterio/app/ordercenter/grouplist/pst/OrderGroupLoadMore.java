/*
 * Callback for loading further order pages: onSuccess gets the parsed page, and onFailed gets an
 * error message.
 */
package com.draterio.app.ordercenter.grouplist.pst;

import com.draterio.app.ordercenter.grouplist.data.OrderGroupResult;

public interface OrderGroupLoadMore {

    void onSuccess(OrderGroupResult result);

    void onFailed(String err);

}
