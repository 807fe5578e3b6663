/*
 * Holds one response: a numeric code, a message and an optional LotterySurplusBean payload.
 */
package com.draterio.app.koc.lottery.entity

data class LotterySurplusResult(
    var code: Int = 0,
    var message: String = "",
    var data: LotterySurplusBean? = null
)
