package com.draterio.app.gift.presenter

import com.google.gson.reflect.TypeToken
import com.draterio.app.gift.entity.XEntity

/**
 * Carries the XEntity<String> generic type for Gson when parsing update replies.
 */
class UpdateFriendsTurnsType : TypeToken<XEntity<String>>()
