/*
 * Captures XEntity of an ArrayList of GroupBuyData as a Gson TypeToken, so loadActivityInfo can
 * parse the generic reply.
 */
package com.draterio.app.group.viewmodel

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.group.data.GroupBuyData

class GroupHomeActivityTurnsType : TypeToken<XEntity<ArrayList<GroupBuyData>>>() {
}
