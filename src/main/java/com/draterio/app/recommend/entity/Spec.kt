/*
 * Carries a default property id and untyped sort and specs values.
 */
package com.draterio.app.recommend.entity

data class Spec(
    var default_prop_id:String? = "",
    var sort:Any? = Any(),
    var specs:Any? = Any(),
)
