/*
 * Captures SendCardDetailBean as a Gson TypeToken so the gift reply parses directly into it.
 */
package com.draterio.app.group.viewmodel

import com.google.gson.reflect.TypeToken
import com.draterio.app.refillcard.data.SendCardDetailBean

class SendCardDetailTurnsType : TypeToken<SendCardDetailBean>() {}
