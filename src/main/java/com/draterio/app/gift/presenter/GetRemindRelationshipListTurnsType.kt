/*
 * Gson type token that lets getRemindRelationshipList parse its reply as
 * XEntity<RelationshipEntity>, whose data holds the relation list.
 */
package com.draterio.app.gift.presenter

import com.google.gson.reflect.TypeToken
import com.draterio.app.gift.entity.RelationshipEntity
import com.draterio.app.gift.entity.XEntity

class GetRemindRelationshipListTurnsType : TypeToken<XEntity<RelationshipEntity>>()
