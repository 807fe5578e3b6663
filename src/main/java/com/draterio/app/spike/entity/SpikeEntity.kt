/*
 * Bundles a SpikeItemEntity list with sort strings and a count, all defaulting to empty or zero.
 */
package com.draterio.app.spike.entity

import java.util.ArrayList

data class SpikeEntity(
        var items: ArrayList<SpikeItemEntity>? = ArrayList(),
        var sort: String? = "",
        var sort_date_on_hour: String? = "",
        var sort_date_status: String? = "",
        var count: Int = 0
)
