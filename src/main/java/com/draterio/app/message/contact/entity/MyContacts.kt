package com.draterio.app.message.contact.entity

/**
 * 通讯录联系人: one phone number of the address book with the contact's name.
 */
data class MyContacts(var user_name: String? = null, var mobile: String? = null)
