/*
 * Holds a response: a welfare item list plus a status code and messages.
 */
package com.draterio.app.raffle.entity

data class MemberWelfareData(val data : List<MemberWelfareItem>,
                             val code : Int,
                             val full_message : Any,
                             val message : String)
