/*
 * Holds one tab's title and selection state, an icon int for each state, and a red-dot flag.
 */
package com.draterio.app.message.message.entity

data class MessageTab (
    var title: String = "",
    var isSelect: Boolean,
    var selectIcon: Int,
    var unSelectIcon: Int,
    var redDot: Boolean
)
