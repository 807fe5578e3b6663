/*
 * Holds one user label's code, name and colour, with a changeable selection flag that defaults to
 * false.
 */
package com.draterio.app.member.entity

data class UserItemLabelEntiry (
    var is_select :Boolean=false,
    var label_code:String?="",
    var label_name:String?="",
    var colour:String?="",
)
