package com.draterio.app.group.viewmodel

import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.XEntity
import com.draterio.app.refillcard.data.PayCardSuccessDetailBean

/**
 * Captures XEntity<PayCardSuccessDetailBean> for Gson.
 */
class OrderDetailTurnsType : TypeToken<XEntity<PayCardSuccessDetailBean>>() {
}
