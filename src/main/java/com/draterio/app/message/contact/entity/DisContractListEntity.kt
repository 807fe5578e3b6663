/*
 * Holds one contact-list row as a mutable data class, so equality, hashing and copy cover every
 * constructor field. Every field has a default, so a row can be built with no arguments. Most
 * flags are nullable strings, not booleans; only is_invitation, is_last and is_first are real
 * booleans.
 */
package com.draterio.app.message.contact.entity

import com.draterio.app.baseresource.bean.BrCharacterRoles

/**
 * is_first and is_last default to false, so only rows that set them are marked as ends of a group.
 * user_roles stays null unless it is given.
 */
data class DisContractListEntity (var is_invitation :Boolean = false,
                                  var book_mobile  :String? =null,   var book_name  :String?  =null,
                                  var is_concern  :String? =null,   var  is_follow   :String? =null,
                                  var  is_regist   :String?    =null,  var  logo   :String?    =null,
                                  var   sex   :String? =null,  var  nick_name   :String?     =null,
                                  var  count   :String? =null,  var  adr   :String? =null,
                                  var    type   :String? =null,  var  is_last   :Boolean  =false,
                                  var is_first   :Boolean  =false,
                                  var  user_roles   :List<BrCharacterRoles>? =null,var  usr_num_id   :String? =null) {
}
