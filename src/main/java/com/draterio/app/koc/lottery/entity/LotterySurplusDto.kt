/*
 * Describes one prize by name, level and description, with total and remaining stock counts;
 * implements java.io.Serializable.
 */
package com.draterio.app.koc.lottery.entity

import java.io.Serializable

data class LotterySurplusDto (
    var prize_id: String = "",
    var prize_name: String = "",
    var prize_level: String = "",
    var description: String = "",
    var stock_total: Int = 0,
    var stock_remaining: Int = 0,
): Serializable
