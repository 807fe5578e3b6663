/*
 * Wraps a changeable list of user label entities; the list has no default, so every instance must
 * be given one.
 */
package com.draterio.app.member.entity

import java.util.ArrayList

data class UserLabelData(
    var list:ArrayList<UserLabelEntity>
)
