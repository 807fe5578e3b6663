/*
 * Gson type token that lets addNewFriends parse its reply as XEntity<String>.
 */
package com.draterio.app.gift.presenter

import com.google.gson.reflect.TypeToken
import com.draterio.app.gift.entity.XEntity

class AddNewFriendsTurnsType : TypeToken<XEntity<String>>()
