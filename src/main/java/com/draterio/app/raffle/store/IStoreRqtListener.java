/*
 * Receives either the prize list the presenter fetched or a failure message.
 */
package com.draterio.app.raffle.store;

import com.draterio.app.raffle.store.bean.RaffleStoreInfo;

import java.util.List;

public interface IStoreRqtListener {

    void onStoreSuccess(List<RaffleStoreInfo> storeIfs);

    void onStoreFailed(String str);
}
