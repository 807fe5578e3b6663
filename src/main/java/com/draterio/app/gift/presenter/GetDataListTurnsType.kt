/*
 * Gson type token that keeps the full generic type XEntity<ArrayList<RemindItemEntity>> despite
 * erasure, so getDataList can parse its reminder list.
 */
package com.draterio.app.gift.presenter

import com.google.gson.reflect.TypeToken
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.entity.XEntity

import java.util.ArrayList

class GetDataListTurnsType : TypeToken<XEntity<ArrayList<RemindItemEntity>>>()
