/*
 * Response carrying a code, count, messages and an optional list of TmplInstanceEntity, with every
 * field defaulted.
 */
package com.draterio.app.member.entity

import java.util.ArrayList

data class TmplInstanceData(val code: Int? = 0,
                            val count: Int? = 0,
                            val full_message: String? = "",
                            val list: ArrayList<TmplInstanceEntity>? = null,
                            val message: String? = "")
