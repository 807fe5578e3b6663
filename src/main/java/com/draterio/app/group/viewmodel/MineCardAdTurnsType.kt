/*
 * Captures XEntity of an ArrayList of ResResult as a Gson TypeToken for
 * MineCardListViewModel.loadAdData.
 */
package com.draterio.app.group.viewmodel

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.ResResult

class MineCardAdTurnsType : TypeToken<XEntity<ArrayList<ResResult>>>() {
}
