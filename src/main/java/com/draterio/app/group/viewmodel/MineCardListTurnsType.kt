/*
 * Captures XEntity of MineCardListResult as a Gson TypeToken, for parsing the card-list reply in
 * getMineCardList.
 */
package com.draterio.app.group.viewmodel

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.refillcard.data.MineCardListResult

class MineCardListTurnsType : TypeToken<XEntity<MineCardListResult>>() {
}
