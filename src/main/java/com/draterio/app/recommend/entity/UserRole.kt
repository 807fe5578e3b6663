/*
 * Holds one role's name, code and nullable id.
 */
package com.draterio.app.recommend.entity

/**
 * Every field has a default, so no-argument construction works.
 */
data class UserRole(
    var role_name: String = "",//角色名称
    var role_code: String = "",
    var id: Int? = 0
)
